/*
 * A login fragment that fills the username and password fields from the locally stored admin
 * record when its view is created. On Sign In it checks that neither field is empty, then runs
 * UserValidateLogin, which calls UshopParser.ValidateLogin off the main thread and reads the JSON
 * "Table" array in onPostExecute. A user type of "2" opens RetialerRegistration and a type of "1"
 * opens Activity_UserDetails. The hosting context must implement OnFragmentInteractionListener,
 * which is checked in onAttach. The fragment also has helpers that replace the row in
 * tbl_UserADMIN and register the device for push messages, sending the id to the server.
 */
package com.syvenix.ushop;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import com.syvenix.ushop.MaterialBadgeview.MaterialBadgeTextView;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.sqllite.GetUserAdminInfo;
import com.syvenix.ushop.sqllite.Open_Helper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdminLogin extends Fragment  {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    private View myFragmentView;
    private MaterialBadgeTextView  button_SignIn;

    private TextInputEditText input_username;

    private TextInputEditText input_password;

    private ScrollView layout_login;

    /**
     * Sender id passed to gcm.register in registerInBackground.
     */
    protected String SENDER_ID = "YOUR_SENDER_ID";

    /**
     * Used as a shared-preferences key in getRegistrationId, not as a version value.
     */
    private static final String PROPERTY_APP_VERSION = "1.0";
    private GoogleCloudMessaging gcm = null;

    /**
     * Filled from shared preferences by getRegistrationId, then overwritten on the background
     * thread by gcm.register.
     */
    private String regid = null;

    private Context context = null;


    /**
     * Written once per row of the login result, so after the loop it holds the last row's
     * Mobile_No.
     */
    private String MobileNo="";

    /**
     * Request code handed to the Play Services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Shared-preferences key under which a stored registration id is looked up.
     */
    public static final String PROPERTY_REG_ID = "YOUR_GCM_API_KEY";


    public AdminLogin() {
        // Required empty public constructor
    }

    /**
     * Both values go into the arguments bundle, so they survive the fragment being recreated;
     * onCreate reads them back.
     */
    public static AdminLogin newInstance(String param1, String param2) {
        AdminLogin fragment = new AdminLogin();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the empty constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        myFragmentView = inflater.inflate(R.layout.fragment_admin_login, container, false);



        button_SignIn=(MaterialBadgeTextView )myFragmentView.findViewById(R.id.button_SignIn);

        layout_login=(ScrollView)myFragmentView.findViewById(R.id.layout_login);

        input_username=(TextInputEditText)myFragmentView.findViewById(R.id.input_username);
        input_password=(TextInputEditText)myFragmentView.findViewById(R.id.input_password);


        // Reads the saved admin record so a previously stored login shows up already filled in.
        GetUserAdminInfo getuserdetails=new GetUserAdminInfo(getActivity());

        //Set UserName & Password if Record Inserted
        String UserName=getuserdetails.getUser_Name();
        String Password=getuserdetails.getPassword();

        input_username.setText(UserName);
        input_password.setText(Password);


        //------------Login Button Click

        button_SignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Validate
                if(isValidateLogin()){

                    // A new task is made on every click because an AsyncTask instance can be
                    // executed only once; its constructor captures the field text at click time.
                    new UserValidateLogin().execute();
                }


            }
        });

        return myFragmentView;


    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time, so a host without the listener never reaches the fragment's UI.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the detached activity is not kept alive.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    //==========Validate user Login

    private Boolean isValidateLogin(){



        // Counts failed fields; both fields are always checked so both errors can show at once,
        // and setError(null) clears an earlier message.
        int Vcount_error=0;

        if(input_username.getText().equals("")||input_username.getText().length()==0){
            input_username.setError("Username!");
            Vcount_error=Vcount_error+1;

        }
        else{
            input_username.setError(null);
        }


        if(input_password.getText().equals("")||input_password.getText().length()==0){
            input_password.setError("Password!");
            Vcount_error=Vcount_error+1;

        }
        else{
            input_password.setError(null);
        }


        // Returns true only when neither field failed, e.g. an empty password alone gives a count
        // of 1 and false.
        if(Vcount_error==0){

            return true;

        }else{

            return false;

        }


    }



