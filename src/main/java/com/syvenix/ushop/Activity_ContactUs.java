/*
 * Loads the contact details once from the getContactUs service on a background task and fills the
 * screen from the first row of the reply. The call and mail actions read mMobile_No and mEmail_Id,
 * which stay empty strings until that load succeeds, so tapping them earlier targets an empty
 * number or address. A call first goes through a confirmation dialog and needs the CALL_PHONE
 * permission at the moment YES is tapped.
 */
package com.syvenix.ushop;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvenix.ushop.Support.UshopParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the contact details from getContactUs, with a call and an e-mail action.
 */
public class Activity_ContactUs extends AppCompatActivity {

    private TextView txt_company, txt_address, txt_mobile, txt_email, txt_website, txt_call, txt_mail;
    private LinearLayout layout_contact;
    /**
     * Set only in RetriveContactUs.onPostExecute, from the reply's Mobile_No and Email_Id.
     */
    private String mMobile_No = "", mEmail_Id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        getSupportActionBar().setTitle("Contact Us");

        layout_contact = (LinearLayout) findViewById(R.id.layout_contact);
        txt_company = (TextView) findViewById(R.id.txt_company);
        txt_address = (TextView) findViewById(R.id.txt_address);
        txt_mobile = (TextView) findViewById(R.id.txt_mobile);
        txt_email = (TextView) findViewById(R.id.txt_email);
        txt_website = (TextView) findViewById(R.id.txt_website);
        txt_call = (TextView) findViewById(R.id.txt_call);
        txt_mail = (TextView) findViewById(R.id.txt_mail);

        txt_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MakeAcall(mMobile_No);
            }
        });
        txt_mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto: Uri limits the chooser to e-mail apps and puts the
                // address in the To field.
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mEmail_Id));
                mail.putExtra(Intent.EXTRA_SUBJECT, "You Shop");
                startActivity(Intent.createChooser(mail, "Send E-mail"));
            }
        });

        // Started once per creation; its progress dialog covers the screen until the reply
        // arrives.
        new RetriveContactUs().execute();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void MakeAcall(final String MobileNo) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        alertDialog.setTitle("Call");
        alertDialog.setMessage("Do you want call on this no = '" + MobileNo + "' ?");
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The permission is checked at tap time. If it is missing, the request is made
                // with code 1 and this tap ends without dialling, so the user has to choose Call
                // again once it is granted.
                if (ActivityCompat.checkSelfPermission(Activity_ContactUs.this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Activity_ContactUs.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    // ACTION_CALL dials at once; any exception from starting it ends in the toast
                    // instead of a crash.
                    try {
                        Intent call = new Intent(Intent.ACTION_CALL);
                        call.setData(Uri.parse("tel:" + MobileNo));
                        startActivity(call);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Unable to make a call", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Fetches the contact details; the reply's single Table row holds Company, Address,
     * Mobile_No, Email_Id and Website.
     */
    private class RetriveContactUs extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(Activity_ContactUs.this);
            // Touches outside the dialog don't dismiss it; it closes only in onPostExecute.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // String.valueOf turns the reply into text, which onPostExecute parses on the UI
            // thread.
            return String.valueOf(new UshopParser("getContactUs").getContactUs());
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            try {
                // A reply that isn't a JSON object with a Table array throws here and ends in the
                // error toast. layout_contact is made visible only on the success path below.
                JSONArray jarry = new JSONObject(String.valueOf(result)).getJSONArray("Table");
                if (jarry.length() == 0) {
                    Toast.makeText(getApplicationContext(), "No Records Found..!!", Toast.LENGTH_LONG).show();
                } else {
                    // Only the first row is read and any further rows are ignored. A missing key
                    // throws into the catch before the layout is shown.
                    JSONObject jobj = jarry.getJSONObject(0);
                    mMobile_No = jobj.getString("Mobile_No");
                    mEmail_Id = jobj.getString("Email_Id");
                    txt_company.setText(jobj.getString("Company"));
                    txt_address.setText(jobj.getString("Address"));
                    txt_mobile.setText(mMobile_No);
                    txt_email.setText(mEmail_Id);
                    txt_website.setText(jobj.getString("Website"));
                    layout_contact.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Unable to load contact details", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                break;
        }
        // Every menu item is reported as handled.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
