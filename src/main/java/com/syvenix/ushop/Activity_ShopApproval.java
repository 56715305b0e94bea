/*
 * Lists shops in one of three states chosen by the "mode" intent extra and lets the user open a
 * shop's detail screen. Each mode maps to a flag sent to the server, matched case-insensitively:
 * "Pending" to "5", "Approved" to "4", "rejected" to "9". RetriveShop fetches the shops for that
 * flag and the user's base city. It parses the JSON "Table" array into Shop objects in the shared
 * list_shop and notifies RetailerAdapter, which builds one row per shop. onCreate, onStart and
 * onResume each launch the fetch, so it repeats whenever the screen comes back into view; an empty
 * result closes the screen.
 */
package com.syvenix.ushop;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.syvenix.ushop.Bean.Bean_ProductDetail;
import com.syvenix.ushop.Bean.Shop;
import com.syvenix.ushop.MaterialBadgeview.MaterialBadgeTextView;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.sqllite.GetUserInfo;
import com.syvenix.ushop.sqllite.GetUserRetailerInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_ShopApproval extends AppCompatActivity {

    private ListView list_shopapp;
    private EditText txt_search;
    private RetailerAdapter mAdapter;

    private ArrayList<Bean_ProductDetail> list_product = new ArrayList<Bean_ProductDetail>();

    /**
     * Shared by RetriveShop, which clears and refills it on the UI thread, and RetailerAdapter,
     * which reads it for counts, items and rows.
     */
    private List<Shop> list_shop            = new ArrayList<Shop>();
    private GetUserInfo user_info;
    private ProgressBar imgprogress;

    /**
     * Decides the title and the flag of every fetch, and is forwarded to the detail screen when a
     * row is tapped.
     */
    private String PASSED_Mode="";

    @Override
    protected void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity__shop_approval );
        user_info = new GetUserInfo( this );

        // The intent must carry "mode": getStringExtra returns null when it is absent, and the
        // equalsIgnoreCase calls below would then throw NullPointerException.
        PASSED_Mode =getIntent().getStringExtra( "mode" );

        list_shopapp      = ( ListView ) findViewById( R.id.list_shopapp );
        txt_search          = ( EditText ) findViewById( R.id.txt_search_retailer );

        mAdapter = new RetailerAdapter( this );
        list_shopapp.setAdapter( mAdapter );
        mAdapter.notifyDataSetChanged();

        // A mode other than these three starts no fetch and sets no title, leaving the list empty.
        if(PASSED_Mode.equalsIgnoreCase( "Pending" ))
        {
            getSupportActionBar().setTitle( "Shop Approval List" );
            // A new task is created each time because an AsyncTask instance can be executed only
            // once.
            new Activity_ShopApproval.RetriveShop("5").execute(  );

        }
        else  if(PASSED_Mode.equalsIgnoreCase( "Approved" ))
        {
            getSupportActionBar().setTitle( "Approved Shop List" );
            new Activity_ShopApproval.RetriveShop("4").execute(  );

        }
        else  if(PASSED_Mode.equalsIgnoreCase( "rejected" ))
        {
            getSupportActionBar().setTitle( "Rejected Shop List" );
            new Activity_ShopApproval.RetriveShop("9").execute(  );

        }
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setDisplayShowHomeEnabled( true );
    }

    @Override
    public boolean onKeyDown ( int keyCode, KeyEvent event )
    {
        // Only the hardware back key asks for confirmation; the action-bar up arrow calls
        // onBackPressed directly and closes without asking.
        if ( keyCode == KeyEvent.KEYCODE_BACK )
        {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder( this, R.style.MyAlertDialogStyle );
            alertDialog.setTitle( "Caution..." );
            alertDialog.setMessage( "Are you sure, you want to exit..?" );
            alertDialog.setCancelable( false );
            alertDialog.setPositiveButton( "Yes", new DialogInterface.OnClickListener()
            {
                public void onClick ( DialogInterface dialog, int which )
                {
                    // The screen closes only after the user confirms.
                    finish();
                }
            } );

            // "No" leaves the screen open; the dialog simply closes.
            alertDialog.setNegativeButton( "No", new DialogInterface.OnClickListener()
            {
                public void onClick ( DialogInterface dialog, int which )
                {
                }
            } );
            alertDialog.create().show();
            // consume the key so the activity stays open until the user confirms
            return true;
        }
        return super.onKeyDown( keyCode, event );
    }

    @Override
    protected void onResume ()
    {

        // Fetches again whenever the activity resumes, for example after returning from the detail
        // screen opened by a row tap, so the list shows the server's current state.
        if(PASSED_Mode.equalsIgnoreCase( "Pending" ))
        {
            new Activity_ShopApproval.RetriveShop("5").execute(  );

        }
        else  if(PASSED_Mode.equalsIgnoreCase( "Approved" ))
        {
            new Activity_ShopApproval.RetriveShop("4").execute(  );

        }
        else  if(PASSED_Mode.equalsIgnoreCase( "rejected" ))
        {
            new Activity_ShopApproval.RetriveShop("9").execute(  );

        }
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Uses the same mode-to-flag mapping as onCreate and onResume; on first launch onCreate,
        // onStart and onResume each start their own fetch.
        if(PASSED_Mode.equalsIgnoreCase( "Pending" ))
        {
            new Activity_ShopApproval.RetriveShop("5").execute(  );

        }
        else  if(PASSED_Mode.equalsIgnoreCase( "Approved" ))
        {
            new Activity_ShopApproval.RetriveShop("4").execute(  );

        }
        else  if(PASSED_Mode.equalsIgnoreCase( "rejected" ))
        {
            new Activity_ShopApproval.RetriveShop("9").execute(  );

        }
        super.onStart();
    }

    @Override
    public boolean onOptionsItemSelected ( MenuItem item )
    {
        switch ( item.getItemId() )
        {
            // The up arrow closes the screen; every other item is also reported as handled.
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
        // Ends the activity and then runs the default back handling.
        finish();
        super.onBackPressed();
    }

    /**
     * The network call runs in doInBackground, while the dialog and all changes to list_shop
     * happen on the UI thread.
     */
    private class RetriveShop extends AsyncTask<String, Integer, String> {

        private ProgressDialog dialog;
        private String Flag = "", bCity="";

        public RetriveShop ( String Flag)
        {

            this.Flag = Flag;
            // The base city is read once when the task is built, on the UI thread, and is sent
            // with the request.
            bCity = user_info.getBasedcity();

        }

        @Override
        protected void onPreExecute ()
        {
            dialog = new ProgressDialog( Activity_ShopApproval.this );
            dialog.setCanceledOnTouchOutside( false );
            dialog.setMessage( "Please wait..." );
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground ( String... params )
        {
             GetUserRetailerInfo  user_info = new GetUserRetailerInfo( Activity_ShopApproval.this );
             // Passes the flag, three empty strings and the base city to the "RetriveShop" parser;
             // the reply is turned into a string for onPostExecute.
             String response = String.valueOf(new UshopParser( "RetriveShop" ).RetriveShopDetail( Flag , "", "", "", bCity));
           return String.valueOf( response );
        }

        @Override
        protected void onPostExecute ( String result )
        {
            super.onPostExecute( result );
            dialog.dismiss();
            // Emptied before parsing, so results from an earlier fetch never mix with this one; if
            // a later row fails, only the rows parsed before it remain.
            list_shop.clear();
            try
            {
                String resultText = String.valueOf( result );
                JSONObject obj1 = new JSONObject( String.valueOf( resultText ) );
                // Expects an object holding a "Table" array; any other reply throws into the catch
                // block.
                JSONArray dataArray = obj1.getJSONArray( "Table" );

                if ( dataArray.length() == 0 )
                {
                    Toast.makeText( getApplicationContext() , "No Records Found..!!" , Toast.LENGTH_LONG ).show();
                    // No shops for this mode closes the screen after the toast.
                    finish();

                }
                else
                {
                    for ( int i = 0 ; i < dataArray.length() ; i++ )
                    {
                        JSONObject obj2 = dataArray.getJSONObject( i );
                        Shop id = new Shop();

                        // getString throws if a key is missing; shops added before that row stay
                        // in the list and are shown by the catch block's notify.
                        id.setShop_Id( obj2.getString( "Shop_Id" ) );
                        id.setShop_Name( obj2.getString( "Shop_Name" ) );
                        id.setShop_OwnerName( obj2.getString( "Shop_OwnerName" ) );
                        id.setAbout_Shop( obj2.getString( "About_Shop" ) );
                        id.setShop_Address( obj2.getString( "Shop_Address" ) );
                        id.setShop_Pincode( obj2.getString( "Shop_Pincode" ) );
                        id.setShop_City( obj2.getString( "Shop_City" ) );
                        id.setShop_State( obj2.getString( "Shop_State" ) );
                        id.setShop_Country( obj2.getString( "Shop_Country" ) );
                        id.setShop_Mobile( obj2.getString( "Shop_Mobile" ) );
                        id.setShop_Landline( obj2.getString( "Shop_Landline" ) );
                        id.setShop_Location( obj2.getString( "Shop_Location" ) );
                        id.setShop_Latitude( obj2.getString( "Shop_Latitude" ) );
                        id.setShop_Longitude( obj2.getString( "Shop_Longitude" ) );
                        id.setActive( obj2.getString( "Active" ) );
                        id.setShop_Approved( obj2.getString( "Shop_Approved" ) );
                        id.setImage_path( obj2.getString( "Image_Path" ) );
                        id.setShopCatagory_Name( obj2.getString( "ShopCatagory_Name" ) );

                        list_shop.add( id );


                    }
                    // Rows keep the server's order.
                    mAdapter.notifyDataSetChanged();

                }
            }
            catch ( Exception e )
            {
                mAdapter.notifyDataSetChanged();
                Toast.makeText( getApplicationContext() , "Unable to load shop list..!!" , Toast.LENGTH_LONG ).show();
            }
        }
    }

    /**
     * Reads list_shop directly rather than a copy, so notifyDataSetChanged is enough to show new
     * contents.
     */
    private class RetailerAdapter extends BaseAdapter {

        private Context mContext;

        RetailerAdapter ( Context c )
        {
            mContext = c;
        }

        public int getCount()
        {
            return list_shop.size();
        }

        public Object getItem(int position) {
            return list_shop.get(position);
        }

        public long getItemId(int position) {
            // The position doubles as the row ID, so IDs change whenever the list is refilled.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            final Shop id = list_shop.get(position);

            LayoutInflater mInflater =
                    (LayoutInflater) mContext
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A fresh row is inflated on every call, so no visibility or listener state carries
            // over from another shop; reusing convertView would need the GONE labels below reset
            // to visible.
            View holderView      = mInflater.inflate(R.layout.listitem_shopapproval, null);
            MaterialBadgeTextView txt_shopname_lbl = (MaterialBadgeTextView ) holderView.findViewById( R.id.txt_shopname_lbl);
            TextView txt_owner_lbl                 = (TextView) holderView.findViewById( R.id.txt_owner_lbl );
            TextView txt_cat_lbl                   = (TextView) holderView.findViewById( R.id.txt_cat_lbl );
            TextView txt_city_lbl                  = (TextView ) holderView.findViewById( R.id.txt_city_lbl );
            TextView txt_statename_lbl             = ( TextView) holderView.findViewById( R.id.txt_statename_lbl);
            TextView txt_Contactph_lbl             = (TextView ) holderView.findViewById( R.id.txt_Contactph_lbl );
            TextView txt_Contactmo_lbl             = ( TextView) holderView.findViewById( R.id.txt_Contactmo_lbl);
            TextView txt_aboutshop_lbl             = ( TextView) holderView.findViewById( R.id.txt_aboutshop_lbl );
            TextView txt_addresh_lbl                  = ( TextView) holderView.findViewById( R.id.txt_addresh_lbl );
            LinearLayout layout_shopapproval       = ( LinearLayout ) holderView.findViewById( R.id.layout_shopapproval );

            txt_shopname_lbl.setText( id.getShop_Name() );
            txt_owner_lbl.setText( id.getShop_OwnerName() );
            txt_cat_lbl.setText( id.getShopCatagory_Name() );
            txt_statename_lbl.setText( id.getShop_State() );
            txt_city_lbl.setText( id.getShop_City() );
            txt_aboutshop_lbl.setText( id.getAbout_Shop());
            txt_addresh_lbl.setText( id.getShop_Address() );


            // An empty landline hides its label; otherwise the number is shown after a "Ph.:"
            // prefix. The getter must not return null, or toString throws.
            if(id.getShop_Landline().toString().equalsIgnoreCase( "" )){
                txt_Contactph_lbl.setVisibility( View.GONE );
            }else
            {
                txt_Contactph_lbl.setText( "Ph.:"+id.getShop_Landline() );
            }
            // Same rule for the mobile number, which is shown after a "Mo.:" prefix when it is not
            // empty.
            if(id.getShop_Mobile().toString().equalsIgnoreCase( "" )){
                txt_Contactmo_lbl.setVisibility( View.GONE );
            }else
            {
                txt_Contactmo_lbl.setText( "Mo.:"+id.getShop_Mobile() );
            }

            String url = id.getImage_path().toString();

            // Tapping the row opens Activity_Admin_NewShop with the current mode and this shop's
            // ID; id is final so the listener can capture it, and onResume reloads the list on
            // return.
            layout_shopapproval.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick ( View v )
                {
                    Intent i = new Intent( Activity_ShopApproval.this, Activity_Admin_NewShop.class );
                    i.putExtra( "mode" , PASSED_Mode);
                    i.putExtra( "SHOP_ID" , id.getShop_Id());
                    startActivity( i );
                }
            } );
            return holderView;
        }
    }
}
