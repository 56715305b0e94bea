/*
 * Lets an admin register a new retailer account or, when started with a "UserID" intent extra,
 * load and update an existing profile. onCreate picks the mode ("1" for new, "2" for update),
 * wires the form and, in update mode, starts UserData to fill the fields and remember the
 * server-side user id. The submit button runs isValidateRegisterData and, only if every check
 * passes, UserRegistration sends the form through UshopParser and treats an all-digit reply as
 * success. Leaving the pincode field with six characters starts HttpAsyncTask, a GeoNames postal
 * lookup whose first match fills the locked City field. The background tasks read shared activity
 * fields (MODE, CurrentUserId, SELECTED_GENDER, userName) directly instead of taking parameters.
 */
package com.syvenix.ushop;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.syvenix.ushop.MaterialBadgeview.MaterialBadgeTextView;
import com.syvenix.ushop.Support.URLSuppoter;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.sqllite.Open_Helper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state lives in plain fields that the inner AsyncTasks read, so each field's value at the
 * moment a task reads it is what gets sent or used.
 */
public class Activity_Admin_NewRetailer extends AppCompatActivity {


    private  AppCompatButton btn_male,btn_Female;
    /**
     * Stays empty until a gender button is pressed; validation never checks it, so a registration
     * can be sent with an empty gender.
     */
    private String SELECTED_GENDER = "";
    private TextInputEditText input_username,input_password,input_confirm_password, input_FullName, input_mobileNO,
            input_Email, input_Pincode,input_City,input_Address;

    /**
     * Holds the "UserID" intent extra; non-empty means the screen edits that user's profile.
     */
    private String userName = "";
    private MaterialBadgeTextView ACbutton_register;

