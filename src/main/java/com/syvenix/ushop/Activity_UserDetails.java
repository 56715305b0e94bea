/*
 * Collects a customer's profile (gender, age, a picked place with city and pincode, and a base
 * city) and saves it through web-service calls, then stores the returned user id as the single row
 * of the local login table. onCreate wires the views, fills the age spinner and starts BasedCity,
 * which loads the parallel city id and name lists behind the base-city spinner. When the launching
 * intent carries an empty mobile number, the screen switches to update mode, reads the number from
 * GetUserInfo and runs UserData to prefill the form. The place-picker result supplies the address,
 * the coordinates and the reverse-geocoded city and pincode. Submit runs UserRegistration, which
 * on a numeric reply writes the user row, opens MainActivity and starts push-notification
 * registration.
 */
package com.syvenix.ushop;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.syvenix.ushop.Support.Gps_Tracker;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.sqllite.GetUserInfo;
import com.syvenix.ushop.sqllite.Open_Helper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_UserDetails extends AppCompatActivity {

    private ImageView img_male,img_female,img_location;
    private Button btn_submit;
    private Spinner spn_age , spn_basedcity;
    private TextView etxt_location,textView_mobileNo,textview_city , textview_pipncode;
    /**
     * mAdapter backs the age spinner and bcityAdapter backs the base-city spinner; each wraps its
     * list object directly, so later changes to the list show up after notifyDataSetChanged.
     */
    private ArrayAdapter mAdapter, bcityAdapter;
    /**
     * Filled in onCreate with "10" through "99", so a spinner position is always the age minus 10.
     */
    private ArrayList<String> list_age = new ArrayList<>();
    /**
     * Request code passed to the place picker and matched again in onActivityResult.
     */
    private int PLACE_PICKER_REQUEST = 1;
    private Gps_Tracker gps;
    /**
     * All start as empty strings; USER_GENDER changes only through the gender icon listeners, and
     * USER_ADDRESS and the coordinates change only through the picker result or UserData. MODE
     * records which path onCreate took: "1" for a new customer, "2" for an update.
     */
    private String PASSED_MOBILE_NO = "", USER_ADDRESS="", USER_LATITUTE="" , USER_LONGITUTE="",USER_GENDER = "", CurrentUserId = "" , MODE = "";
    /**
     * Parallel lists indexed by the base-city spinner position; after BasedCity runs, index 0
     * holds the placeholder id "0" and the name "Select City".
     */
    private ArrayList<String> list_cityID = new ArrayList<>();
    private ArrayList<String> list_cityName = new ArrayList<>();

    protected String SENDER_ID = "YOUR_SENDER_ID";
    private GoogleCloudMessaging gcm=null;
    /**
     * Holds the id read from shared preferences, or the id returned by gcm.register in the
     * background task.
     */
    private String regid=null;
    private Context context = null;
    /**
     * Assigned just before saveID_for_PushNotification, so the background registration sends the
     * right number to the server.
     */
    private String MobileNo = "" ;
    /**
     * Request code for the Play Services error dialog shown by checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private static final String PROPERTY_APP_VERSION ="1.0" ;
    public static final String PROPERTY_REG_ID = "YOUR_API_KEY";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__user_details);
        getSupportActionBar().setTitle("Profile");

        //Hide keyboard
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        //Type casting
        img_male = (ImageView)findViewById(R.id.img_male);
        img_female = (ImageView)findViewById(R.id.img_female);
        img_location = (ImageView)findViewById(R.id.img_location);

        btn_submit = (Button)findViewById(R.id.btn_submit);

        spn_age = (Spinner)findViewById(R.id.spn_age);

        etxt_location = (TextView) findViewById(R.id.etxt_location);
        textView_mobileNo = (TextView) findViewById(R.id.textView_mobileNo);
        textview_city = (TextView)findViewById(R.id.textview_city);
        textview_pipncode = (TextView) findViewById(R.id.textview_pipncode);
        spn_basedcity = (Spinner)findViewById(R.id.spn_basedcity);

        // The adapter is bound to an empty list here; BasedCity fills that same list object later
        // and notifies the adapter.
        bcityAdapter = new ArrayAdapter(Activity_UserDetails.this, R.layout.support_simple_spinner_dropdown_item, list_cityName);
        spn_basedcity.setAdapter(bcityAdapter);
        bcityAdapter.notifyDataSetChanged();

        img_male.setImageResource(R.drawable.icon_male);
        img_female.setImageResource(R.drawable.icon_female);

        // An empty MOBILE_NO extra means an existing user is editing the profile, so the number
        // comes from the local user table instead.
        PASSED_MOBILE_NO = getIntent().getStringExtra("MOBILE_NO");
        textView_mobileNo.setText(PASSED_MOBILE_NO);
        MODE = "1";
        if(PASSED_MOBILE_NO.equals(""))
        {
            GetUserInfo getUserInfo = new GetUserInfo(this);
            PASSED_MOBILE_NO = getUserInfo.getUser_Name();
            textView_mobileNo.setText(PASSED_MOBILE_NO);
            btn_submit.setText("Update");
            MODE = "2";
                //Getting current user info
            new UserData().execute();
        }

        img_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
                try {
                    // The picked place comes back through onActivityResult; if Play Services is
                    // missing or needs repair, the exception is only printed and no picker opens.
                    startActivityForResult(builder.build(Activity_UserDetails.this), PLACE_PICKER_REQUEST);
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                }
            }
        });


        //OnClick Listener
        img_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting a gender sets the value that is sent and swaps the icons so that only
                // the chosen one is highlighted.
                USER_GENDER = "Male";
                img_male.setImageResource(R.drawable.icon_male_primary);
                img_female.setImageResource(R.drawable.icon_female_2);
            }
        });

        img_female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                USER_GENDER = "Female";
                img_female.setImageResource(R.drawable.icone_female_primary);
                // Resets the male icon to its plain drawable so that the two icons never show as
                // selected together.
                img_male.setImageResource(R.drawable.icon_male);
            }
        });

        // Produces 90 entries, "10" to "99"; UserData depends on this start value when it selects
        // a stored age.
        for (int i = 10; i < 100; i++)
        {
            list_age.add(String.valueOf(i));
        }

        mAdapter = new ArrayAdapter(Activity_UserDetails.this, android.R.layout.simple_spinner_dropdown_item, list_age);
        spn_age.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();


        //On Button Submit Click Lisner
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //check if selected or not for BASED CITY..
                int pos = spn_basedcity.getSelectedItemPosition();
                if(pos < 0 || pos >= list_cityID.size() || list_cityID.get(pos).toString().equalsIgnoreCase("0")){

                    Toast.makeText(getApplicationContext(), "Please Select BaseCity", Toast.LENGTH_LONG).show();
                }
                else if (isValidateUserData()) {
                    // The UserRegistration constructor reads the form values here on the UI
                    // thread, before the task starts.
                    new UserRegistration().execute();
                }
            }
        });


        //-------------Getting BASE city list--------------------//
        new BasedCity().execute();
    }

    //Override on Android Back Button..
    @Override
    public void onBackPressed() {
        // Asks for confirmation before leaving; YES finishes the activity, and NO only closes the
        // dialog, so the form stays as it is.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this , R.style.MyAlertDialogStyle);
        dialog.setMessage("Want to leave this page. Changes will not be saved.")
                .setCancelable(false)
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = dialog.create();
        alert.show();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // Only a successful picker result is handled; a cancelled picker leaves the earlier
        // address, coordinates, city and pincode unchanged.
        if (requestCode == PLACE_PICKER_REQUEST && resultCode == RESULT_OK) {
            Place place = PlacePicker.getPlace(data, this);
            String toastMsg = String.format("Place: %s", place.getName());
            String addressText = (String) place.getAddress();
            // The saved address joins the "Place: name" text and the formatted address with a
            // space, while the screen shows them on separate lines along with the coordinates.
            USER_ADDRESS = toastMsg + " " + addressText;
            // The coordinates are kept as decimal strings, for example "18.5204" and "73.8567".
            USER_LATITUTE = String.valueOf(place.getLatLng().latitude);
            USER_LONGITUTE = String.valueOf(place.getLatLng().longitude);
            etxt_location.setText(toastMsg + "\n" + addressText +"\n" + " Lattitude - " + USER_LATITUTE + " Longitute - " + USER_LONGITUTE  );

            // Reverse geocode the picked place to get city and postal code
            Geocoder geocoder = new Geocoder(Activity_UserDetails.this, Locale.getDefault());
            List<Address> addresses = null;

            try {
                // Asks for at most one address; an IOException leaves addresses null, so the city
                // and pincode views keep their previous text.
                addresses = geocoder.getFromLocation(place.getLatLng().latitude,place.getLatLng().longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (addresses != null && !addresses.isEmpty()) {
                // Locality or postal code may be null for the first result, and the TextView then
                // shows nothing.
                String city = addresses.get(0).getLocality();
                String postalCode = addresses.get(0).getPostalCode();

                // set the data
                textview_city.setText(city);
                textview_pipncode.setText(postalCode);
            }

        }
    }

    //Basic Validation Function
    private boolean isValidateUserData() {
        // Runs all checks before reporting, so a single Snackbar covers any combination of missing
        // gender, address or base city.
        boolean error = false;
        if(USER_GENDER.equals("")) {
            error = true;
        }
        if(USER_ADDRESS.equals(""))
        {
            error = true;
        }
        // Position 0 is the "Select City" placeholder; the error mark is set on the selected
        // spinner view, which is cast to a TextView, and is cleared again once a real city is
        // chosen.
        if (spn_basedcity.getSelectedItemPosition() == 0) {
            error = true;
            ((TextView) spn_basedcity.getSelectedView()).setError("Select BaseCity");
        } else {
            ((TextView) spn_basedcity.getSelectedView()).setError(null);
        }

        if (error) {
            Snackbar.make(btn_submit, "Please selelect your gender and location.", Snackbar.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }


    //  ******** Insert User Information in sql lite   *******
    public void Insert_UserInfo(String userid, String User_Name, String password, String basedcityId ,String basedcityName,
                                String Islogin, String IsRemmberme, String company_name,
                                String email, String mobile, String user_type,
                                String Company_Code, String Company_Branch ,String Company_BranchName , String ApplicableBranchesId) {
        // Opens the local database with Open_Helper, replaces the login table contents with one
        // row built from the arguments, and closes the database.
        Open_Helper dbcon = new Open_Helper(this);
        SQLiteDatabase db = dbcon.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Deleting every row first keeps the table at exactly one signed-in user, so a new save
        // replaces any earlier user.
        db.delete("tbl_Userloin", null, null);

        values.put("User_ID",userid);
        values.put("User_Name", User_Name);
        values.put("Password", password);
        values.put("BasedcityId", basedcityId);
        values.put("BasedcityName", basedcityName);
        values.put("User_Type", user_type);
        values.put("Islogin",Islogin);
        values.put("Is_RememberMe", IsRemmberme);
        values.put("Company_Name",company_name);
        values.put("Email",email);
        values.put("Mobile", mobile);
        values.put("CompanyCode", Company_Code);
        values.put("CompanyBranch", Company_Branch);
        values.put("CompanyBranchName", Company_BranchName);
        values.put("ApplicableBranchId", ApplicableBranchesId);
        db.insert("tbl_Userloin", null, values);

        db.close();
    }

    //---------Check if Google play service exist ---------------------------------------------
    private boolean checkPlayServices() {
        // Returns true only on SUCCESS; a recoverable error shows the Play Services dialog, any
        // other error shows a toast, and both return false.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(getApplicationContext(),"This device is not supported - Google Play Services.", Toast.LENGTH_LONG).show();
            }
            return false;
        }
        return true;
    }


     //Saving Registration id for push notification
    public void saveID_for_PushNotification(){
        // Registers with GCM only when no id is stored yet, and any exception is logged instead of
        // ending the flow after a save.
        try {
            // Check device for Play Services APK. If check succeeds, proceed with
            // GCM registration.
            if (checkPlayServices()) {
                gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
                regid = getRegistrationId(getApplicationContext());
                if (regid.isEmpty()) {
                    registerInBackground();
                }
            }
        } catch (Exception ex) {
            Log.e("Login error",""+ex);
        }
    }

    //---------------Getting Registration id for push notification---------------------
    private SharedPreferences getGCMPreferences(Context context) {
        // The registration ID is kept in shared preferences.
        return getApplicationContext().getSharedPreferences(MainActivity.class.getSimpleName(),Context.MODE_PRIVATE);
    }

    private String getRegistrationId(Context context){
        final SharedPreferences prefs = getGCMPreferences(context);
        // Returns "" when no id has been stored, which tells saveID_for_PushNotification to
        // register.
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            return "";
        }

        prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);

        return registrationId;
    }

    private void registerInBackground() {

        // gcm.register and the server call block on the network, so both run on a background
        // thread; onPostExecute does nothing.
        new AsyncTask(){
            @Override
            protected Object doInBackground(Object[] objects) {
                String msg = "";
                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(context);
                    }
                    regid = gcm.register(SENDER_ID);

                    // Send the registration id for this mobile number to the server
                    String mobileno = MobileNo.toString();
                    // Sends the mobile number and the new registration id to the server through
                    // the saveRegistrationID call.
                    String str_savePushNotificationID = new UshopParser("saveRegistrationID").saveRegistrationID(mobileno,regid).toString();

                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
            }
        }.execute(null,null,null);

    }


    /**********    Background task for saving the customer     *****************/
    private class UserRegistration extends AsyncTask<String, Integer, String> {

        private ProgressDialog dialog;
        /**
         * A snapshot of the form values, taken in the constructor on the UI thread, because
         * doInBackground runs off the UI thread and must not read views.
         */
        private String USER_AGE = "", city ="" , pincode ="" , bcity="" , bcityname="";
        public UserRegistration() {
            //Getting input user Data
            USER_AGE = spn_age.getSelectedItem().toString();
            city = textview_city.getText().toString();
            pincode =textview_pipncode.getText().toString();

            // The same spinner position indexes both lists, so the id and the name saved together
            // always belong to the same city.
            bcity = list_cityID.get(spn_basedcity.getSelectedItemPosition()).toString();
            bcityname = list_cityName.get(spn_basedcity.getSelectedItemPosition()).toString();
        }

        @Override
        protected void onPreExecute() {
            // The dialog cannot be dismissed by touching outside it, so the form stays blocked
            // until onPostExecute dismisses it.
            dialog = new ProgressDialog(Activity_UserDetails.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            //Web service call for saving the customer and return response in string

            String str_response = String.valueOf( new UshopParser("UserSave").UserRegister(MODE, "1", CurrentUserId, PASSED_MOBILE_NO, PASSED_MOBILE_NO, "", USER_GENDER, USER_AGE, PASSED_MOBILE_NO, "", USER_ADDRESS, USER_LATITUTE, USER_LONGITUTE, city, pincode, "", "", "", "", bcity));
            return str_response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();

            // A numeric response is the saved user id; anything else is an error message
            if (s.matches("[0-9]+")) {

                //  ******** Selected base city *******
                String basecityid = bcity;
                String basecityname = bcityname;

                // The numeric reply, for example "125", becomes User_ID; the mobile number fills
                // User_Name, Password and Mobile, with Islogin "1", Is_RememberMe "0" and
                // User_Type "CUST". A reply such as "-5" or "Error" goes to the error branch
                // instead.
                Insert_UserInfo(s, PASSED_MOBILE_NO, PASSED_MOBILE_NO, basecityid ,basecityname , "1", "0", "",
                        "", PASSED_MOBILE_NO, "CUST", "", "","","");

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Activity_UserDetails.this,R.style.MyAlertDialogStyle);
                alertDialogBuilder.setTitle("Success");
                alertDialogBuilder.setMessage("Save successfully.");
                alertDialogBuilder.setCancelable(false);
                // The dialog cannot be cancelled, so the user has to press this button, which
                // opens MainActivity, starts push registration and closes this screen.
                alertDialogBuilder.setPositiveButton("Let's In", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(Activity_UserDetails.this,MainActivity.class);
                        startActivity(intent);

                        //Saving push notification registration id on the server
                        MobileNo = PASSED_MOBILE_NO;
                        // MobileNo has to be assigned before this call, because the background
                        // registration sends it to the server.
                        saveID_for_PushNotification();

                        finish();
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
            else{
                // Any non-numeric reply is shown as the dialog message; OK only closes the dialog,
                // and the form stays open for another try.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Activity_UserDetails.this,R.style.MyAlertDialogStyle);
                alertDialogBuilder.setTitle("Caution!");
                alertDialogBuilder.setMessage(s);
                alertDialogBuilder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }

        }
    }

    /**********    Background task for getting current user details     *****************/
    private class UserData extends AsyncTask<String, Integer, String> {

        private ProgressDialog dialog;
        private String USER_MOBILE = "" ;

        public UserData() {
        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(Activity_UserDetails.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            //Web service call for getting the customer and return response in string

            String str_response = String.valueOf( new UshopParser("RetriveCustomers").RetriveCustomers("1", PASSED_MOBILE_NO));
            return str_response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();

            try {
                String jsonStr = String.valueOf(s);
                // A parse error, a missing key or a non-numeric Age ends the fill at that point
                // with a message, leaving the fields set so far.
                JSONObject jsonObj = new JSONObject(String.valueOf(jsonStr));
                JSONArray jsonArray = jsonObj.getJSONArray("Table");
                if (jsonArray.length() != 0) {
                    // Each row overwrites the same fields, so when several rows come back, the
                    // last one decides what is shown.
                    for (int i = 0; i <jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        String userid = c.getString("User_Id");
                        CurrentUserId = userid;
                        String basedCityID = c.getString("User_City");
                        // The User_City value is shown in the city text view, the same view that
                        // the geocoder fills after a pick.
                        textview_city.setText(basedCityID);
                        String pincode = c.getString("User_PinCode");
                        textview_pipncode.setText(pincode);
                        String location = c.getString("User_Location");
                        etxt_location.setText(location);

                        USER_LATITUTE = c.getString("UserLoc_Latitute");
                        USER_LONGITUTE = c.getString("UserLoc_Longitude");

                        // Age list starts at 10
                        int age = Integer.parseInt(c.getString("Age"));
                        // Turns the age into a spinner position, for example 25 into position 15,
                        // because the list starts at "10".
                        spn_age.setSelection(age-10);
                        if(c.getString("Gender").equalsIgnoreCase("Male")){
                            // performClick runs the gender listeners, so USER_GENDER and the icons
                            // update as if tapped; any value other than "Male" selects Female.
                            img_male.performClick();
                        }else{
                            img_female.performClick();
                        }
                    }
                }
            }catch (Exception e){
                Toast.makeText(Activity_UserDetails.this, "Unable to load your profile details.", Toast.LENGTH_LONG).show();
            }

        }
    }


    //-----------getting base city list from server---------
    private class BasedCity extends AsyncTask<String, Integer, String> {

        private ProgressDialog dialog;
        private String USER_MOBILE = "" ;

        public BasedCity() {
        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(Activity_UserDetails.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            //Web service call for base cities and return response in string

            String str_response = String.valueOf( new UshopParser("RetriveBaseCity").RetriveBaseCity());
            // Fetches the base-city list; like the other tasks, a null reply becomes the text
            // "null" and then fails JSON parsing.
            return str_response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();

            try {
                // Clearing both lists and then adding the placeholder first keeps them aligned;
                // for example the rows {7, "Pune"} give ids ["0","7"] and names ["Select
                // City","Pune"].
                list_cityName.clear();
                list_cityID.clear();

                list_cityName.add("Select City");
                list_cityID.add("0");

                String jsonStr = String.valueOf(s);
                JSONObject jsonObj = new JSONObject(String.valueOf(jsonStr));
                JSONArray jsonArray = jsonObj.getJSONArray("Table");
                if (jsonArray.length() != 0) {
                    for (int i = 0; i <jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        String basecityid = c.getString("BaseCity_Id");
                        String basecityname = c.getString("BaseCity_Name");
                        list_cityID.add(basecityid);
                        list_cityName.add(basecityname);
                    }
                    // Setting the adapter again, together with the notify call, makes the spinner
                    // show the new list, starting at the placeholder.
                    spn_basedcity.setAdapter(bcityAdapter);
                    bcityAdapter.notifyDataSetChanged();
                }
            }catch (Exception e){
                Toast.makeText(Activity_UserDetails.this, "Unable to load the city list.", Toast.LENGTH_LONG).show();
            }

        }
    }

}
