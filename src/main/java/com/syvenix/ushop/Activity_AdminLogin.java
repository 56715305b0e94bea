/*
 * Runs an admin sign-in screen that fills the username and password from the stored admin record
 * and checks that both fields are filled. It then sends them to a remote validation call off the
 * main thread. The "Table" array in the JSON reply decides the outcome. An empty array shows a
 * mismatch message. User type "3" replaces the stored admin record, tries push registration and
 * opens the admin screen. Type "2" opens retailer registration with the user id. Push registration
 * reads a cached id from shared preferences and registers in the background only when none is
 * cached.
 */
package com.syvenix.ushop;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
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

public class Activity_AdminLogin extends AppCompatActivity {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private MaterialBadgeTextView button_SignIn;
    private ScrollView layout_login;
    private TextInputEditText input_username, input_password;
    private View myFragmentView;
    private AdminLogin.OnFragmentInteractionListener mListener;
    public static final String PROPERTY_REG_ID = "YOUR_GCM_API_KEY";
    private static final String PROPERTY_APP_VERSION = "1.0";
    protected String SENDER_ID = "YOUR_GCM_SENDER_ID";
    private GoogleCloudMessaging gcm = null;
    private String regid = null;
    private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    private Context context = null;
    private String MobileNo="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__admin_login);
        button_SignIn=(MaterialBadgeTextView)findViewById(R.id.button_SignIn);
        layout_login=(ScrollView)findViewById(R.id.layout_login);
        input_username=(TextInputEditText)findViewById(R.id.input_username);
        input_password=(TextInputEditText)findViewById(R.id.input_password);

        /*********** Get Value from database *****************/
        GetUserAdminInfo getAdminInfo=new GetUserAdminInfo(getApplicationContext());
        // These come from tbl_UserADMIN, which Insert_UserInfo clears before each insert, so the
        // fields show the values saved by the last admin login.
        String getUserNAme=getAdminInfo.getUser_Name();
        String getPassword=getAdminInfo.getPassword();