    /**
     * "1" means create and "2" means update; it is sent to the server as-is and also chooses which
     * result dialog onPostExecute shows.
     */
    private String MODE = "";
    /**
     * Filled from "User_Id" by UserData in update mode; in create mode it stays empty and is sent
     * as an empty id.
     */
    private  String CurrentUserId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__admin__new_retailer);
        getSupportActionBar().setTitle("New Retailer");

        btn_male = (AppCompatButton)findViewById(R.id.btn_male);
        btn_Female =(AppCompatButton)findViewById(R.id.btn_Female);

        input_username = (TextInputEditText)findViewById(R.id.input_username);
        input_password = (TextInputEditText)findViewById(R.id.input_password);
        input_confirm_password = (TextInputEditText)findViewById(R.id.input_confirm_password);

        input_FullName = (TextInputEditText)findViewById(R.id.input_FullName);
        input_mobileNO = (TextInputEditText)findViewById(R.id.input_mobileNO);
        input_Email = (TextInputEditText)findViewById(R.id.input_Email);
        input_Pincode =(TextInputEditText) findViewById(R.id.input_Pincode);
        input_City = (TextInputEditText)findViewById(R.id.input_City);

        input_Address =(TextInputEditText) findViewById(R.id.input_Address);
        ACbutton_register = (MaterialBadgeTextView)findViewById(R.id.ACbutton_register);

        // City cannot be typed, only set by the pincode lookup or the profile load, and validation
        // requires it, so a new retailer cannot be saved until a lookup returns a match.
        input_City.setEnabled(false);

        // getStringExtra returns null when the extra is absent, which is why both null and empty
        // are checked before choosing update mode.
        userName = getIntent().getStringExtra("UserID");
        if (userName!=null && !userName.equals(""))
        {
            MODE = "2";
            ACbutton_register.setText("Update");
            getSupportActionBar().setTitle("Profile");
            // The profile loads asynchronously; the progress dialog is what keeps the user from
            // editing the form before the fields are filled.
            new UserData().execute();
        }
        else
        {
            MODE = "1";
        }

        ACbutton_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The request only starts when every validation check passes; failing fields have
                // already been flagged by the validator.
                boolean isvalid = isValidateRegisterData();
                if (isvalid)
                {
                    new UserRegistration().execute();
                }
            }
        });


        btn_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The gender choice is kept only in this field; the drawable tint below is the
                // sole visual cue of which button is selected.
                SELECTED_GENDER = "Male";



                // getCompoundDrawables returns left, top, right, bottom, so index 0 is the left
                // icon; it can be null when the button has no left drawable, hence the checks.
                Drawable[] drawable = btn_male.getCompoundDrawables();
                if (drawable[0] != null) {
                    // MULTIPLY with CYAN marks the chosen button, and the other button's icon is
                    // reset to DKGRAY so only one looks selected.
                    drawable[0].setColorFilter(Color.CYAN, PorterDuff.Mode.MULTIPLY);
                }

                Drawable[] drawableFemale = btn_Female.getCompoundDrawables();
                if (drawableFemale[0] != null) {
                    drawableFemale[0].setColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY);
                }


            }
        });


        btn_Female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mirror of the male handler: records "Female", greys the male icon and highlights
                // the female one.
                SELECTED_GENDER = "Female";
                Drawable[] drawable = btn_male.getCompoundDrawables();
                if (drawable[0] != null) {
                    drawable[0].setColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY);
                }


                Drawable[] drawableFemale = btn_Female.getCompoundDrawables();
                if (drawableFemale[0] != null) {
                    drawableFemale[0].setColorFilter(Color.CYAN, PorterDuff.Mode.MULTIPLY);
                }

            }
        });


        // The pincode is checked when focus leaves, not while typing; every blur with exactly six
        // characters starts a new network lookup, so repeated focus changes repeat the request.
        input_Pincode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String pincode = input_Pincode.getText().toString();
                if (hasFocus)
                {}
                else {
                    // Only the length is tested here, so six characters of any kind reach the
                    // lookup; a code with no match is flagged later by HttpAsyncTask.
                    if (pincode.length()==6)
                    {
                        input_Pincode.setError(null);
                        getPinCodeDetails(pincode);

                    }
                    else
                    {
                        input_Pincode.setError("Invalid!");
                    }
                }
            }
        });

        // Rejects any input containing whitespace in the username field
        InputFilter filter = new InputFilter() {
            // If any character in the inserted range is whitespace the whole inserted chunk is
            // replaced by "", so pasting "ab c" adds nothing; returning null keeps the input
            // unchanged.
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };

        input_username.setFilters(new InputFilter[]{filter});


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }


    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

        Activity_Admin_NewRetailer.this.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the toolbar home arrow does anything, and it behaves like Back; returning true for
        // any item marks every menu selection as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Every check runs even after one fails, so all bad fields show errors at once; checkInt
     * counts the failures and only zero passes. Focus follows each failing check in turn, so the
     * last failing field in this order keeps it. Example: empty address and a 9-digit mobile give
     * checkInt 2, false, and focus on the mobile field. Email and gender are not checked.
     */
    private boolean isValidateRegisterData()
    {
        int checkInt = 0;

        if (input_Address.getText().toString().equals(""))
        {
            checkInt = checkInt + 1;
            input_Address.setError("Your Address!");
            input_Address.requestFocus();
        }
        else {
            input_Address.setError(null);
        }

        // The pincode must be exactly six characters and the mobile number exactly ten; length is
        // the only rule applied to either.
        if(input_Pincode.getText().toString().equals("") ||
                input_Pincode.getText().toString().length() != 6)
        {
            checkInt = checkInt + 1;
            input_Pincode.setError("Pincode!");
            input_Pincode.requestFocus();
        }
        else
        {
            input_Pincode.setError(null);
        }

        if (input_City.getText().toString().equals(""))
        {
            checkInt  = checkInt + 1;
            input_City.setError("City!");
            input_City.requestFocus();
        }
        else
        {
            input_City.setError(null);
        }

        if(input_mobileNO.getText().toString().equals("") ||
                input_mobileNO.getText().toString().length() != 10)
        {
            checkInt = checkInt + 1;
            input_mobileNO.setError("Mobile no!");
            input_mobileNO.requestFocus();
        }
        else
        {
            input_mobileNO.setError(null);
        }

        if (input_FullName.getText().toString().equals(""))
        {
            checkInt = checkInt + 1;
            input_FullName.setError("Your Name!");
            input_FullName.requestFocus();
        }
        else
        {
            input_FullName.setError(null);
        }


        String conPassword = input_confirm_password.getText().toString();
        String password = input_password.getText().toString();

        // Mismatch is tested before emptiness, so two empty passwords pass this check but fail the
        // empty-password check below.
        if (!conPassword.equals(password))
        {
            checkInt = checkInt + 1;
            input_confirm_password.setError("Password didn't match!");
            input_confirm_password.requestFocus();
        }
        else
        {
            input_confirm_password.setError(null);
        }

        if (input_password.getText().toString().equals(""))
        {
            checkInt = checkInt + 1;
            input_password.setError("Your Name!");
            input_password.requestFocus();
        }
        else
        {
            input_password.setError(null);
        }

        if (input_username.getText().toString().equals(""))
        {
            checkInt = checkInt + 1;
            input_username.setError("Username!");
            input_username.requestFocus();
        }
        else
        {
            input_username.setError(null);
        }

        if (checkInt == 0)
        {
            return true;
        }



        return false;
    }

    /**
     * The constructor runs on the UI thread when the task is created, so it copies the field texts
     * there. MODE, CurrentUserId and SELECTED_GENDER are read later from the activity inside
     * doInBackground. Shopname is never assigned and is sent as "".
     */
    private class UserRegistration extends AsyncTask<String,Integer,String>
    {

        private ProgressDialog dialog;

        private String MobileNO = "",Emial = "",Username = "",Password = "",FullName = "", City = "",
                Pincode = "",Address = "",Shopname = "";

        public UserRegistration()
        {
            MobileNO = input_mobileNO.getText().toString();
            Emial = input_Email.getText().toString();
            Username = input_username.getText().toString();
            Password =input_password.getText().toString();

            FullName = input_FullName.getText().toString();
            City = input_City.getText().toString();
            Pincode = input_Pincode.getText().toString();
            Address = input_Address.getText().toString();
        }

        @Override
        protected void onPreExecute() {
            // The dialog cannot be dismissed by an outside touch, which blocks a second submit
            // while the request runs; onPostExecute dismisses it.
            dialog = new ProgressDialog(Activity_Admin_NewRetailer.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            UshopParser parser = new UshopParser("UserSave");
            // The parser's result is passed through String.valueOf so onPostExecute always
            // receives a String; the positional arguments, including the literal "2" and the empty
            // strings, are sent exactly as written.
            return String.valueOf(parser.UserRegister(MODE,"2",CurrentUserId,Username,Password
                    ,FullName, SELECTED_GENDER,"",MobileNO,Emial,
                    "","","",City,Pincode,Address,"",
                    "",Shopname,""));
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();

            if (MODE.equals("1"))
            {
                // A reply made only of digits, such as "42", counts as success; anything else,
                // including an empty string, is shown to the user as the error text.
                boolean userSuccess = s.matches("[0-9]+");
                if (userSuccess)
                {
                    AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(
                            Activity_Admin_NewRetailer.this, R.style.MyAlertDialogStyle
                    );

                    dlgAlert.setTitle("Thank you");
                    dlgAlert.setMessage("Thank you for registration. You will be contacted soon.");
                    dlgAlert.setCancelable(false);
                    dlgAlert.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The success dialog cannot be cancelled, so the screen closes
                                    // only through this OK button.
                                    Activity_Admin_NewRetailer.this.finish();
                                }
                            });

                    dlgAlert.create().show();
                }
                else
                {

                    AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(
                            Activity_Admin_NewRetailer.this, R.style.MyAlertDialogStyle
                    );
                    dlgAlert.setTitle("Error!");
                    dlgAlert.setMessage(s);
                    // The error dialog leaves the activity open with the form intact so the user
                    // can correct it and submit again.
                    dlgAlert.setNegativeButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                    dlgAlert.create().show();
                }
            }
            else
            {
                AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(
                        Activity_Admin_NewRetailer.this, R.style.MyAlertDialogStyle
                );

                // Declared final so the OK listener can read it; the screen closes only after a
                // successful update, and after a failure it stays open for another try.
                final boolean updated = s.matches("[0-9]+");
                dlgAlert.setTitle(updated ? "Update" : "Error!");
                dlgAlert.setMessage(updated ? "Your profile update successfully." : s);
                dlgAlert.setCancelable(false);
                dlgAlert.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (updated) {
                                    Activity_Admin_NewRetailer.this.finish();
                                }
                            }
                        });

                dlgAlert.create().show();
            }
        }
    }

    /**
     * Opens its own writable database, deletes every row in tbl_UserRetailer, then inserts one row
     * built from the arguments, so after the call the table holds only this user; the database is
     * closed before returning.
     */
    public void Insert_UserInfo(String UserId, String UserName,
                                String Password, String islogin, String Is_RememberMe, String companyName,
                                String Email, String Mobile, String User_Type,
                                String CompanyCode, String CompanyBranch, String CompanyBranchName,
                                String ApplicableBranchId)
    {

        SQLiteDatabase sqLiteDatabase = new Open_Helper(Activity_Admin_NewRetailer.this).getWritableDatabase();
        ContentValues values = new ContentValues();

        sqLiteDatabase.delete("tbl_UserRetailer",null,null);

        values.put("User_ID",UserId);
        values.put("User_Name",UserName);
        values.put("Password",Password);
        values.put("User_Type",User_Type);
        values.put("Islogin",islogin);
        values.put("Is_RememberMe",Is_RememberMe);
        values.put("Company_Name",companyName);
        values.put("Email",Email);
        values.put("Mobile",Mobile);
        values.put("CompanyCode",CompanyCode);
        values.put("CompanyBranch",CompanyBranch);
        values.put("CompanyBranchName",CompanyBranchName);
        values.put("ApplicableBranchId",ApplicableBranchId);

        sqLiteDatabase.insert("tbl_UserRetailer",null,values);
        sqLiteDatabase.close();

    }


    /**
     * Builds a GeoNames postal-code lookup for country "in" by appending the pincode directly to
     * the query string; the request runs off the UI thread in HttpAsyncTask.
     */
    public void getPinCodeDetails(String PinCode)
    {
        new HttpAsyncTask().
                execute("http://api.geonames.org/postalCodeLookupJSON?postalcode="+PinCode+"&country=in&username=YOUR_GEONAMES_USERNAME" );
    }

    /**
     * Fetches the lookup URL in the background and, on the UI thread, copies the first match's
     * district name into the City field.
     */
    private class HttpAsyncTask extends AsyncTask<String, Void, String>
    {
        private URLSuppoter supporter;
        private ProgressDialog dialog;
        private String country;
        private String Taluka;
        private String Country;
        private String place;
        private  boolean Wrong_pin = false;

        @Override
        protected String doInBackground(String... urls)
        {

            supporter = new URLSuppoter();
            // URLSuppoter.GET performs the HTTP request; its returned text is handed unchanged to
            // onPostExecute.
            return supporter.GET(urls[0]);


        }
        @Override
        protected void onPreExecute() {

            dialog = new ProgressDialog(Activity_Admin_NewRetailer.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();

            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result)
        {

            // The dialog is dismissed before parsing so it closes even when the reply cannot be
            // parsed.
            dialog.dismiss();
            try {

                // A reply that is not a JSON object with a "postalcodes" array raises
                // JSONException, which is only logged, so City keeps whatever it held before.
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.getJSONArray("postalcodes");

                // An empty array means the code matched nothing and the pincode is flagged;
                // otherwise only the first entry is used, so when several places share a code the
                // first one's adminName2 becomes the city.
                if (jsonArray.length() == 0)
                {
                    input_Pincode.setError("Invalid Pincode!");

                }
                else if(jsonArray.length() > 0)
                {
                    JSONObject object = jsonArray.getJSONObject(0);

                    String city = object.getString("adminName2").toString();
                    input_City.setText(city);
                }



            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

        }
    }


    /**
     * Loads the profile named by userName and fills the form; after it runs, CurrentUserId holds
     * the id that UserRegistration sends in update mode.
     */
    private class UserData extends AsyncTask<String,Integer,String>
    {

        private ProgressDialog dialog;

        private String USER_MOBILE = "";

        public UserData()
        {
        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(Activity_Admin_NewRetailer.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            UshopParser parser = new UshopParser("RetriveUsers");
            // The literal "3" and the empty string are passed to RetriveUser exactly as written,
            // with userName as the last argument.
            return String.valueOf(parser.RetriveUser("3","",userName));
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            try
            {
                s = String.valueOf(s);
                JSONObject response = new JSONObject(String.valueOf(s));
                // An empty "Table" array leaves the form blank and CurrentUserId empty; with
                // several rows each one overwrites the fields, so the last row wins.
                JSONArray array = response.getJSONArray("Table");
                if (array.length() != 0)
                {
                    for (int i =0 ; i < array.length(); i++)
                    {
                        JSONObject object = array.getJSONObject(i);

                        String UserId = object.getString("User_Id");
                        CurrentUserId  = UserId;
                        input_City.setText(object.getString("User_City"));
                        input_Pincode.setText(object.getString("User_PinCode"));
                        input_Address.setText(object.getString("User_Address"));
                        input_FullName.setText(object.getString("Full_Name"));
                        input_mobileNO.setText(object.getString("Mobile_No"));
                        input_Email.setText(object.getString("Email_Id"));
                        input_username.setText(object.getString("User_Name"));
                        input_password.setText(object.getString("Password"));
                        input_confirm_password.setText(object.getString("Password"));
                        // In profile mode the username and both password fields are disabled and
                        // greyed, so only the contact and address details can change; the
                        // passwords are filled identically so the match check passes.
                        input_username.setEnabled(false);input_username.setBackgroundColor(Color.LTGRAY);
                        input_password.setEnabled(false);input_password.setBackgroundColor(Color.LTGRAY);
                        input_confirm_password.setEnabled(false);input_confirm_password.setBackgroundColor(Color.LTGRAY);

                    }
                }
            }
            catch (Exception Ex)
            {
                // Any failure, such as invalid JSON or a missing key, shows a toast and closes the
                // screen, so a partly filled profile cannot be submitted.
                Toast.makeText(Activity_Admin_NewRetailer.this, "Unable to load profile.", Toast.LENGTH_LONG).show();
                Activity_Admin_NewRetailer.this.finish();
            }
        }
    }


}
