/*
 * Shows a single-column scrolling list of rejected retailers fetched from the server. onCreate
 * attaches RejectlistAdapter, which reads the shared list_retailerdetails, to a RecyclerView, then
 * starts GetPendingApprData. That task calls UshopParser off the UI thread. Back on the UI thread
 * it parses the JSON "Table" array into Bean_Retailer rows, reverses them and notifies the
 * adapter. The list is changed only in onPostExecute, on the UI thread, and each change is
 * followed by notifyDataSetChanged; an empty result closes the screen.
 */
package com.syvenix.ushop;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.syvenix.ushop.Bean.Bean_Retailer;
import com.syvenix.ushop.MaterialBadgeview.MaterialBadgeTextView;
import com.syvenix.ushop.Support.UshopParser;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_Retailer_Rejectlist extends AppCompatActivity {

    /**
     * Backing data for the adapter; it starts empty, so the list shows nothing until the fetch
     * completes and onPostExecute fills it.
     */
    private ArrayList<Bean_Retailer> list_retailerdetails        = new ArrayList<Bean_Retailer>();
    private RecyclerView RecyclerView_rejectlist;
    private RejectlistAdapter rejectAdapter;

    @Override
    protected void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity__retailer__rejectlist );

        RecyclerView_rejectlist = ( RecyclerView ) findViewById( R.id.RecyclerView_rejectlist );

        rejectAdapter = new RejectlistAdapter();

        // Span count 1 makes the grid a plain one-column vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager( getApplicationContext (), 1 );
        RecyclerView_rejectlist.setLayoutManager( gridLayoutManager );
        RecyclerView_rejectlist.setItemAnimator( new DefaultItemAnimator() );

        RecyclerView_rejectlist.setAdapter( rejectAdapter );

        // Started only after the adapter is attached, so onPostExecute always has an adapter to
        // notify; the title setup below runs while the request is still pending.
        new Activity_Retailer_Rejectlist.GetPendingApprData ().execute ();

        getSupportActionBar().setTitle( "Rejected Retailer list" );
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setDisplayShowHomeEnabled( true );



    }

    @Override
    public boolean onOptionsItemSelected ( MenuItem item )
    {
        // Every item is reported as handled, but only the home (up) arrow does anything, closing
        // the screen through onBackPressed.
        switch ( item.getItemId() )
        {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return true;
        }
    }

    @Override
    public void onBackPressed ()
    {
        // Ends the activity and then runs the default back handling, so both the up arrow and the
        // device back key close this screen.
        finish();
        super.onBackPressed();
    }

    /**
     * The network call runs in doInBackground, while the progress dialog and all list and adapter
     * changes happen in onPreExecute and onPostExecute on the UI thread.
     */
    private class GetPendingApprData extends AsyncTask<String, Integer, String> {

        private ProgressDialog dialog;
        /**
         * Both stay empty strings and are sent unchanged with the request in doInBackground.
         */
        private String UserTypeID = "", UserID             = "";

        public GetPendingApprData ()
        {


        }

        @Override
        protected void onPreExecute ()
        {
            dialog = new ProgressDialog( Activity_Retailer_Rejectlist.this );
            // An outside tap cannot dismiss the dialog, so it covers the screen until
            // onPostExecute dismisses it.
            dialog.setCanceledOnTouchOutside( false );
            dialog.setMessage( "Please wait..." );
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground ( String... params )
        {
            // Sends the fixed argument "5" and the two empty IDs to the "RetriveUsers" parser; the
            // reply is turned into a string for onPostExecute.
            String response = String.valueOf(new UshopParser( "RetriveUsers" ).GetPendingApprData( "5" , UserTypeID, UserID));
            return String.valueOf( response );
        }

        @Override
        protected void onPostExecute ( String result )
        {
            super.onPostExecute( result );
            // Dismissed before parsing, so the dialog closes on both the success path and the
            // failure path.
            dialog.dismiss();
            try
            {
                // A null result becomes the text "null", which the JSONObject constructor rejects,
                // sending control to the catch block.
                String resultText = String.valueOf( result );
                JSONObject obj1 = new JSONObject( String.valueOf( resultText ) );
                // The response must be an object holding a "Table" array; a missing key throws and
                // is handled by the catch block.
                JSONArray dataArray = obj1.getJSONArray( "Table" );

                if ( dataArray.length() == 0 )
                {
                    Toast.makeText( Activity_Retailer_Rejectlist.this , "No Records Found...!" , Toast.LENGTH_LONG ).show();
                    list_retailerdetails.clear();
                    rejectAdapter.notifyDataSetChanged();
                    // With no rows the screen closes itself right after the toast.
                    onBackPressed();
                }
                else
                {
                    // Cleared before refilling so a repeated fetch never duplicates rows.
                    list_retailerdetails.clear();
                    for ( int i = 0 ; i < dataArray.length() ; i++ )
                    {
                        JSONObject obj2 = dataArray.getJSONObject( i );
                        Bean_Retailer data = new Bean_Retailer();

                        // getString throws if any key is absent; rows added before the failing one
                        // stay in the list, unreversed, and are shown by the catch block's notify.
                        data.setUserType_Id( obj2.getString( "UserType_Id" ) );
                        data.setUserType( obj2.getString( "UserType" ) );
                        data.setUser_Id( obj2.getString( "User_Id" ) );
                        data.setUser_Name( obj2.getString( "User_Name" ) );
                        data.setPassword( obj2.getString( "Password" ) );
                        data.setFull_Name( obj2.getString( "Full_Name" ) );
                        data.setGender( obj2.getString( "Gender" ) );
                        data.setAge( obj2.getString( "Age" ) );
                        data.setMobile_No( obj2.getString( "Mobile_No" ) );
                        data.setEmail_Id( obj2.getString( "Email_Id" ) );
                        data.setUser_Location( obj2.getString( "User_Location" ) );
                        data.setUserLoc_Latitute( obj2.getString( "UserLoc_Latitute" ) );
                        data.setUserLoc_Longitude( obj2.getString( "UserLoc_Longitude" ) );
                        data.setUser_PinCode( obj2.getString( "User_PinCode" ) );
                        data.setUser_City( obj2.getString( "User_City" ) );
                        data.setUser_Address( obj2.getString( "User_Address" ) );
                        data.setActive( obj2.getString( "Active" ) );
                        data.setUser_Approved( obj2.getString( "User_Approved" ) );
                        data.setUser_ApprovedBy( obj2.getString( "User_ApprovedBy" ) );
                        data.setUser_ApprovedOn( obj2.getString( "User_ApprovedOn" ) );
                        data.setUser_Rejected( obj2.getString( "User_Rejected" ) );
                        data.setUser_RejectedBy( obj2.getString( "User_RejectedBy" ) );
                        data.setUser_RejectedOn( obj2.getString( "User_RejectedOn" ) );
                        data.setCreatedBy( obj2.getString( "CreatedBy" ) );
                        data.setCreatedOn( obj2.getString( "CreatedOn" ) );
                        data.setModifiedBy( obj2.getString( "ModifiedBy" ) );
                        data.setModifiedOn( obj2.getString( "ModifiedOn" ) );
                        list_retailerdetails.add( data );
                    }
                    // Shows rows in the reverse of server order: a response of rows A, B, C
                    // appears as C, B, A.
                    Collections.reverse( list_retailerdetails );
                    rejectAdapter.notifyDataSetChanged();

                }
            }
            catch ( Exception e )
            {
                // Redraws whatever the list holds: nothing if parsing failed before the loop, or
                // the rows parsed before the failing one.
                rejectAdapter.notifyDataSetChanged();
                Toast.makeText( Activity_Retailer_Rejectlist.this , "Unable to load records...!" , Toast.LENGTH_LONG ).show();
            }
        }
    }

    /**
     * Keeps no copy of the outer list_retailerdetails, so its count and bindings always follow the
     * current contents.
     */
    private class RejectlistAdapter extends RecyclerView.Adapter<Activity_Retailer_Rejectlist.RejectlistAdapter.MyViewHolder> {

        /**
         * Holds the five label views of one row so that binding does not repeat the lookups.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            private MaterialBadgeTextView txt_retailername_lbl;
            private TextView txt_addresh_lbl,txt_city_lbl,txt_cat_lbl, txt_Contact_lbl ;

            public MyViewHolder ( View view )
            {
                super( view );
                txt_retailername_lbl = ( MaterialBadgeTextView ) view.findViewById( R.id.txt_retailername_lbl );
                txt_addresh_lbl        = ( TextView ) view.findViewById( R.id.txt_addresh_lbl );
                txt_city_lbl          = ( TextView ) view.findViewById( R.id.txt_city_lbl );
                txt_cat_lbl          = ( TextView ) view.findViewById( R.id.txt_cat_lbl );
                txt_Contact_lbl          = ( TextView ) view.findViewById( R.id.txt_Contact_lbl );
            }
        }

        @Override
        public Activity_Retailer_Rejectlist.RejectlistAdapter.MyViewHolder onCreateViewHolder ( ViewGroup parent, int viewType )
        {
            // Uses the list_item_product_checkout row layout; its view IDs must match the ones
            // looked up in MyViewHolder.
            View itemView = LayoutInflater.from( parent.getContext() ).inflate( R.layout.list_item_product_checkout, null );
            return new Activity_Retailer_Rejectlist.RejectlistAdapter.MyViewHolder( itemView );
        }

        @Override
        public void onBindViewHolder ( Activity_Retailer_Rejectlist.RejectlistAdapter.MyViewHolder holder, int position )
        {
            // position lies in 0..getItemCount()-1, which is the current list size.
            final Bean_Retailer rd = list_retailerdetails.get( position );

            // Mobile, category and city get fixed label prefixes; name and address are shown as
            // they are.
            holder.txt_Contact_lbl.setText( "Mobile : "+ rd.getMobile_No() );
            holder.txt_cat_lbl.setText( "Category : "+rd.getUserType());
            holder.txt_city_lbl.setText( "City : "+rd.getUser_City() );
            holder.txt_retailername_lbl.setText( rd.getFull_Name() );
            holder.txt_addresh_lbl.setText( rd.getUser_Address() );

        }

        @Override
        public int getItemCount ()
        {
            return list_retailerdetails.size();
        }

    }

}
