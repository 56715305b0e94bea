/*
 * Runs the retailer-management dashboard. Four tappable rows open either the retailer-creation
 * screen or the shared list screen, which gets a "mode" extra of "pending", "rejected" or
 * "Approved". Three badges show retailer counts by status. The counts come from the GetCounters
 * task, which is started in onCreate and again in every onResume. It calls the parser on a worker
 * thread, then reads a JSON object with a "Table" array on the UI thread. A badge is hidden when
 * the table is empty, when its count reads "0", or when the reply cannot be parsed.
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
import android.widget.Toast;

import com.syvenix.ushop.MaterialBadgeview.MaterialBadgeTextView;
import com.syvenix.ushop.Support.UshopParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityManageRetailer extends AppCompatActivity {

    /**
     * Badges for the pending, approved and rejected counts. Their text and visibility are set only
     * in GetCounters.onPostExecute.
     */
    private MaterialBadgeTextView counter_pending,counter_app,counter_rej;

    /**
     * Plain layouts used as buttons. Each one gets a click listener in onCreate that starts
     * another activity.
     */
    private LinearLayout layout_pendingapp,layout_newretailer,layout_retailerrejectlist,layout_approovedlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_retailer);


        layout_pendingapp=(LinearLayout)findViewById(R.id.layout_pendingapp);
        layout_newretailer=(LinearLayout)findViewById(R.id.layout_newretailer);
        layout_retailerrejectlist=(LinearLayout)findViewById(R.id.layout_retailerrejectlist);
        layout_approovedlist=(LinearLayout)findViewById(R.id.layout_approovedlist);

        counter_pending=(MaterialBadgeTextView) findViewById(R.id.txt_pending);
        counter_app=(MaterialBadgeTextView) findViewById(R.id.txt_approved);
        counter_rej=(MaterialBadgeTextView) findViewById(R.id.txt_rejected);

        getSupportActionBar().setTitle("Retailer Management");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Applies the myDialogAnim style as this window's enter and exit animation.
        getWindow().getAttributes().windowAnimations = R.style.myDialogAnim;


        //--Listing pending approvals
        layout_pendingapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(ActivityManageRetailer.this,ActivityPendingApprovals.class);
                // ActivityPendingApprovals compares this value with its own mode strings while
                // ignoring case, so "pending" matches its "Pending" branch. A value that matches
                // none of its branches leaves that screen without a title or a data request.
                i.putExtra("mode","pending");
                startActivity(i);
            }
        });


        //--to create new retailer
        layout_newretailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(ActivityManageRetailer.this,Activity_Admin_NewRetailer.class);
                startActivity(i);
            }
        });

        //listing rejected
        layout_retailerrejectlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(ActivityManageRetailer.this,ActivityPendingApprovals.class);
                i.putExtra("mode","rejected");
                startActivity(i);
            }
        });

        //listing approoved
        layout_approovedlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(ActivityManageRetailer.this,ActivityPendingApprovals.class);
                // The capital "A" does not matter, because the receiving screen compares mode
                // strings ignoring case.
                i.putExtra("mode","Approved");
                startActivity(i);
            }
        });

        //get counters--
        new GetCounters().execute();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home/up item is acted on, but true is returned for every item, so every
        // selection counts as handled.
        if(item.getItemId() == android.R.id.home) {
        onBackPressed();
       }
        return true;
    }

    /**
     * Fetches the counters again whenever the screen comes back to the front, so the badges
     * reflect approvals or rejections made in the list screens.
     */
    @Override
    protected void onResume() {
        //get counters--
        new GetCounters().execute();
        super.onResume();
    }

    //AsyncTask : Set Counter--------------------------------------------------------------------------------------
    private class GetCounters extends AsyncTask<String, Integer, String> {
        /**
         * Shown from onPreExecute until onPostExecute. Touches outside it do not close it.
         */
        private ProgressDialog dialog;
        private String UserTypeID = "", UserID = "";


        public GetCounters() {
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPreExecute() {

            dialog = new ProgressDialog(ActivityManageRetailer.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // The parser is built with the "GetCounters" operation name and queried with three
            // empty strings. String.valueOf turns a null reply into the text "null", which fails
            // JSON parsing below and lands in the catch block.
            UshopParser parse = new UshopParser("GetCounters");
            Object rr = parse.GetAdminDashbordCounters("","","");
            return String.valueOf(rr);
        }

        @SuppressWarnings({"deprecation", "unused"})
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before parsing, so it closes on both the success and the
            // failure path.
            dialog.dismiss();
            try {

                String jsonresp = String.valueOf(result);
                JSONObject jsonRootObject = new JSONObject(String.valueOf(jsonresp));
                // getJSONArray throws when "Table" is missing or is not an array, which sends
                // control to the catch block.
                JSONArray jsonArray = jsonRootObject.getJSONArray("Table");
                if (jsonArray.length() == 0)
                {
                    counter_pending.setVisibility(View.GONE);
                    counter_app.setVisibility(View.GONE);
                    counter_rej.setVisibility(View.GONE);
                }
                else
                {
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        // Every row overwrites all three badges, so when the table has several
                        // rows the values of the last row remain.
                        JSONObject Obj1 = jsonArray.getJSONObject(i);
                        counter_pending.setText(Obj1.getString("PendingRetailerCount"));
                        counter_app.setText(Obj1.getString("ApprovedRetailerCount"));
                        counter_rej.setText(Obj1.getString("RejectedRetailerCount"));

                        //hiding zero counters
                        counter_pending.setVisibility(Obj1.getString("PendingRetailerCount").toString().equalsIgnoreCase("0") ? View.GONE : View.VISIBLE);
                        // Like the pending badge above, a badge is hidden only when its text is
                        // exactly "0". For example, "0" hides the badge, while "3" or "00" leaves
                        // it visible.
                        counter_app.setVisibility(Obj1.getString("ApprovedRetailerCount").toString().equalsIgnoreCase("0") ? View.GONE : View.VISIBLE);
                        counter_rej.setVisibility(Obj1.getString("RejectedRetailerCount").toString().equalsIgnoreCase("0") ? View.GONE : View.VISIBLE);

                    }

                }


            } catch (Exception e) {
                // Any parsing or lookup failure hides all three badges and shows a short toast.
                // The counts stay hidden until a later onResume fetch succeeds.
                counter_pending.setVisibility(View.GONE);
                counter_app.setVisibility(View.GONE);
                counter_rej.setVisibility(View.GONE);
                Toast.makeText(ActivityManageRetailer.this, "Unable to load counters", Toast.LENGTH_SHORT).show();
            }

        }
    }


}
