/*
 * Shows one retailer's registration details loaded from the server and lets an admin approve or
 * reject that retailer. onCreate reads the retailer id and mode from the launching intent, hides
 * the button for the mode the retailer is already in, wires a pin-code lookup that fills the city,
 * and starts GetPendingApprData to fill the text fields. Each approve or reject tap builds an
 * ApproveRejectRetailer task that copies the current field values and posts them with the decision
 * flags. Success is recognised only when the server's reply equals the retailer id, and confirming
 * the success dialog leaves the screen.
 */
package com.syvenix.ushop;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.syvenix.ushop.Support.URLSuppoter;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.sqllite.GetUserAdminInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityRetailerPendingApproval extends AppCompatActivity {

    private String SELECTED_GENDER = "";
    private AppCompatButton ACbutton_approve,ACbutton_reject,ACbutton_register;
    private TextInputEditText input_username,input_password,input_FullName,input_mobileNO,input_Email,input_Pincode,input_City,input_Address,input_confirm_password;
    /**
     * Retailer id from the "User_Id" extra. Both the detail load and every approve or reject
     * request use it.
     */
    private String UsermID="";
    /**
     * Value of the "Mode" extra. "approved" hides the approve button and "rejected" hides the
     * reject button, case-insensitively. Any other value leaves both buttons visible.
     */
    private String MODE="";
    /**
     * Never assigned in this class, so the approve request sends an empty string in this position.
     */
    private String CurrentUserId="";
    /**
     * App and rej hold the "1"/"0" flags of the last tap. Each task copies them in its
     * constructor, so a later tap does not change a request that is already running.
     */
    private String App="";
    private String rej="";
    private GetUserAdminInfo userAdminInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer_pending_approval);

        // Supplies the signed-in admin's id, which ApproveRejectRetailer reads as both the
        // approver and the updater.
        userAdminInfo = new GetUserAdminInfo(ActivityRetailerPendingApproval.this);

        ACbutton_approve=(AppCompatButton)findViewById(R.id.ACbutton_approve);
        ACbutton_reject=(AppCompatButton)findViewById(R.id.ACbutton_reject);

        input_username=(TextInputEditText)findViewById(R.id.input_username);
        input_password=(TextInputEditText)findViewById(R.id.input_password);
        input_FullName=(TextInputEditText)findViewById(R.id.input_FullName);
        input_mobileNO=(TextInputEditText)findViewById(R.id.input_mobileNO);
        input_Email=(TextInputEditText)findViewById(R.id.input_Email);
        input_Pincode=(TextInputEditText)findViewById(R.id.input_Pincode);
        input_City=(TextInputEditText)findViewById(R.id.input_City);
        input_Address=(TextInputEditText)findViewById(R.id.input_Address);

        UsermID=getIntent().getStringExtra("User_Id");
        MODE=getIntent().getStringExtra("Mode");

        if (MODE.equalsIgnoreCase("approved")){
            ACbutton_approve.setVisibility(View.GONE);
        }else if (MODE.equalsIgnoreCase("rejected")){
            ACbutton_reject.setVisibility(View.GONE);
        }

        // The lookup runs only when the field loses focus and holds exactly six characters. For
        // example, "123456" clears the error and starts a request, while "1234" marks the field
        // "Invalid!" and sends nothing.
        input_Pincode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean folsBoolean) {
                String newVal = input_Pincode.getText().toString();
                // folsBoolean is the new focus state, so false means the field has just been left.
                if (!folsBoolean) {
                    if (newVal.length() == 6) {
                        input_Pincode.setError(null);
                        getPinCodeDetails(newVal);
                    }else{
                        input_Pincode.setError("Invalid!");
                    }
                }
            }
        });
        ACbutton_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Approve sends App "1" and rej "0", and reject sends the reverse. doInBackground
                // chooses its request shape from these flags.
                App="1";
                rej="0";
                new ApproveRejectRetailer(UsermID,App,rej).execute();
            }
        });
        ACbutton_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App="0";
                rej="1";
                new ApproveRejectRetailer(UsermID,App,rej).execute();
            }
        });
        getSupportActionBar().setTitle("Retailer Detail");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Starts the first load. onResume also runs right after onCreate, so the first display
        // issues two loads, each with its own progress dialog.
        new GetPendingApprData(UsermID).execute();
    }

    @Override
    protected void onResume() {
        // Reloads the fields each time the screen comes back to the foreground. Any unsaved edits
        // are overwritten by the server's values.
        new GetPendingApprData(UsermID).execute();
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow acts by going back. Every item, handled or not, reports
        // true.
        if(item.getItemId()==android.R.id.home){
            onBackPressed();
            return true;
        }
        return true;
    }

    public void getPinCodeDetails(String pinCode){
        // The country is fixed to India ("country=in") and only the pin code varies. The request
        // runs off the main thread in HttpAsyncTask.
        new HttpAsyncTask().execute("http://api.geonames.org/postalCodeLookupJSON?postalcode=" + pinCode+"&country=in&username=YOUR_GEONAMES_USERNAME");
    }

    // The main async task that does network operations
    private class HttpAsyncTask extends AsyncTask<String, Void, String> {
        private ProgressDialog dialog;
        private boolean Wrong_pin = false;
        private String place;
        private String Taluka;
        private String Country;
        private String country;
        private URLSuppoter supporter;


        @Override
        protected String doInBackground(String... urls) {
            // URLSuppoter.GET returns the response body as a string, which onPostExecute parses on
            // the UI thread.
            supporter = new URLSuppoter();
            return supporter.GET(urls[0]);
        }

        @Override
        protected void onPreExecute() {
            // The dialog is shown on the UI thread before the request starts, and onPostExecute
            // dismisses it whether or not parsing succeeds.
            dialog = new ProgressDialog(ActivityRetailerPendingApproval.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();

            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            dialog.dismiss();
            try {

                // Expects an object with a "postalcodes" array. A body that is not such JSON only
                // prints the stack trace and leaves the city unchanged.
                JSONObject json = new JSONObject(result);
                JSONArray places = json.getJSONArray("postalcodes");

                // An empty array marks the pin code invalid. If there are several matches, for
                // example three, only the first entry's "adminName2" is written into the city
                // field.
                if (places.length() == 0) {
                    input_Pincode.setError("Invalid Pincode!");
                } else if (places.length() > 0) {
                    String place = places.getJSONObject(0).getString("adminName2").toString();
                    input_City.setText(place);
                }

            } catch (JSONException j) {
                j.printStackTrace();
            }
        }
    }

    /**
     * Posts an approve or reject decision. The constructor runs on the UI thread and copies the
     * admin id and every text field then, so edits made while the request runs are not sent.
     */
    private class ApproveRejectRetailer extends AsyncTask<String, Integer, String> {

        private ProgressDialog dialog;
        private Object obj;
        private String Approve = "";
        private String Reject = "";
        private String UserID = "";

        private String ApproveRejectBy = "";
        private String sCreteUpdateBy = "";

        private String Username = "";
        private String Password = "";
        private String FullName = "";
        private String SELECTED_GENDER = "";
        private String MobileNO = "";
        private String Emial = "";
        private String City = "";
        private String PinCode = "";
        private String Address = "";

        public ApproveRejectRetailer(String UserID, String Approve, String Reject) {
            this.UserID = UserID;
            this.Approve = Approve;
            this.Reject = Reject;
            this.ApproveRejectBy = userAdminInfo.getUser_ID();
            this.sCreteUpdateBy=userAdminInfo.getUser_ID();

            this.Username=input_username.getText().toString();
            this.Password=input_password.getText().toString();
            this.FullName=input_FullName.getText().toString();
            // Gender is always sent empty.
            this.SELECTED_GENDER="";
            this.MobileNO=input_mobileNO.getText().toString();
            this.Emial=input_Email.getText().toString();
            this.City=input_City.getText().toString();
            this.PinCode=input_Pincode.getText().toString();
            this.Address=input_Address.getText().toString();

        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(ActivityRetailerPendingApproval.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(String... params) {
            UshopParser parser1 = new UshopParser("UserApproveReject");

            // Approve sends the full profile with "2" in the fifth position. Reject sends only the
            // ids, the flags and the updater, with blanks elsewhere. If neither flag is "1", obj
            // stays null.
            if (Approve.equalsIgnoreCase("1")){
                obj = parser1.SaveApproveRejectRetailer(UserID, Approve, Reject, ApproveRejectBy,"2",CurrentUserId, Username, Password, FullName, "", "", MobileNO, Emial, "","", "",City,PinCode,Address,"",sCreteUpdateBy);
            }else if(Reject.equalsIgnoreCase("1")){
                obj = parser1.SaveApproveRejectRetailer(UserID, Approve, Reject, ApproveRejectBy,"","","","","","","","","","","",  "","","","","",sCreteUpdateBy);
            }
            // String.valueOf turns a null obj into the text "null". That text cannot equal the
            // retailer id, so it ends in the error dialog.
            return String.valueOf(obj);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            try {

                String obj = String.valueOf(result);

                // The server reports success by echoing the retailer id. For example, UserID "42"
                // and reply "42" show the success dialog, while any other reply is shown verbatim
                // as the error message.
                if (String.valueOf(obj).equalsIgnoreCase(UserID)) {

                    if(Approve.equalsIgnoreCase("1")){
                        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityRetailerPendingApproval.this, R.style.MyAlertDialogStyle);
                        builder.setTitle("Thank you");
                        builder.setMessage("Successfully Approved..");
                        builder.setCancelable(false);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Confirming the non-cancelable success dialog returns to the
                                // previous screen.
                                onBackPressed();
                            }
                        });
                        builder.create().show();
                    }else if(Reject.equalsIgnoreCase("1")){
                        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityRetailerPendingApproval.this, R.style.MyAlertDialogStyle);
                        builder.setTitle("Thank you");
                        builder.setMessage("Successfully Rejected..");
                        builder.setCancelable(false);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                onBackPressed();
                            }
                        });
                        builder.create().show();
                    }
                }else{
                        // The error dialog keeps the user on this screen so the decision can be
                        // retried.
                        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityRetailerPendingApproval.this, R.style.MyAlertDialogStyle);
                        builder.setTitle("Error!");
                        builder.setMessage(result);
                        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {}
                        });
                        builder.create().show();
                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * Loads one retailer's details. UserTypeID stays empty, so the request sends "3", an empty
     * type and the retailer id.
     */
    private class GetPendingApprData extends AsyncTask<String, Integer, String> {
        private String UserTypeID = "";
        private String UserID ="";
        private ProgressDialog dialog;

        public GetPendingApprData(String UserID) {
            this.UserID =UserID;
        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(ActivityRetailerPendingApproval.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params) {
            UshopParser parser = new UshopParser("RetriveUsers");
            return String.valueOf(parser.GetPendingApprData("3", UserTypeID,UserID));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            try {

                String obj = String.valueOf(result);
                JSONObject jsonObj = new JSONObject(String.valueOf(obj));
                // Expects {"Table":[...]}. An empty array only shows a toast. Each row overwrites
                // all fields, so with several rows the last one wins.
                JSONArray jArray = jsonObj.getJSONArray("Table");

                if (jArray.length() == 0) {
                    Toast.makeText(ActivityRetailerPendingApproval.this, "No Records Found...!", Toast.LENGTH_LONG).show();
                } else {
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jsonObject = jArray.getJSONObject(i);

                        input_username.setText(jsonObject.getString("User_Name"));
                        // The username is locked against editing, but ApproveRejectRetailer still
                        // reads its text.
                        input_username.setEnabled(false);
                        input_password.setText(jsonObject.getString("Password"));
                        input_FullName.setText(jsonObject.getString("Full_Name"));
                        input_mobileNO.setText(jsonObject.getString("Mobile_No"));
                        input_Email.setText(jsonObject.getString("Email_Id"));
                        input_Pincode.setText(jsonObject.getString("User_PinCode"));
                        input_City.setText(jsonObject.getString("User_City"));
                        input_Address.setText(jsonObject.getString("User_Address"));

                    }
                }

            } catch (Exception e) {
                // Reached for a non-JSON reply or a row missing any of the read keys. Fields set
                // before the failure keep their new values.
                Toast.makeText(ActivityRetailerPendingApproval.this, "Unable to load retailer details.", Toast.LENGTH_LONG).show();
            }


        }
    }

}
