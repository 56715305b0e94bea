/*
 * Shows the shop management menu of the admin dashboard. Three rows open one shop approval
 * activity, each with a mode extra of pending, approved or rejected, and a fourth row opens
 * new-shop creation with mode "A". Each of onCreate, onStart and onResume starts a new GetCounters
 * task. That task fetches the shop counts on a background thread and writes them into three badges
 * on the UI thread. The up arrow is routed through onBackPressed, which finishes the screen.
 */
package com.syvenix.ushop;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.syvenix.ushop.MaterialBadgeview.MaterialBadgeTextView;
import com.syvenix.ushop.Support.UshopParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_ManageShop extends AppCompatActivity {

    private LinearLayout layout_pendingapp,layout_appshop,layout_addshop,layout_rejectedshop;

    /**
     * Badges on the pending, approved and rejected rows; GetCounters sets their text and hides any
     * badge whose count is "0".
     */
    private MaterialBadgeTextView counter_pending,counter_app,counter_rej;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__manage_shop);



        layout_pendingapp  = (LinearLayout)findViewById(R.id.layout_pendingapp);
        layout_appshop     = (LinearLayout)findViewById(R.id.layout_appshop);
        layout_addshop     = (LinearLayout)findViewById(R.id.layout_addshop);
        layout_rejectedshop= (LinearLayout)findViewById(R.id.layout_rejectedshop);

        counter_pending = (MaterialBadgeTextView)findViewById(R.id.counter_pending);
        counter_app = (MaterialBadgeTextView)findViewById(R.id.counter_approved);
        counter_rej = (MaterialBadgeTextView)findViewById(R.id.counter_rejected);

        getSupportActionBar().setTitle("Shop Management");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getWindow().getAttributes().windowAnimations = R.style.myDialogAnim;

        // First fetch. On a new launch, onStart and onResume then each start another task, so
        // three requests run and three progress dialogs open.
        new GetCounters().execute();
        // The approved, pending and rejected rows open the same approval activity, telling it
        // which list to show through the mode extra.
        layout_appshop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Activity_ManageShop.this,Activity_ShopApproval.class);
                i.putExtra("mode","approved");
                startActivity(i);
            }
        });
        layout_pendingapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Activity_ManageShop.this,Activity_ShopApproval.class);
                i.putExtra("mode","pending");
                startActivity(i);
            }
        });
        layout_rejectedshop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Activity_ManageShop.this,Activity_ShopApproval.class);
                i.putExtra("mode","rejected");
                startActivity(i);
            }
        });
        // Opens the new-shop screen with mode "A"; how that value is read depends on
        // Activity_Admin_NewShop.
        layout_addshop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Activity_ManageShop.this,Activity_Admin_NewShop.class);
                i.putExtra("mode","A");
                startActivity(i);
            }
        });

    }

    @Override
    protected void onResume() {
        // Runs each time the screen returns to the foreground, so the counts are fetched again
        // after the user comes back from an approval or new-shop screen.
        new GetCounters().execute();
        super.onResume();
    }

    @Override
    protected void onStart() {
        new GetCounters().execute();
        super.onStart();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow calls onBackPressed, which finishes this screen; every other item also
        // returns true and counts as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Shows a progress dialog, requests the admin dashboard counters off the UI thread, then reads
     * the shop counts from the Table array of the JSON reply.
     */
    private class GetCounters extends AsyncTask<String,Integer,String> {

        private ProgressDialog dialog;
        private String UserTypeID ="",UserID="";


        public GetCounters() {
        }

        protected void onPreExecute() {
            dialog = new ProgressDialog(Activity_ManageShop.this);
            // Touches outside the dialog do not close it, so it stays open until onPostExecute
            // dismisses it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String result1 ="";

            UshopParser motorsParser = new UshopParser("GetCounters");
            // This is the same dashboard request the product screen sends; this screen reads only
            // the shop keys from the reply.
            result1 = String.valueOf(motorsParser.GetAdminDashbordCounters("","",""));
            return result1;

        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before parsing, so it closes even when the reply cannot be
            // parsed.
            dialog.dismiss();

            try {
                String result_String = String.valueOf(result);
                JSONObject jObj = null;
                jObj = new JSONObject(String.valueOf( result_String));

                // For example,
                // {"Table":[{"PendingShopCount":"2","ApprovedShopCount":"7","RejectedShopCount":"0"}]}
                // shows 2 and 7 and hides the rejected badge. If the reply is not JSON with a
                // Table array, the exception is caught and the badges keep their earlier state.
                JSONArray jArray = jObj.getJSONArray("Table");
                // An empty Table hides all three badges.
                if(jArray.length()==0){
                    counter_pending.setVisibility(View.GONE);
                    counter_app.setVisibility(View.GONE);
                    counter_rej.setVisibility(View.GONE);
                } else {

                    // Each row overwrites the badges, so with several rows only the last row's
                    // counts remain.
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject oneObjectsItem = jArray.getJSONObject(i);
                        counter_pending.setText(oneObjectsItem.getString("PendingShopCount"));
                        counter_app.setText(oneObjectsItem.getString("ApprovedShopCount"));
                        counter_rej.setText(oneObjectsItem.getString("RejectedShopCount"));
                        // A value of "0" hides its badge; any other value shows it again.
                        counter_pending.setVisibility(oneObjectsItem.getString("PendingShopCount").toString().equalsIgnoreCase("0") ? View.GONE : View.VISIBLE);
                        counter_app.setVisibility(oneObjectsItem.getString("ApprovedShopCount").toString().equalsIgnoreCase("0") ? View.GONE : View.VISIBLE);
                        counter_rej.setVisibility(oneObjectsItem.getString("RejectedShopCount").toString().equalsIgnoreCase("0") ? View.GONE : View.VISIBLE);
                    }
                }

            } catch (Exception e) {
            }

        }
    }
}