//==============Validating from data base

    private class  UserValidateLogin extends AsyncTask<String, Integer, String> {


        private ProgressDialog dialog;


        //----Local Variable
        private String USER_NAME="";
        private String USER_PASS="";


        /**
         * Runs on the UI thread when the task is created, so doInBackground uses these copies and
         * never touches the views.
         */
        public UserValidateLogin() {

            this.USER_NAME=input_username.getText().toString();
            this.USER_PASS=input_password.getText().toString();


        }

        @Override
        protected void onPreExecute() {

            // The dialog cannot be dismissed by tapping outside it; onPostExecute closes it.
            dialog=new ProgressDialog(getActivity());
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            UshopParser userlogin=new UshopParser("ValidateLogin");
            // Performs the network login check on the background thread and hands the text result
            // to onPostExecute.
            return String.valueOf(userlogin.ValidateLogin(USER_NAME,USER_PASS));

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Dismissed before parsing, so the dialog closes on success and on every failure path.
            dialog.dismiss();

            try {
                // A null result becomes the text "null", which the JSONObject constructor rejects,
                // sending control to the catch block and its toast.
                String xmlval=String.valueOf(result);
                JSONObject json_data=new JSONObject(String.valueOf(xmlval));
                JSONArray  arrysub=json_data.getJSONArray("Table");

                // An empty Table means the server found no user for these credentials.
                if(arrysub.length()==0){

                    Toast.makeText(getActivity(),"Username & Password not match!",Toast.LENGTH_LONG).show();

                }
                else {

                    //------------------Local Variable Place-----------------------------------------------------------------------------------------

                    String UserId_Val="";
                    String Mobile_No="";
                    String User_Type="";


                    // Each row overwrites the locals, so if several rows come back, the last one
                    // decides the id, mobile number and user type.
                    for (int i = 0; i < arrysub.length(); i++) {
                        JSONObject obj = arrysub.getJSONObject(i);

                        UserId_Val = obj.getString("User_Id");
                        Mobile_No = obj.getString("Mobile_No");
                        User_Type=obj.getString("UserType_Id");

                        //------------------Global Variable-------------------------------------

                        AdminLogin.this.MobileNo=Mobile_No;

                    }

                    //Registration from UserType


                    if(User_Type.equalsIgnoreCase("2")) {

                        // Type "2" opens retailer registration with the user id; any type other
                        // than "1" or "2" does nothing and shows no message.
                        Intent profile_intent=new Intent(AdminLogin.this.getActivity(),RetialerRegistration.class);

                        profile_intent.putExtra("UserID",UserId_Val);
                        startActivity(profile_intent);


                    }
                    else if(User_Type.equalsIgnoreCase("1")){

                        // Type "1" opens the user details screen with an empty MOBILE_NO extra.
                        Intent profile_intent=new Intent(AdminLogin.this.getActivity(),Activity_UserDetails.class);
                        profile_intent.putExtra("MOBILE_NO","");
                        startActivity(profile_intent);

                    }



                }



            }catch (Exception e){
                // Any parse error or missing key ends here; the activity check skips the toast
                // when the fragment has already been detached by the time the task finishes.
                Log.e("Login error", "" + e);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Login failed. Please try again.", Toast.LENGTH_LONG).show();
                }
            }



        }


    }
    //--------------------------------------------------------------------------------------------

    public void Insert_UserInfo(String User_Id,String User_Name,String User_Pass,String IsLogin,String IsRemeberMe,String Company_Name,String Email,String Mobile_No,String User_Type,String CompanyCode,String CompanyBranch,String CompanyBranchName,String ApplicableBranchId ){

        // Writes one admin record: every existing row is deleted, then a single row is inserted
        // from the arguments, so after this call the table holds just that record.
        Open_Helper db = new Open_Helper(getActivity());
        SQLiteDatabase sql_db = db.getWritableDatabase();

        ContentValues cv = new ContentValues();

        // A null where clause deletes every row in the table.
        sql_db.delete("tbl_UserADMIN",null, null);
        //Insert Value in Table

        cv.put("User_ID", User_Id);
        cv.put("User_Name", User_Name);
        cv.put("Password", User_Pass);

        cv.put("User_Type", User_Type);
        cv.put("Islogin", IsLogin);
        cv.put("Is_RememberMe", IsRemeberMe);

        cv.put("Company_Name", Company_Name);
        cv.put("Email", Email);
        cv.put("Mobile", Mobile_No);
        cv.put("CompanyCode", CompanyCode);
        cv.put("CompanyBranch", CompanyBranch);
        cv.put("CompanyBranchName", CompanyBranchName);
        cv.put("ApplicableBranchId", ApplicableBranchId);

        sql_db.insert("tbl_UserADMIN", null,cv);
        sql_db.close();


    }


    //----------------------------------------------------------------------------------

    private class  Stores_Adapter extends RecyclerView.Adapter<Stores_Adapter.MyViewHolder> {

        /**
         * Inflates one cardview_brnach card per row; onBindViewHolder binds no data to it, and
         * tapping any card opens StoreDetails.
         */
        @Override
        public Stores_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cardview_brnach, parent, false);

            return new Stores_Adapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(Stores_Adapter.MyViewHolder holder, final int position) {


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent=new Intent(AdminLogin.this.getActivity().getApplicationContext(),StoreDetails.class);
                    startActivity(intent);


                }
            });


        }



        @Override
        public int getItemCount() {
            // Always reports five rows, so the list shows five identical cards.
            return 5;
        }



        public class MyViewHolder extends RecyclerView.ViewHolder   {

            public MyViewHolder(View view) {
                super(view);

            }
        }





    }
    //================================================================================================================

    //-------------------
    //App Push Notification


    private boolean checkPlayServices() {
        // Returns true only on SUCCESS; recoverable errors show Play Services' own dialog, others
        // show a toast, and both cases return false.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(AdminLogin.this.getActivity());
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, AdminLogin.this.getActivity(),
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(AdminLogin.this.getActivity(),
                        "This device is not supported - Google Play Services.",
                        Toast.LENGTH_LONG).show();

            }
            return false;
        }
        return true;
    }


    /**
     * Registers only when Play Services is available and no id is stored; any exception is logged
     * and otherwise ignored.
     */
    public void saveID_for_PushNotification(){

        try {
            if (checkPlayServices()) {
                gcm = GoogleCloudMessaging.getInstance(AdminLogin.this.getActivity());
                regid = getRegistrationId(AdminLogin.this.getActivity());
                if (regid.isEmpty()) {
                    registerInBackground();
                }

            }

        } catch (Exception e) {
            Log.e("Login error", "" + e);

        }


    }

    // Fetch Registration Id
    private SharedPreferences getGCMPreferences(Context context) {
        // The context parameter is not read; the preferences come from the fragment's activity, in
        // a private file named after MainActivity's simple class name.
        return AdminLogin.this.getActivity().getSharedPreferences(MainActivity.class.getSimpleName(),
                Context.MODE_PRIVATE);
    }


    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGCMPreferences(context);
        // The empty default makes a missing id come back as "", which saveID_for_PushNotification
        // takes as the signal to register.
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            return "";
        }
        prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);


        return registrationId;
    }

    private void registerInBackground() {
        // gcm.register is a blocking network call, so it runs in this background task.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                try {

                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(context);
                    }
                    regid = gcm.register(SENDER_ID);

                    //----Save ID
                    String UserName_Val=AdminLogin.this.input_username.getText().toString();
                    // Sends the new id with the username currently typed in the field to the
                    // server; the returned value is discarded.
                    new UshopParser("saveRegistrationID").saveRegistrationID(UserName_Val,regid).toString();


                } catch (IOException ex) {
                    // Only IOException is caught here; it is logged and the task still returns
                    // null.
                    Log.e("Push registration error", "" + ex);
                }
                return null;

            }

            @Override
            protected void onPostExecute(Object result) {
            }
        }.execute(null, null, null);
    }




}
