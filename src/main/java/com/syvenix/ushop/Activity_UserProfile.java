/*
 * Lets a user fill in and save a customer profile of gender, age, base city, location, city and
 * pincode, against a mobile number. onCreate wires the views, starts BasedCity to load the city
 * spinner and, when no number arrives in the intent, starts UserData to prefill the form for an
 * update. The place picker and a geonames postal lookup fill the location, city and pincode
 * fields. Submit validates the two spinners, then UserRegistration snapshots the form and sends it
 * to the server. On a numeric reply it stores a single local login row, then starts push
 * registration and closes.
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
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.syvenix.ushop.Support.Gps_Tracker;
import com.syvenix.ushop.Support.URLSuppoter;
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
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_UserProfile extends AppCompatActivity {

    private EditText  edittext_pipncode,textview_city;
    private TextView etxt_location,textview_pipncode,textView_mobileNo;
    private ImageView img_male,img_female,img_location;
    private Button btn_submit;
    private Spinner spn_age,spn_basedcity;
    private ArrayList<String> list_age = new ArrayList<>();
    private ArrayAdapter mAdapter,bcityAdapter;
    /**
     * Request code for the place picker; onActivityResult acts only on results carrying this code
     * with RESULT_OK.
     */
    private int PLACE_PICKER_REQUEST = 1;
    /**
     * Form state shared across the listeners and the AsyncTasks; the location fields are set by
     * onActivityResult or UserData and read when UserRegistration sends the profile.
     */
    private String PASSED_MOBILE_NO = "",USER_ADDRESS="",USER_LATITUTE="",USER_LONGITUTE="",USER_GENDER="",CurrentUserId="",MODE = "";
    private Gps_Tracker gps;
    private GetUserInfo userinfo;
    /**
     * Parallel to list_cityName: index i of one matches index i of the other, so a spinner
     * position can look up the id of the chosen city.
     */
    private ArrayList<String> list_cityID = new ArrayList<>();
    private ArrayList<String> list_cityName = new ArrayList<>();
    private LinearLayout layout_location;

    //Push Notification
    public static final String PROPERTY_REG_ID = "YOUR_API_KEY";
    /**
     * Passed to gcm.register in registerInBackground.
     */
    protected String SENDER_ID = "YOUR_SENDER_ID";
    /**
     * Request code handed to the Play Services error dialog when the problem is one the user can
     * resolve.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private GoogleCloudMessaging gcm = null;
    private String regid = null;
    private Context context = null;
    /**
     * Copied from PASSED_MOBILE_NO just before push registration, and sent with the registration
     * id.
     */
    private String MobileNo="";
    private static final String PROPERTY_APP_VERSION = "1.0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__user_profile);
        getSupportActionBar().setTitle("Profile");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().  setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        userinfo = new GetUserInfo(this);
        img_male = (ImageView) findViewById(R.id.img_male);
        img_female = (ImageView) findViewById(R.id.img_female);
        img_location = (ImageView) findViewById(R.id.img_location);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        spn_age = (Spinner) findViewById(R.id.spn_age);
        etxt_location = (TextView) findViewById(R.id.etxt_location);
        textView_mobileNo = (TextView) findViewById(R.id.textView_mobileNo);
        textview_city = (EditText) findViewById(R.id.textview_city);
        edittext_pipncode = (EditText) findViewById(R.id.edittext_pipncode);
        spn_basedcity = (Spinner) findViewById(R.id.spn_basedcity);
        layout_location = (LinearLayout) findViewById(R.id.layout_location);


        // The adapter wraps list_cityName itself, so BasedCity can refill that list later and only
        // needs to notify the adapter.
        bcityAdapter =
                new ArrayAdapter<String>(this,
                        android.R.layout.simple_spinner_dropdown_item, list_cityName);
        spn_basedcity.setAdapter(bcityAdapter);
        bcityAdapter.notifyDataSetChanged();
        // Runs at once, so the city spinner is loading while the rest of the screen is set up.
        new BasedCity().execute();



        img_male.setImageResource(R.drawable.icon_male);
        img_female.setImageResource(R.drawable.icon_female_2);


        // A number in the extra means a new profile for that number; MODE "1" is sent with it to
        // the server.
        PASSED_MOBILE_NO = getIntent().getStringExtra("MOBILE_NO");
        textView_mobileNo.setText(PASSED_MOBILE_NO);
        MODE = "1";

       // An empty extra switches to MODE "2": the number comes from the locally stored user, the
       // button reads Update, and UserData fills in the form.
       if(PASSED_MOBILE_NO.equals(""))
        {
            // No number passed: edit the profile of the logged-in user
            PASSED_MOBILE_NO = new GetUserInfo(this).getUser_Name();
            textView_mobileNo.setText(PASSED_MOBILE_NO);
            btn_submit.setText("Update");
            MODE = "2";
            new UserData().execute();
        }
        img_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker result comes back through onActivityResult; if Play Services is
                // missing or needs repair, the exception is only printed and nothing opens.
                PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
                try {
                    startActivityForResult(builder.build(Activity_UserProfile.this), PLACE_PICKER_REQUEST);
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                }
            }
        });

        img_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen gender is kept as the text "Male" or "Female" and sent as is; the two
                // icons swap so only the chosen one is highlighted.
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
                img_male.setImageResource(R.drawable.icon_male);
            }
        });

        // Index 0 is a placeholder that isValidateUserData rejects; index i after it holds age
        // i+9, e.g. index 1 is "10" and index 90 is "99".
        list_age.add("Select Age");
        for (int i = 10; i < 100; i++) {
            list_age.add(String.valueOf(i));
        }

        mAdapter =
                new ArrayAdapter<String>(this,
                        android.R.layout.simple_spinner_dropdown_item, list_age);
        spn_age.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Nothing is sent unless a base city and an age other than the placeholders are
                // chosen.
                if(isValidateUserData())
                {
                    new UserRegistration().execute();
                }

            }
        });
        // Disabled, so the pincode is not typed by hand; it is filled by onActivityResult or
        // UserData.
        edittext_pipncode.setEnabled(false);
        edittext_pipncode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                String code = edittext_pipncode.getText().toString();

                // A lookup runs only when focus leaves the field and the text is exactly six
                // characters, e.g. "400001"; shorter or longer codes are ignored.
                if (hasFocus == false) {
                    if (code.length() == 6) {
                        edittext_pipncode.setError(null);
                        getPinCodeDetails(code);
                    }
                }
            }
        });
        edittext_pipncode.addTextChangedListener(new TextWatcher() {
            String pincode = edittext_pipncode.getText().toString();
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reaching six characters clears any old error and moves focus to the city field,
                // which can fire the focus listener above and start the lookup.
                if (s.length() == 6) {
                    edittext_pipncode.setError(null);
                    textview_city.requestFocus();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through onBackPressed, so it also asks for confirmation; the
        // method returns true for every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {

        AlertDialog.Builder Alertbox = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        // The dialog cannot be cancelled, so the screen closes only when YES is pressed.
        Alertbox.setMessage("Want to leave this page. Changes will not be saved.")
                .setCancelable(false)
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Activity_UserProfile.this.finish();
                    }
                })

                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        AlertDialog dialog = Alertbox.create();
        dialog.show();

    }

    /**
     * Loads the base city list from the server into the parallel city lists behind spn_basedcity.
     */
    private class BasedCity extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String USER_MOBILE = "";

        public BasedCity() {

        }

        @Override
        protected void onPreExecute() {

            dialog = new ProgressDialog(Activity_UserProfile.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // UshopParser does the server call off the main thread; its result is turned into a
            // string, so a null result becomes "null".
            UshopParser parser = new UshopParser("RetriveBaseCity");
            Object objstring = parser.RetriveBaseCity();
            return String.valueOf(objstring);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();

            try {
                // Both lists are cleared and given the placeholder at index 0 ("Select City" with
                // id "0") first, which keeps them the same length and in step.
                list_cityName.clear();
                list_cityID.clear();
                list_cityName.add("Select City");
                list_cityID.add("0");

                String result1 = String.valueOf(result);
                // Expects an object whose "Table" array holds one object per city with BaseCity_Id
                // and BaseCity_Name.
                JSONArray jsonArray_info = new JSONObject(result1).getJSONArray("Table");

                if (jsonArray_info.length() != 0) {

                    for (int i = 0; i < jsonArray_info.length(); i++) {
                        JSONObject temp = jsonArray_info.getJSONObject(i);
                        String id = temp.getString("BaseCity_Id");
                        String name = temp.getString("BaseCity_Name");
                        list_cityID.add(id);
                        list_cityName.add(name);
                    }

                    spn_basedcity.setAdapter(bcityAdapter);
                    bcityAdapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
                Log.e("BasedCity", "" + e);
                Toast.makeText(Activity_UserProfile.this, "Unable to load cities. Please try again.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sends the form to the server and, on a numeric reply, saves the login row locally and asks
     * for push registration.
     */
    private class UserRegistration extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String USER_AGE = "";
        private String city ="",pincode="",bcity="",bcityname="",screatedby="";

        /**
         * Runs on the main thread when the task is created, so it reads the widgets before any
         * background work; the city id and name come from the same spinner position in the
         * parallel lists.
         */
        public UserRegistration() {
            USER_AGE = spn_age.getSelectedItem().toString();
            city = textview_city.getText().toString();
            pincode = edittext_pipncode.getText().toString();
            bcity = list_cityID.get(spn_basedcity.getSelectedItemPosition()).toString();
            bcityname = list_cityName.get(spn_basedcity.getSelectedItemPosition()).toString();
            // Overwrites USER_ADDRESS with the text shown in etxt_location, so what is sent is
            // that display text, not the value onActivityResult built.
            USER_ADDRESS = etxt_location.getText().toString();
        }


        @Override
        protected void onPreExecute() {

            dialog = new ProgressDialog(Activity_UserProfile.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            UshopParser parser = new UshopParser("UserSave");
            // CurrentUserId is set only by UserData, so in MODE "1" it goes out as an empty
            // string; the mobile number fills three of the arguments.
            Object objstring = parser.UserRegister(MODE, "1", CurrentUserId, PASSED_MOBILE_NO, PASSED_MOBILE_NO, "",USER_GENDER, USER_AGE, PASSED_MOBILE_NO, "", USER_ADDRESS, USER_LATITUTE, USER_LONGITUTE,city,pincode,"","","","",bcity);

            return String.valueOf(objstring);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();

            // A reply made only of digits counts as success and is used as the user id, e.g. "57"
            // is stored as User_ID "57"; any other reply, an error text included, is shown to the
            // user as it is.
            if (result.matches("[0-9]+")){
                // Stores the mobile number as both name and password, with login flag "1",
                // remember flag "0" and user type "CUST".
                Insert_UserInfo(result,PASSED_MOBILE_NO,PASSED_MOBILE_NO,bcity,bcityname,"1","0","","",PASSED_MOBILE_NO,"CUST","","","","");
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_UserProfile.this, R.style.MyAlertDialogStyle);
                builder.setTitle("Success");
                builder.setMessage("Save successfully.");
                builder.setCancelable(false);
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Push registration starts only after the user presses Ok, and the screen
                        // closes right after it starts.
                        MobileNo = PASSED_MOBILE_NO;
                        saveID_for_PushNotification();
                        finish();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

            }else{
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_UserProfile.this, R.style.MyAlertDialogStyle);
                builder.setTitle("Caution!");
                builder.setMessage(result);
                builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing, but close the dialog

                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }

        }
    }

    /**
     * In update mode, fetches the stored profile for PASSED_MOBILE_NO and fills the form from it.
     */
    private class UserData extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String USER_MOBILE = "";

        public UserData() {
        }

        @Override
        protected void onPreExecute() {

            dialog = new ProgressDialog(Activity_UserProfile.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            UshopParser parser = new UshopParser("RetriveCustomers");
            // The first argument "1" is sent as it stands; the number picks the customer.
            Object objstring = parser.RetriveCustomers("1", PASSED_MOBILE_NO);
            return String.valueOf(objstring);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();

            try {
                String result1 = String.valueOf(result);
                JSONArray jsonArray_info = new JSONObject(result1).getJSONArray("Table");

                if (jsonArray_info.length() != 0) {

                    String baseCity_Id = "";

                    for (int i = 0; i < jsonArray_info.length(); i++) {
                        JSONObject temp = jsonArray_info.getJSONObject(i);

                        String id = temp.optString("User_Id");
                        // If the array holds more than one row, each row overwrites these fields,
                        // so the last row wins.
                        CurrentUserId = id;
                        textview_city.setText(temp.optString("User_City"));
                        edittext_pipncode.setText(temp.optString("User_PinCode"));
                        etxt_location.setText(temp.optString("User_Location"));

                        USER_LATITUTE = temp.optString("UserLoc_Latitute");
                        USER_LONGITUTE = temp.optString("UserLoc_Longitude");
                        baseCity_Id = temp.optString("BaseCity_Id");

                        // A blank or non-numeric Age leaves the age spinner as it is.
                        String ageText = temp.optString("Age").trim();
                        if (ageText.matches("[0-9]+")) {
                            int age = Integer.parseInt(ageText);

                            spn_age.setSelection(age-9);
                        }

                        if (!temp.optString("Gender").equalsIgnoreCase("")) {
                            if (temp.optString("Gender").equalsIgnoreCase("Male")) {
                                // performClick runs the same listener as a tap, so USER_GENDER and
                                // the icons are set together; any gender text other than "Male"
                                // selects Female.
                                img_male.performClick();
                            } else {
                                img_female.performClick();
                            }
                        }
                    }

                    // Finds the spinner position whose city id matches the profile's; this only
                    // hits once BasedCity has filled list_cityID, and with no match the selection
                    // stays as it was.
                    for(int z=0;z<list_cityID.size();z++)
                    {
                        if(list_cityID.get(z).toString().equalsIgnoreCase(baseCity_Id))
                        {
                            spn_basedcity.setSelection(z);
                            break;
                        }
                    }

                }

            } catch (Exception e) {
                Log.e("UserData", "" + e);
                Toast.makeText(Activity_UserProfile.this, "Unable to load profile details.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Builds a geonames postal code lookup for India and runs it in the background; the pincode
     * goes into the query without encoding.
     */
    public void getPinCodeDetails(String pincode)
    {
        String   URL = "http://api.geonames.org/postalCodeLookupJSON?postalcode="+pincode+"&country=in&username=YOUR_GEONAMES_USERNAME";
        HttpAsyncTask task = new HttpAsyncTask();
        task.execute(URL);
    }

    /**
     * Fetches the lookup URL and, on the main thread, puts the district of the first match into
     * the city field.
     */
    private class HttpAsyncTask extends AsyncTask<String, Void, String> {
        private ProgressDialog dialog;
        private URLSuppoter supporter;
        private String country,Country,Taluka,place;
        private boolean Wrong_pin=false;
        @Override
        protected String doInBackground(String... urls) {
            supporter = new URLSuppoter();
            return supporter.GET(urls[0]);
        }
        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(Activity_UserProfile.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {

            dialog.dismiss();

            try {
                JSONObject jsonObject = new JSONObject(result);
                // An empty "postalcodes" array means the code is not known, so an error is shown
                // on the pincode field and the city stays unchanged.
                JSONArray jsonArray = jsonObject.getJSONArray("postalcodes");

                if (jsonArray.length() == 0)
                {

                    edittext_pipncode.setError("Invalid Pincode!");
                } else {

                    // Only the first match is used, and its adminName2 value becomes the city.
                    String city = jsonArray.getJSONObject(0).getString("adminName2").toString();

                    textview_city.setText(city);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and results for other request codes are ignored.
        if (requestCode == PLACE_PICKER_REQUEST && resultCode == RESULT_OK) {

            Place place = PlacePicker.getPlace(data, this);
            // The name gets a "Place: " prefix, e.g. "Place: Central Park", and that prefixed text
            // is what etxt_location shows.
            String name = String.format("Place: %s", place.getName());
            String address = (String) place.getAddress();

            USER_ADDRESS = name + " " + address;
            USER_LATITUTE = String.valueOf(place.getLatLng().latitude);
            USER_LONGITUTE = String.valueOf(place.getLatLng().longitude);
            etxt_location.setText(name + "\n" + address + "\n Lattitude - " + USER_LATITUTE + " Longitute - " + USER_LONGITUTE);
            Geocoder geocoder = new Geocoder(Activity_UserProfile.this, Locale.getDefault());
            List<Address> addresses = null;
            try {
                // Reverse geocoding for at most one address; an IOException leaves addresses null,
                // so city and pincode stay as they were.
                addresses = geocoder.getFromLocation(place.getLatLng().latitude, place.getLatLng().longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (addresses != null && !addresses.isEmpty()) {
                String location = addresses.get(0).getLocality();
                String pincode = addresses.get(0).getPostalCode();

                // Setting the pincode text can fire the TextWatcher, which moves focus to the city
                // field when the code has six characters.
                textview_city.setText(location);
                edittext_pipncode.setText(pincode);
            }
        }
    }

    /**
     * Returns true only when neither spinner is on its index-0 placeholder; each spinner gets its
     * own error mark, so both can be flagged at once.
     */
    private boolean isValidateUserData()
    {
      int Chkflag=0;

        // The cast works because the dropdown layout's rows are TextViews.
        if(spn_basedcity.getSelectedItemPosition()==0)
        {
            ((TextView)spn_basedcity.getSelectedView()).setError("Select BaseCity");
            Chkflag=Chkflag+1;
        }else
        {
            ((TextView)spn_basedcity.getSelectedView()).setError(null);
        }
        if(spn_age.getSelectedItemPosition()==0)
        {
            ((TextView)spn_age.getSelectedView()).setError("Select Age");
            Chkflag=Chkflag+1;
        }else
        {
            ((TextView)spn_age.getSelectedView()).setError(null);
        }


        if(Chkflag==0)
        {
            return true;
        }else
        {
            return false;
        }


    }

    /**
     * Deletes every row of tbl_Userloin before inserting, so the table holds one row only: the
     * user saved last.
     */
    public void Insert_UserInfo(String ID, String Name, String Password, String Cityid, String Cityname, String isLogin, String isRemember, String CompanyName, String Email, String Mobile, String UserType, String CompanyCode, String CompanyBranch, String CompanyBranchName,String ApplicableBranchId) {

        SQLiteDatabase sqldb = new Open_Helper(this).getWritableDatabase();
        ContentValues SaveUserInfo = new ContentValues();
        sqldb.delete("tbl_Userloin",null,null);

        SaveUserInfo.put("User_ID", ID);
        SaveUserInfo.put("User_Name", Name);
        SaveUserInfo.put("Password", Password);
        SaveUserInfo.put("BasedcityId", Cityid);
        SaveUserInfo.put("BasedcityName", Cityname);
        SaveUserInfo.put("User_Type", UserType);
        SaveUserInfo.put("Islogin", isLogin);
        SaveUserInfo.put("Is_RememberMe", isRemember);
        SaveUserInfo.put("Company_Name", CompanyName);
        SaveUserInfo.put("Email", Email);
        SaveUserInfo.put("Mobile", Mobile);
        SaveUserInfo.put("CompanyCode", CompanyCode);
        SaveUserInfo.put("CompanyBranch", CompanyBranch);
        SaveUserInfo.put("CompanyBranchName", CompanyBranchName);
        SaveUserInfo.put("ApplicableBranchId", ApplicableBranchId);
        sqldb.insert("tbl_Userloin", null, SaveUserInfo);
        sqldb.close();

    }



    /**
     * Checks whether Google Play Services is available on the device.
     */

    private boolean checkPlayServices() {
        // Returns false both when the user is shown a dialog to repair Play Services and when only
        // a toast is possible.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(getApplicationContext(), "This device is not supported - Google Play Services.", Toast.LENGTH_LONG).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Registration is skipped when Play Services is missing or an id is already stored; only an
     * empty stored id starts registerInBackground, and any exception is only logged.
     */
    public void saveID_for_PushNotification() {

        try {

            if (checkPlayServices()) {
                gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
                regid = getRegistrationId(getApplicationContext());
                if (regid.isEmpty()) {
                    registerInBackground();
                }
            }

        } catch (Exception ex) {
            Log.e("Login error", "" + ex);
        }
    }

    private SharedPreferences getGCMPreferences(Context context) {

        // Always reads the app-wide preferences file named after MainActivity's simple class name.
        return getApplicationContext().getSharedPreferences(MainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
    }


    /**
     * Returns the registration id stored under the PROPERTY_REG_ID key, or "" when none is stored,
     * which is what makes saveID_for_PushNotification register.
     */
    private String getRegistrationId(Context context) {
        SharedPreferences prefs = getGCMPreferences(context);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            return "";
        }
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);


        return registrationId;
    }


    /**
     * Registers with GCM off the main thread and sends the mobile number and new id to the server
     * via saveRegistrationID.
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
                    // gcm.register blocks, which is why it runs in doInBackground; an IOException
                    // from it or from the server call skips the rest and keeps only a message
                    // text.
                    regid = gcm.register(SENDER_ID);
                    String mobile = MobileNo.toString();
                    UshopParser parser=new UshopParser("saveRegistrationID");
                    Object obj = parser.saveRegistrationID(mobile, regid);
                    String	resultstring = obj.toString();

                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
            }
        }.execute(null, null, null);
    }


    }
