/*
 * Lists the retailers with one status and opens a retailer's detail screen on tap. The "mode"
 * extra is compared, ignoring case, with "Pending", "Approved" and "rejected". The match sets the
 * title and starts GetPendingApprData with flag "5", "6" or "7", and this happens in onCreate,
 * onStart and onResume. The task calls the parser on a background thread and rebuilds
 * list_retailerdetails from the "Table" array of the JSON reply. It then notifies RetailerAdapter,
 * which draws each row straight from that list. An empty table shows a toast and closes the
 * screen; a parse failure only shows a toast.
 */
package com.syvenix.ushop;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvenix.ushop.Bean.Bean_Retailer;
import com.syvenix.ushop.MaterialBadgeview.MaterialBadgeTextView;
import com.syvenix.ushop.Support.UshopParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityPendingApprovals extends AppCompatActivity {

    private  ListView list_retailer;
    private EditText txt_search;

    /**
     * Shared by the adapter and the item-click listener. It is changed only in onPostExecute on
     * the UI thread, so a list position always matches a row in this list.
     */
    private ArrayList<Bean_Retailer> list_retailerdetails=new ArrayList<Bean_Retailer>();

    private RetailerAdapter mAdapter;

    /**
     * Filled from the "mode" extra in onCreate. Callers must supply that extra: getStringExtra
     * returns null when it is absent, and the equalsIgnoreCase calls below would then throw.
     */
    private String PASSED_Mode="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_approvals);

        list_retailer=(ListView) findViewById(R.id.list_retailer);
        txt_search=(EditText) findViewById(R.id.txt_search_retailer);

        PASSED_Mode=getIntent().getStringExtra("mode");

        // The adapter reads list_retailerdetails directly, so it shows an empty list until a fetch
        // finishes and calls notifyDataSetChanged.
        mAdapter = new RetailerAdapter(this);
        list_retailer.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        list_retailer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // Passes on the tapped retailer's User_Id and the same mode. The mode key here is
                // "Mode" with a capital M, unlike the "mode" key this screen reads.
                Intent i=new Intent(ActivityPendingApprovals.this,ActivityRetailerPendingApproval.class);
                i.putExtra("User_Id",list_retailerdetails.get(position).getUser_Id());
                i.putExtra("Mode",PASSED_Mode);
                startActivity(i);


            }
        });

        // If the mode matches none of the three strings, no title is set and no request is made.
        if(PASSED_Mode.equalsIgnoreCase("Pending"))
        {
                getSupportActionBar().setTitle("Pending Approval List");
                // Flag "5" goes with the pending mode, "6" with approved and "7" with rejected.
                // The parser receives the flag unchanged.
                new GetPendingApprData("5").execute();

        }
        else if(PASSED_Mode.equalsIgnoreCase("Approved"))
        {
                getSupportActionBar().setTitle("Approved List");
                new GetPendingApprData("6").execute();
        }
        else if(PASSED_Mode.equalsIgnoreCase("rejected"))
        {
                getSupportActionBar().setTitle("Rejected List");
                new GetPendingApprData("7").execute();
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


    }


    @Override
    protected void onResume() {
        // Runs the same branch again so the list is fetched anew on returning from the detail
        // screen, for example after a retailer has been approved there.
        if(PASSED_Mode.equalsIgnoreCase("Pending"))
        {
            getSupportActionBar().setTitle("Pending Approval List");
            new GetPendingApprData("5").execute();
        }
        else if(PASSED_Mode.equalsIgnoreCase("Approved"))
        {
            getSupportActionBar().setTitle("Approved List");
            new GetPendingApprData("6").execute();
        }
        else if(PASSED_Mode.equalsIgnoreCase("rejected"))
        {
            getSupportActionBar().setTitle("Rejected List");
            new GetPendingApprData("7").execute();
        }

        super.onResume();
    }

    @Override
    protected void onStart() {
        // The Activity lifecycle calls onCreate, then onStart, then onResume. So on first launch
        // three requests start, each with its own progress dialog, and each one replaces the list
        // when it finishes.
        if(PASSED_Mode.equalsIgnoreCase("Pending"))
        {
            getSupportActionBar().setTitle("Pending Approval List");
            new GetPendingApprData("5").execute();
        }
        else if(PASSED_Mode.equalsIgnoreCase("Approved"))
        {
            getSupportActionBar().setTitle("Approved List");
            new GetPendingApprData("6").execute();
        }
        else if(PASSED_Mode.equalsIgnoreCase("rejected"))
        {
            getSupportActionBar().setTitle("Rejected List");
            new GetPendingApprData("7").execute();
        }
        super.onStart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items, so the options menu is empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home/up is routed to onBackPressed. Every other item is also reported as handled.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // finish() ends this screen, and super.onBackPressed then runs the default back handling
        // on the finishing activity.
        finish();

        super.onBackPressed();
    }

    //GET DATA--
    private class GetPendingApprData extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        /**
         * mflage holds the status flag passed to the constructor. UserTypeID and UserID are sent
         * to the parser as empty strings.
         */
        private String UserTypeID = "", UserID = "",mflage="";


        public GetPendingApprData(String Flage) {
            mflage=Flage;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPreExecute() {

            dialog = new ProgressDialog(ActivityPendingApprovals.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // The parser is built with the "RetriveUsers" operation. A null reply becomes the text
            // "null" through String.valueOf and then fails JSON parsing in onPostExecute.
            UshopParser parse = new UshopParser("RetriveUsers");
            Object rr = parse.GetPendingApprData(mflage,UserTypeID,UserID);
            return String.valueOf(rr);
        }

        @SuppressWarnings({"deprecation", "unused"})
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed first, so it closes whether parsing succeeds or fails.
            dialog.dismiss();
            try {

                String jsonresp = String.valueOf(result);
                JSONObject jsonRootObject = new JSONObject(String.valueOf(jsonresp));
                JSONArray jsonArray = jsonRootObject.getJSONArray("Table");

                // When the table is empty, the list is cleared and the adapter notified, then the
                // screen is closed through onBackPressed. The toast stays visible after the
                // activity finishes, because toasts do not belong to an activity.
                if (jsonArray.length() == 0)
                {
                     Toast.makeText(ActivityPendingApprovals.this, "No Records Found...!",Toast.LENGTH_LONG).show();
                    list_retailerdetails.clear();
                    mAdapter.notifyDataSetChanged();
                    onBackPressed();

                }
                else
                {
                    // The list is cleared before refilling, so repeated fetches replace the rows
                    // instead of adding duplicates.
                    list_retailerdetails.clear();
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject Obj1 = jsonArray.getJSONObject(i);

                        Bean_Retailer objclass=new Bean_Retailer();

                        // Each getString throws when its key is absent. A single missing field in
                        // any row jumps to the catch block and its toast.
                        objclass.setUserType_Id(Obj1.getString("UserType_Id"));
                        objclass.setUserType(Obj1.getString("UserType"));
                        objclass.setUser_Id(Obj1.getString("User_Id"));
                        objclass.setUser_Name(Obj1.getString("User_Name"));
                        objclass.setPassword(Obj1.getString("Password"));
                        objclass.setFull_Name(Obj1.getString("Full_Name"));
                        objclass.setGender(Obj1.getString("Gender"));
                        objclass.setAge(Obj1.getString("Age"));
                        objclass.setMobile_No(Obj1.getString("Mobile_No"));
                        objclass.setEmail_Id(Obj1.getString("Email_Id"));
                        objclass.setUser_Location(Obj1.getString("User_Location"));
                        objclass.setUserLoc_Latitute(Obj1.getString("UserLoc_Latitute"));
                        objclass.setUserLoc_Longitude(Obj1.getString("UserLoc_Longitude"));
                        objclass.setUser_PinCode(Obj1.getString("User_PinCode"));
                        objclass.setUser_City(Obj1.getString("User_City"));
                        objclass.setUser_Address(Obj1.getString("User_Address"));
                        objclass.setActive(Obj1.getString("Active"));
                        objclass.setUser_Approved(Obj1.getString("User_Approved"));
                        objclass.setUser_ApprovedBy(Obj1.getString("User_ApprovedBy"));
                        objclass.setUser_ApprovedOn(Obj1.getString("User_ApprovedOn"));
                        objclass.setUser_Rejected(Obj1.getString("User_Rejected"));
                        objclass.setUser_RejectedBy(Obj1.getString("User_RejectedBy"));
                        objclass.setUser_RejectedOn(Obj1.getString("User_RejectedOn"));
                        objclass.setCreatedBy(Obj1.getString("CreatedBy"));
                        objclass.setCreatedOn(Obj1.getString("CreatedOn"));
                        objclass.setModifiedBy(Obj1.getString("ModifiedBy"));
                        objclass.setModifiedOn(Obj1.getString("ModifiedOn"));

                        list_retailerdetails.add(objclass);
                    }

                    // The adapter is notified once, after every row has been added.
                    mAdapter.notifyDataSetChanged();

                }


            } catch (Exception e) {
                // On failure only a toast is shown. The list keeps whatever rows it held before.
                Toast.makeText(ActivityPendingApprovals.this, "Unable to load records...!", Toast.LENGTH_LONG).show();
            }

        }
    }

    //POPULATE RETAILERS-----------------------------------------------------------------------------------------------------

        private class RetailerAdapter extends BaseAdapter {

            /**
             * The activity context, kept for the inflater service in getView.
             */
            private Context mContext;

            RetailerAdapter(Context context) {
                mContext = context;
            }

            @Override
            public int getCount() {
                return list_retailerdetails.size();
            }

            @Override
            public Object getItem(int position) {
                return list_retailerdetails.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The row position doubles as the item id.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v;
                Bean_Retailer entry = list_retailerdetails.get(position);
                // convertView is not reused, so every call inflates a fresh row from
                // list_item_pendingapp.
                LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.list_item_pendingapp, null);

                MaterialBadgeTextView txt_retname = (MaterialBadgeTextView) v.findViewById(R.id.txt_retailername_lbl);
                TextView   txt_Address = (TextView) v.findViewById(R.id.txt_addresh_lbl);
                TextView   txt_City = (TextView) v.findViewById(R.id.txt_city_lbl);
                TextView   txt_cat = (TextView) v.findViewById(R.id.txt_cat_lbl);
                TextView   txt_Contact = (TextView) v.findViewById(R.id.txt_Contact_lbl);

                // Mobile number, category and city get label prefixes. The name and address are
                // shown as they are.
                txt_Contact.setText("Mobile : "+entry.getMobile_No());
                txt_cat.setText("Category : "+entry.getUserType());
                txt_City.setText("City : "+entry.getUser_City());

                txt_retname.setText(entry.getFull_Name());
                txt_Address.setText(entry.getUser_Address());

                return v;
            }

        }


}
