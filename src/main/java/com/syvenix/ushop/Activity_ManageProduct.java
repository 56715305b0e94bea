/*
 * Shows the product management menu of the admin dashboard. Three rows open one approval list
 * activity, each with a mode extra of pending, approved or rejected, and a fourth row opens
 * category creation. Each of onCreate, onStart and onResume starts a new GetCounters task. That
 * task fetches the counts on a background thread and writes them into the three badges on the UI
 * thread. The badge fields are looked up in onCreate before any task starts, because onPostExecute
 * writes into them.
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

public class Activity_ManageProduct extends AppCompatActivity {
    /**
     * Badges on the pending, approved and rejected rows; GetCounters sets their text and hides any
     * badge whose count is "0".
     */
    private MaterialBadgeTextView counter_pending,counter_app,counter_rej;
    private LinearLayout layout_pendingapp,layout_apphistory,layout_rejectlist,layout_CreateCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__manage_product);
        counter_pending = (MaterialBadgeTextView)findViewById(R.id.counter_pending);
        counter_app = (MaterialBadgeTextView)findViewById(R.id.counter_approved);
        counter_rej = (MaterialBadgeTextView)findViewById(R.id.counter_rejected);
        layout_pendingapp = (LinearLayout)findViewById(R.id.layout_pendingapp);
        layout_apphistory  = (LinearLayout)findViewById(R.id.layout_apphistory);
        layout_rejectlist  = (LinearLayout)findViewById(R.id.layout_rejectlist);
        layout_CreateCategory  = (LinearLayout)findViewById(R.id.layout_CreateCategory);
        getSupportActionBar().setTitle("Product Management");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getWindow().getAttributes().windowAnimations = R.style.myDialogAnim;

        // First fetch. On a new launch, onStart and onResume then each start another task, so
        // three requests run and three progress dialogs open.
        new GetCounters().execute();
        // The three list rows open the same approval activity; only the mode extra differs between
        // them.
        layout_apphistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_ManageProduct.this, Activity_ProductApproval.class);
                intent.putExtra("mode","approved");
                startActivity(intent);

            }
        });
        layout_pendingapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_ManageProduct.this, Activity_ProductApproval.class);
                intent.putExtra("mode","pending");
                startActivity(intent);

            }
        });
        layout_rejectlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_ManageProduct.this, Activity_ProductApproval.class);
                intent.putExtra("mode","rejected");
                startActivity(intent);

            }
        });
        layout_CreateCategory.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_ManageProduct.this, Activity_Create_Category_Admin.class);
                startActivity(intent);

            }
        });
    }
    @Override
    protected void onResume() {
        // Runs each time the screen returns to the foreground, so the counts are fetched again
        // when the user comes back from a list screen.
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
        // The up arrow enabled in onCreate acts as a back press; true is returned for every item,
        // so each one counts as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

        }
        return true;
    }


    /**
     * Shows a progress dialog, requests the admin dashboard counters off the UI thread, then fills
     * the badges from the Table array in the JSON reply.
     */
    private class GetCounters extends AsyncTask<String,Integer,String> {

        private ProgressDialog dialog;
        private String UserTypeID ="",UserID="";


        public GetCounters() {
        }

        protected void onPreExecute() {
                            dialog = new ProgressDialog(Activity_ManageProduct.this);
                            // Touches outside the dialog do not close it, so it stays open until
                            // onPostExecute dismisses it.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setMessage("Please wait...");
                            dialog.show();

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String result1 ="";

            UshopParser motorsParser = new UshopParser("GetCounters");
            // All three arguments are passed empty, and String.valueOf turns the reply into the
            // text that onPostExecute parses.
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

                // Expected shape:
                // {"Table":[{"PendingProductCount":"3","ApprovedProductCount":"0","RejectedProductCount":"1"}]}.
                // This shows 3 and 1 and hides the approved badge. If the reply is not JSON with a
                // Table array, the exception is caught below and the badges keep their earlier
                // state.
                JSONArray jArray = jObj.getJSONArray("Table");
                // An empty Table hides all three badges.
                if(jArray.length()==0){
                    counter_pending.setVisibility(View.GONE);
                    counter_app.setVisibility(View.GONE);
                    counter_rej.setVisibility(View.GONE);
                } else {

                    // Each row overwrites all three badges, so with several rows only the last
                    // row's counts stay on screen.
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject oneObjectsItem = jArray.getJSONObject(i);
                        counter_pending.setText(oneObjectsItem.getString("PendingProductCount"));
                        counter_app.setText(oneObjectsItem.getString("ApprovedProductCount"));
                        counter_rej.setText(oneObjectsItem.getString("RejectedProductCount"));
                        // A count of exactly "0" hides its badge, and any other count shows it
                        // again.
                        counter_pending.setVisibility(oneObjectsItem.getString("PendingProductCount").toString().equalsIgnoreCase("0") ? View.GONE : View.VISIBLE);
                        counter_app.setVisibility(oneObjectsItem.getString("ApprovedProductCount").toString().equalsIgnoreCase("0") ? View.GONE : View.VISIBLE);
                        counter_rej.setVisibility(oneObjectsItem.getString("RejectedProductCount").toString().equalsIgnoreCase("0") ? View.GONE : View.VISIBLE);
                    }
                }

            } catch (Exception e) {
            }

        }
    }

}