        input_username.setText(getUserNAme);
        input_password.setText(getPassword);
        button_SignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new task because an AsyncTask instance can only be executed
                // once; nothing is sent unless both fields pass validation.
                if(isValidateLogin()) {
                    UserValidateLogin userValidateLogin=new UserValidateLogin();
                    userValidateLogin.execute();
                }
            }
        });



    }

    /**
     * Checks both fields in one pass so each empty field gets its own error marker; for example,
     * an empty username with a filled password gives a count of 1 and returns false.
     */
    private Boolean isValidateLogin()
    {
        int inptErrCtn=0;
        if (!input_username.getText().equals("") && input_username.getText().length() != 0) {
            // Setting zero here is harmless because the username is checked first, before any
            // error can be counted.
            inptErrCtn = 0;
            input_username.setError(null);
        } else {
            input_username.setError("Username!");
            inptErrCtn = 1;
        }
        if (!input_password.getText().equals("") && input_password.getText().length() != 0) {
            input_password.setError(null);
        } else {
            input_password.setError("Password!");
            inptErrCtn++;
        }
        // True only when neither check added to the error count.
        if(inptErrCtn==0)
        {
            return true;
        }else {
            return false;
        }


    }

    /**
     * Runs on the main thread from UserValidateLogin.onPostExecute and leaves the table holding
     * just this login's row.
     */
    public void Insert_UserInfo(String UserId,String UserName,String password,String Islogin,String isRememberMe,String CompanyName
            ,String Email,String Mobile,String UnserType,String CompanyCode,String CompanyBranch,String CompanyBranchName,String ApplicableBranchId)
    {
        /*** This Method called in UserValidate Asyntask ****/
        Open_Helper openHelper=new Open_Helper(getApplicationContext());
        SQLiteDatabase sql=openHelper.getWritableDatabase();
        ContentValues cv= new ContentValues();
        ////// delete previous data
        sql.delete("tbl_UserADMIN",null,null);
        cv.put("User_ID",UserId);
        cv.put("User_Name",UserName);
        cv.put("Password",password);
        cv.put("User_Type",UnserType);
        cv.put("Islogin",Islogin);
        cv.put("Is_RememberMe",isRememberMe);
        cv.put("Company_Name",CompanyName);
        cv.put("Email",Email);
        cv.put("Mobile",Mobile);
        cv.put("CompanyCode",CompanyCode);
        cv.put("CompanyBranch",CompanyBranch);
        cv.put("CompanyBranchName",CompanyBranchName);
        cv.put("ApplicableBranchId",ApplicableBranchId);
        sql.insert("tbl_UserADMIN",null, cv);
        sql.close();
    }
    /**
     * Returns true only when Play Services reports SUCCESS. A recoverable problem shows the
     * platform's dialog with request code 9000, any other problem shows a toast, and both return
     * false so registration is skipped.
     */
    private boolean checkPlayServices() {

        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, Activity_AdminLogin.this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(getApplicationContext(), "This device is not supported - Google Play Services.", Toast.LENGTH_LONG)
                        .show();
            }
            return false;
        }
        return true;
    }
    /**
     * Any exception is logged and swallowed, so the caller still goes on to open the admin screen.
     */
    public void saveID_for_PushNotification()
    {
        try {

            // Check device for Play Services APK.
            if(checkPlayServices())
            {
                gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
                regid = getRegistrationId(getApplicationContext());
                // getRegistrationId returns an empty string when nothing is cached, which is the
                // only case that starts a new registration.
                if(regid.isEmpty())
                {
                    registerInBackground();
                }
            }


        } catch (Exception e) {
            Log.e("Login error", "" + e);
        }

    }

    /**
     * The context argument is not used; the application context opens a private preferences file
     * named after MainActivity's simple class name.
     */
    private SharedPreferences getGCMPreferences(Context context) {

        return getApplicationContext().getSharedPreferences(MainActivity.class.getSimpleName(),
                Context.MODE_PRIVATE);
    }

    /**
     * Returns the cached registration id, or an empty string when the preference is missing or
     * empty.
     */
    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGCMPreferences(context);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {

            return "";
        }
        prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);

        return registrationId;
    }
    /**
     * On a worker thread, obtains a GCM registration id for SENDER_ID and posts it to the server
     * with the username field's text as the mobile number. The id is kept only in regid, and an
     * IOException is logged without telling the user.
     */
    private void registerInBackground() {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object... params) {
                String msg = "";
                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(context);
                    }
                    // register is a blocking network call, which is why this runs in
                    // doInBackground.
                    regid = gcm.register(SENDER_ID);
                    String MobNo=input_username.getText().toString();
                    UshopParser ushopParser=new UshopParser("saveRegistrationID");
                    String jsonResponse=String.valueOf(ushopParser.saveRegistrationID(MobNo,regid));


                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();
                    Log.e("Push registration", msg);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object msg) {

            }
        }.execute(null, null, null);
    }


    /**
     * Reads the field text in the constructor, which runs on the main thread, so doInBackground
     * never touches the views.
     */
    private class UserValidateLogin extends AsyncTask<String,Integer,String>{
        private ProgressDialog dialog;
        private String USER_NAME="";
        private String USER_PASS="";
        public UserValidateLogin() {

            USER_NAME = input_username.getText().toString();
            USER_PASS = input_password.getText().toString();
        }

        @Override
        protected void onPreExecute() {

            // The dialog cannot be closed by tapping outside it, so it blocks input until
            // onPostExecute dismisses it.
            dialog = new ProgressDialog(Activity_AdminLogin.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();


            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            UshopParser ushopParser=new UshopParser("ValidateLogin");
            // If the parser returns null, String.valueOf turns it into "null", which the
            // JSONObject constructor rejects, so the catch block shows the failure toast.
            String jsonObject=String.valueOf(ushopParser.ValidateLogin(USER_NAME,USER_PASS));

            return String.valueOf(jsonObject);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed before parsing so it closes even when the reply cannot be
            // parsed.
            dialog.dismiss();
            try {
                JSONArray jsonArray;
                String UserType = "",UserId="",MobNo="";
                String JsonResponse = String.valueOf(s);
                JSONObject jsonObject = new JSONObject(String.valueOf(JsonResponse));
                jsonArray = jsonObject.getJSONArray("Table");
                if (jsonArray.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Username & Password not match!", Toast.LENGTH_LONG).show();
                } else {
                    // Each row overwrites the previous values, so with several rows the last row's
                    // UserType_Id and ids decide the navigation.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        UserId = json.getString("User_Id");
                        MobNo = json.getString("Mobile_No");
                        UserType = json.getString("UserType_Id");
                        MobileNo=MobNo;
                    }
                    // An admin is saved with Islogin "1", Is_RememberMe "0", User_Type "ADMIN" and
                    // empty company, email and branch fields.
                    if (UserType.equalsIgnoreCase("3")) {
                        Insert_UserInfo(UserId,USER_NAME,USER_PASS,"1","0","",""
                                ,MobNo,"ADMIN","","","","");
                        saveID_for_PushNotification();

                        Intent intent = new Intent(getApplicationContext(), Activity_Admin.class);
                        startActivity(intent);
                    } else if (UserType.equalsIgnoreCase("2")) {
                        Intent intent = new Intent(getApplicationContext(), RetialerRegistration.class);
                        intent.putExtra("UserID", UserId);
                        startActivity(intent);
                    }
                }
            }catch (Exception ex)
            {
                // A missing "Table" key, a missing column or an unparsable reply all end here.
                Log.e("Login error", "" + ex);
                Toast.makeText(getApplicationContext(), "Login failed, please try again.", Toast.LENGTH_LONG).show();
            }


        }
    }

}
