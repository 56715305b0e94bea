/*
 * Collects a retailer's sign-up details, checks them and sends them to a server. When the activity
 * is started with a non-empty "UserID" extra, it instead loads that user's stored profile into
 * locked fields and offers only a password change. onCreate picks the mode and wires the per-field
 * checks; the register button runs isValidateRegisterData and then either UserRegistration (mode
 * "1") or ShowPasswordChange (mode "2"). A six-digit pincode starts HttpAsyncTask, which fills the
 * disabled city field, and the place picker result fills the location text, coordinates and
 * address. The background tasks read the activity's MODE, CurrentUserId, SELECTED_GENDER and
 * coordinate fields, and each shows a progress dialog while it runs.
 */
package com.syvenix.ushop;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvenix.ushop.MaterialBadgeview.MaterialBadgeTextView;
import com.syvenix.ushop.Support.URLSuppoter;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.sqllite.Open_Helper;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single screen for both new retailer registration and profile view; which one it acts as is fixed
 * once in onCreate by MODE.
 */
public class RetialerRegistration extends AppCompatActivity
{
    private AppCompatButton btn_Female, btn_male;
    private TextInputEditText input_username, input_password, input_confirm_password,
            input_FullName, input_mobileNO, input_Email, input_Pincode, input_City, input_Address, input_ShopName;

    private MaterialBadgeTextView ACbutton_register;

    private TextView textview_mapLocation;
    /**
     * SELECTED_GENDER stays empty until a gender button is tapped; validation does not check it,
     * so a registration can be sent with an empty gender. userName holds the "UserID" extra and
     * selects profile mode when non-empty.
     */
    private String SELECTED_GENDER = "", userName = "";
    /**
     * MODE is "1" for registration and "2" for profile; both the button handler and the tasks
     * compare against these exact strings. CurrentUserId stays empty in registration mode and is
     * filled from the "User_Id" of the loaded profile.
     */
    private String MODE = "", CurrentUserId = "";
    /**
     * Request code passed to the place picker and matched again in onActivityResult; the two must
     * stay equal.
     */
    private int PLACE_PICKER_REQUEST = 3;
    /**
     * Coordinates are kept as text: the place picker result or the loaded profile sets them, and
     * UserRegistration sends them with the form.
     */
    private String USER_ADDRESS = "", USER_LATITUTE = "", USER_LONGITUTE = "", USER_GENDER = "";
    private String Mactive = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retialer_registration);
        // Keeps the soft keyboard hidden when the screen opens, even though the form starts with
        // text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        getSupportActionBar().setTitle("New Retailer");

        btn_male = (AppCompatButton) findViewById(R.id.btn_male);
        btn_Female = (AppCompatButton) findViewById(R.id.btn_Female);

        input_username = (TextInputEditText) findViewById(R.id.input_username);
        input_password = (TextInputEditText) findViewById(R.id.input_password);
        input_confirm_password = (TextInputEditText) findViewById(R.id.input_confirm_password);
        input_FullName = (TextInputEditText) findViewById(R.id.input_FullName);
        input_mobileNO = (TextInputEditText) findViewById(R.id.input_mobileNO);
        input_Email = (TextInputEditText) findViewById(R.id.input_Email);
        input_Pincode = (TextInputEditText) findViewById(R.id.input_Pincode);
        input_City = (TextInputEditText) findViewById(R.id.input_City);
        input_Address = (TextInputEditText) findViewById(R.id.input_Address);
        input_ShopName = (TextInputEditText) findViewById(R.id.input_ShopName);

        ACbutton_register = (MaterialBadgeTextView) findViewById(R.id.ACbutton_register);

        textview_mapLocation = (TextView) findViewById(R.id.textview_mapLocation);

        // City is never typed by the user; it is filled only by the pincode lookup or by the
        // loaded profile.
        input_City.setEnabled(false);

        userName = getIntent().getStringExtra("UserID");

        // A null or empty extra means a new registration; any other value is treated as the user
        // name whose profile is loaded.
        if (userName != null && !userName.equals(""))
        {
            MODE = "2";
            ACbutton_register.setText("Update Password");
            getSupportActionBar().setTitle("Profile");
            // Profile data arrives asynchronously, so the fields are briefly empty until
            // UserData.onPostExecute fills and locks them.
            new UserData().execute();
        }
        else
        {
            MODE = "1";
            ACbutton_register.setText("Register");
        }

        ACbutton_register.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Validation runs first in both modes. In profile mode the fields are filled from
                // the server, so this mostly confirms the loaded data before the password dialog
                // opens.
                if (isValidateRegisterData())
                {
                    if (MODE.equalsIgnoreCase("1"))
                    {
                        new UserRegistration().execute();
                    }
                    else if (MODE.equalsIgnoreCase("2"))
                    {
                        ShowPasswordChange(userName);
                    }
                }
            }
        });

        btn_male.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                SELECTED_GENDER = "Male";

                // getCompoundDrawables returns left, top, right, bottom; index 0 is the left icon,
                // which may be absent, hence the null check. The chosen button's icon is tinted
                // cyan and the other dark gray, so only one looks selected.
                Drawable[] drawables = btn_male.getCompoundDrawables();
                if (drawables[0] != null)
                {
                    drawables[0].setColorFilter(Color.CYAN, PorterDuff.Mode.MULTIPLY);
                }

                Drawable[] drawables1 = btn_Female.getCompoundDrawables();
                if (drawables1[0] != null)
                {
                    drawables1[0].setColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY);
                }

            }
        });
        btn_Female.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                SELECTED_GENDER = "Female";
                Drawable[] drawables = btn_male.getCompoundDrawables();
                if (drawables[0] != null)
                {
                    drawables[0].setColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY);
                }

                Drawable[] drawables1 = btn_Female.getCompoundDrawables();
                if (drawables1[0] != null)
                {
                    drawables1[0].setColorFilter(Color.CYAN, PorterDuff.Mode.MULTIPLY);
                }

            }
        });

        input_Email.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                String Email = input_Email.getText().toString().trim();
                if (Email.matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+"))
                {
                    input_Email.setError(null);
                }
                else if (Email.equalsIgnoreCase(""))
                {
                    input_Email.setError(null);
                }
                else
                {
                    input_Email.setError("Invalid Email");
                }
            }
        });

        input_FullName.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                String FullName = input_FullName.getText().toString();
                // These checks run only when the field loses focus, so users are not flagged while
                // they are still typing.
                if (!hasFocus)
                {
                    if (!FullName.equalsIgnoreCase(""))
                    {
                        input_FullName.setError(null);
                    }
                    else
                    {
                        input_FullName.setError("Invalid!");
                    }
                }
            }
        });

        input_username.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                String Username = input_username.getText().toString();
                if (!hasFocus)
                {
                    if (!Username.equalsIgnoreCase(""))
                    {
                        input_username.setError(null);
                    }
                    else
                    {
                        input_username.setError("Invalid!");
                    }
                }
            }
        });

        // If any character in the inserted text is whitespace, the whole insertion is dropped, not
        // only the space. Pasting "shop one" inserts nothing, while returning null keeps the input
        // unchanged.
        InputFilter filter = new InputFilter()
        {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };
        // setFilters replaces any filters already on the field, so this whitespace filter is the
        // only one on the username.
        input_username.setFilters(new InputFilter[]{filter});

        input_password.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                String password = input_password.getText().toString();
                if (!hasFocus)
                {
                    if (!password.equalsIgnoreCase(""))
                    {
                        input_password.setError(null);
                    }
                    else
                    {
                        input_password.setError("Invalid!");
                    }
                }
            }
        });

        input_confirm_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                String confirmPassword = input_confirm_password.getText().toString();
                if (!hasFocus)
                {
                    if (!confirmPassword.equalsIgnoreCase(""))
                    {
                        input_confirm_password.setError(null);
                    }
                    else
                    {
                        input_confirm_password.setError("Invalid!");
                    }
                }
            }
        });

        input_mobileNO.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                String mobile = input_mobileNO.getText().toString();
                if (!hasFocus)
                {
                    if (!mobile.equalsIgnoreCase(""))
                    {
                        input_mobileNO.setError(null);
                    }
                    else
                    {
                        input_mobileNO.setError("Invalid!");
                    }
                }
            }
        });

        input_Pincode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                String PinCode = input_Pincode.getText().toString();
                if (!hasFocus)
                {
                    // The lookup runs only for exactly six characters; shorter or longer input
                    // leaves the field as it is until final validation.
                    if (PinCode.length() == 6)
                    {
                        input_Pincode.setError(null);
                        getPinCodeDetails(PinCode);
                    }
                }
            }
        });

        input_Pincode.addTextChangedListener(new TextWatcher()
        {
            private String pincode = input_Pincode.getText().toString();

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // On the sixth character focus moves to the address field. That takes focus away
                // from the pincode, so the focus listener above then starts the city lookup
                // without the user leaving the field.
                if (s.length() == 6)
                {
                    input_Pincode.setError(null);
                    input_Address.requestFocus();
                    return;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        textview_mapLocation.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
                try
                {
                    // The picked place comes back through onActivityResult under
                    // PLACE_PICKER_REQUEST.
                    startActivityForResult(builder.build(RetialerRegistration.this), PLACE_PICKER_REQUEST);
                } catch (GooglePlayServicesRepairableException e)
                {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),
                            "Google Play services needs to be updated", Toast.LENGTH_LONG).show();
                } catch (GooglePlayServicesNotAvailableException e)
                {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),
                            "Google Play services not available", Toast.LENGTH_LONG).show();
                }
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the back key is handled here. Every other key goes to the default handling below.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
            dialog.setTitle("Caution...");
            dialog.setMessage("Are you sure, you want to exit..?");
            dialog.setCancelable(false);
            // Confirming closes the activity and reports RESULT_CANCELED to the caller, the same
            // outcome as onBackPressed.
            dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    Intent i = new Intent();
                    setResult(RESULT_CANCELED, i);
                    finish();
                }
            });
            dialog.setNegativeButton("No", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {

                }
            });

            AlertDialog alert = dialog.create();
            alert.show();
            // Returning true consumes the key, so the default back handling in super.onKeyDown is
            // skipped and the dialog decides whether to leave.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed()
    {
        // Reached from the action bar up arrow through onOptionsItemSelected. It closes without
        // the confirmation dialog and reports RESULT_CANCELED.
        Intent i = new Intent();
        setResult(RESULT_CANCELED, i);
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                this.onBackPressed();
                break;

        }
        // Returns true for every menu item, so all menu selections are reported as handled, not
        // only home.
        return true;
    }

    /**
     * Opens a non-cancelable dialog that collects a new password for uid and starts
     * PasswordChange. Only the close icon or the success path of PasswordChange ends it, since
     * saving does not dismiss the dialog.
     */
    public void ShowPasswordChange(final String uid)
    {
        final Dialog dialog = new Dialog(RetialerRegistration.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_changepassword);

        ImageView img_Close = (ImageView) dialog.findViewById(R.id.img_close);

        final TextInputEditText inputpassword = (TextInputEditText) dialog.findViewById(R.id.inputpassword);
        final TextInputEditText inputconfirmpassword = (TextInputEditText) dialog.findViewById(R.id.inputconfirmpassword);

        MaterialBadgeTextView ACbutton_save = (MaterialBadgeTextView) dialog.findViewById(R.id.ACbutton_save);
        ACbutton_save.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                String password = inputpassword.getText().toString();
                String confirmPassword = inputconfirmpassword.getText().toString();
                // An empty new password makes the save button do nothing at all, with no message
                // shown.
                if (!password.equalsIgnoreCase(""))
                {
                    // The comparison is exact, not case-insensitive, so "Abc" and "abc" count as a
                    // mismatch.
                    if (password.equals(confirmPassword))
                    {
                        new PasswordChange(uid, password).execute();
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),
                                "Password and confirm password not match", Toast.LENGTH_LONG).show();
                        inputconfirmpassword.requestFocus();
                    }

                }
            }
        });
        // if close button is clicked, close the custom dialog
        img_Close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Close dialog
                dialog.dismiss();
            }
        });

        // The layout and background are set after setContentView, so the dialog fills the screen
        // width on a white background.
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.white);
        dialog.getWindow().getAttributes().windowAnimations = R.style.myDialogAnim;
        dialog.show();
    }

    /**
     * Runs every check without stopping at the first failure, so each invalid field gets its error
     * at once, and counts the failures. Every failing check calls requestFocus, so the last
     * failing one in this order ends up focused. Example: with empty address and empty username,
     * count is 2, both show errors, focus lands on username and the result is false.
     */
    private boolean isValidateRegisterData()
    {
        int count = 0;
        if (input_Address.getText().toString().equals(""))
        {
            count++;
            input_Address.setError("Your Address!");
            input_Address.requestFocus();
        }
        else
        {
            input_Address.setError(null);
        }

        if (input_ShopName.getText().toString().equals(""))
        {
            count++;
            input_ShopName.setError("Shop Name!");
            input_ShopName.requestFocus();
        }
        else
        {
            input_ShopName.setError(null);
        }

        // The length test alone rejects empty text as well. For example, "56001" has five
        // characters and fails.
        if (input_Pincode.getText().toString().equals("") || input_Pincode.getText().toString().length() != 6)
        {
            count++;
            input_Pincode.setError("Pincode!");
            input_Pincode.requestFocus();
        }
        else
        {
            input_Pincode.setError(null);
        }

        if (input_City.getText().toString().equals(""))
        {
            count++;
            input_City.setError("City!");
            input_City.requestFocus();
        }
        else
        {
            input_City.setError(null);
        }

        // Only the length is checked: exactly ten characters are required, and the input type of
        // the field decides which characters can be typed.
        if (input_mobileNO.getText().toString().equals("") || input_mobileNO.getText().toString().length() != 10)
        {
            count++;
            input_mobileNO.setError("Mobile no!");
            input_mobileNO.requestFocus();
        }
        else
        {
            input_mobileNO.setError(null);
        }

        if (input_FullName.getText().toString().equals(""))
        {
            count++;
            input_FullName.setError("Your Name!");
            input_FullName.requestFocus();
        }
        else
        {
            input_FullName.setError(null);
        }

        // Checked before the empty-password test, so two empty passwords pass this check and fail
        // only on "Password!".
        if (!input_confirm_password.getText().toString().equals(input_password.getText().toString()))
        {
            count++;
            input_confirm_password.setError("Password didn't match!");
            input_confirm_password.requestFocus();
        }
        else
        {
            input_confirm_password.setError(null);
        }

        if (input_password.getText().toString().equals(""))
        {
            count++;
            input_password.setError("Password!");
            input_password.requestFocus();
        }
        else
        {
            input_password.setError(null);
        }

        if (input_username.getText().toString().equals(""))
        {
            count++;
            input_username.setError("Username!");
            input_username.requestFocus();
        }
        else
        {
            input_username.setError(null);
        }

        // The location is required only for registration; in profile mode an empty location text
        // is not counted.
        if (textview_mapLocation.getText().toString().equals(""))
        {
            if (!MODE.equalsIgnoreCase("2"))
            {
                count++;
                textview_mapLocation.setError("Location!");
                textview_mapLocation.requestFocus();
            }

        }
        else
        {
            textview_mapLocation.setError(null);
        }

        if (count == 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Stores one retailer login record in the local tbl_UserRetailer table, one column per
     * argument.
     */
    public void Insert_UserInfo(String _user_id, String _user_name, String _password,
                                String _is_login, String _is_remember_me, String _company_name,
                                String _email, String _mobileno,String user_type, String _user_companycode,
                                String _user_company_branch, String _user_company_branch_name,
                                String _user_applicable_branch ,String _user_shopname)
    {
        Open_Helper dbHelper = new Open_Helper(RetialerRegistration.this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();

        // All existing rows are deleted before the insert, so the table holds at most this one row
        // afterwards.
        db.delete("tbl_UserRetailer", null, null);

        values.put("User_ID", _user_id);
        values.put("User_Name", _user_name);
        values.put("Password", _password);
        values.put("User_Type",user_type);
        values.put("Islogin", _is_login);
        values.put("Is_RememberMe", _is_remember_me);
        values.put("Company_Name", _company_name);
        values.put("Email", _email);
        values.put("Mobile", _mobileno);
        values.put("CompanyCode",_user_companycode);
        values.put("CompanyBranch",_user_company_branch);
        values.put("CompanyBranchName",_user_company_branch_name);
        values.put("ApplicableBranchId",_user_applicable_branch);
        values.put("ShopName",_user_shopname);
        // Insert the new row
        db.insert("tbl_UserRetailer", null, values);
        db.close();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker returns here and leaves every location field as it was.
        if (resultCode != RESULT_OK)
        {
            return;
        }
        if (requestCode == PLACE_PICKER_REQUEST && resultCode == RESULT_OK)
        {
            Place place = PlacePicker.getPlace(data, this);
            // The "Place: name" text is kept in USER_ADDRESS and in the visible location text,
            // together with the full address.
            String toastMsg = String.format("Place: %s", place.getName());
            String address = (String) place.getAddress();

            USER_ADDRESS = toastMsg + " " + address;
            // Coordinates come from the picked place and are stored as text for UserRegistration.
            USER_LATITUTE = String.valueOf(place.getLatLng().latitude);
            USER_LONGITUTE = String.valueOf(place.getLatLng().longitude);

            textview_mapLocation.setText(toastMsg
                    + "\n" + address
                    + "\n Lattitude - " + USER_LATITUTE
                    + " Longitute - " + USER_LONGITUTE);
            textview_mapLocation.setTextColor(Color.BLACK);
            Geocoder geocoder = new Geocoder(RetialerRegistration.this, Locale.getDefault());
            List<Address> addresses = null;
            try
            {
                // Reverse geocoding asks for at most one result. An IOException leaves addresses
                // null, which the following check covers.
                addresses = geocoder.getFromLocation(place.getLatLng().latitude, place.getLatLng().longitude, 1);
            } catch (IOException e)
            {
                e.printStackTrace();
            }
            // Geocoding may fail or find nothing
            if (addresses != null && !addresses.isEmpty())
            {
                String locality = addresses.get(0).getLocality();
                String postalCode = addresses.get(0).getPostalCode();
                String State = addresses.get(0).getAdminArea();
            }

            // The address field is overwritten with the picked place's address even if the user
            // typed one already.
            input_Address.setText(place.getAddress());
        }
    }

    /**
     * Builds a postal-code lookup URL from the six-digit pin and fetches it off the main thread;
     * HttpAsyncTask handles the reply.
     */
    public void getPinCodeDetails(String pin)
    {
        String URL = "http://api.geonames.org/postalCodeLookupJSON?postalcode=" + pin + "&country=in&username=YOUR_GEONAMES_USERNAME";
        new HttpAsyncTask().execute(URL);
    }

    /**
     * Fetches the profile of userName from the server and shows it in locked fields; started only
     * in profile mode.
     */
    private class UserData extends AsyncTask<String, Integer, String>
    {
        private ProgressDialog dialog;
        private String USER_MOBILE = "";

        public UserData()
        {

        }

        @Override
        protected void onPreExecute()
        {
            dialog = new ProgressDialog(RetialerRegistration.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params)
        {
            String result = null;
            UshopParser parser = new UshopParser("RetriveUsers");
            // If the parser returns null, String.valueOf turns it into the text "null", which then
            // fails JSON parsing in onPostExecute.
            result = String.valueOf(parser.RetriveUser("3", "", userName));
            return String.valueOf(result);
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            dialog.dismiss();
            try
            {
                String test = String.valueOf(result);
                JSONObject mainObject = new JSONObject(String.valueOf(test));
                // The reply must be an object holding a "Table" array of user rows. A missing key
                // throws, and the catch below reports it.
                JSONArray jsonArray = mainObject.getJSONArray("Table");
                if (jsonArray.length() != 0)
                {
                    // Each row overwrites the same fields, so if several rows come back, the last
                    // one is what the screen shows.
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject user = jsonArray.getJSONObject(i);

                        String user_id = user.getString("User_Id");
                        // Stored for UserRegistration, which sends it as the user id.
                        CurrentUserId = user_id;
                        input_City.setText(user.getString("User_City"));
                        input_City.setEnabled(false);
                        input_Pincode.setText(user.getString("User_PinCode"));
                        input_Pincode.setEnabled(false);
                        input_Address.setText(user.getString("User_Address"));
                        input_Address.setEnabled(false);
                        input_FullName.setText(user.getString("Full_Name"));
                        input_FullName.setEnabled(false);
                        input_FullName.setError(null);
                        input_mobileNO.setText(user.getString("Mobile_No"));
                        input_mobileNO.setEnabled(false);
                        input_Email.setText(user.getString("Email_Id"));
                        input_Email.setEnabled(false);
                        input_username.setText(user.getString("User_Name"));
                        // The stored password fills both password fields, so the match check in
                        // isValidateRegisterData passes in profile mode.
                        input_password.setText(user.getString("Password"));
                        input_confirm_password.setText(user.getString("Password"));
                        input_ShopName.setText(user.getString("ShopName"));
                        input_ShopName.setEnabled(false);
                        input_username.setEnabled(false);
                        textview_mapLocation.setText(user.getString("User_Location"));
                        textview_mapLocation.setEnabled(false);
                        // The loaded coordinates replace any coordinates picked earlier.
                        USER_LATITUTE = user.getString("UserLoc_Latitute");
                        USER_LONGITUTE = user.getString("UserLoc_Longitude");
                        input_password.setEnabled(false);
                        input_confirm_password.setEnabled(false);
                    }
                }
            }
            catch (Exception ex)
            {
                Toast.makeText(getApplicationContext(),
                        "Unable to load profile", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fetches the postal-code lookup reply and puts the first match's city into the city field, or
     * marks the pincode invalid.
     */
    private class HttpAsyncTask extends AsyncTask<String, Void, String>
    {
        private ProgressDialog dialog;
        private URLSuppoter supporter;
        private boolean Wrong_pin = false;
        private String place, Taluka, country;
        private String Country;

        @Override
        protected String doInBackground(String... strings)
        {
            supporter = new URLSuppoter();
            final String URL = strings[0];
            // The GET runs on the background thread; the reply text goes to onPostExecute on the
            // main thread.
            return supporter.GET(URL);
        }

        @Override
        protected void onPreExecute()
        {
            dialog = new ProgressDialog(RetialerRegistration.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result)
        {
            dialog.dismiss();
            JSONObject object = null;

            try
            {
                object = new JSONObject(result);
                JSONArray array = object.getJSONArray("postalcodes");
                // An empty "postalcodes" array means the pin is unknown; the city field keeps its
                // old text.
                if (array.length() == 0)
                {
                    input_Pincode.setError("Invalid Pincode!");
                }
                else if (array.length() > 0)
                {
                    // Only the first match is used; its "adminName2" value becomes the city.
                    JSONObject object2 = array.getJSONObject(0);
                    String cityName = object2.getString("adminName2").toString();
                    input_City.setText(cityName);
                }

            }
            catch (JSONException e)
            {
                e.printStackTrace();
                input_Pincode.setError("Unable to find city for this Pincode!");
            }

        }
    }

    /**
     * Sends a new password for a user name and reports the outcome; started from the password
     * dialog.
     */
    private class PasswordChange extends AsyncTask<String, Integer, String>
    {
        private ProgressDialog dialog;
        private String Username = "";
        private String Password = "";

        public PasswordChange(String _Username, String _Password)
        {
            Username = _Username;
            Password = _Password;
        }

        @Override
        protected void onPreExecute()
        {
            dialog = new ProgressDialog(RetialerRegistration.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params)
        {
            String result = null;
            UshopParser parser = new UshopParser("PasswordChange");
            result = String.valueOf(parser.PasswordChange(Username, Password));
            return String.valueOf(result);
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            dialog.dismiss();
            // A reply made only of digits counts as success. Any other text, including "null" when
            // the parser returns nothing, is shown as the error message.
            if (result.matches("[0-9]+"))
            {

                AlertDialog.Builder dialog = new AlertDialog.Builder(RetialerRegistration.this, R.style.MyAlertDialogStyle);
                dialog.setTitle("Thank you");
                dialog.setMessage("Thank you, Your Password has been changed.");
                dialog.setCancelable(false);
                dialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Success closes the activity with RESULT_OK and a "msg" extra of "Ok",
                        // unlike the back paths, which report RESULT_CANCELED.
                        Intent i = new Intent();
                        i.putExtra("msg", "Ok");
                        setResult(RESULT_OK, i);
                        finish();
                    }
                });

                AlertDialog alert = dialog.create();
                alert.show();

            }
            else
            {
                AlertDialog.Builder dialog = new AlertDialog.Builder(RetialerRegistration.this, R.style.MyAlertDialogStyle);
                dialog.setTitle("Error!");
                dialog.setMessage(result);
                dialog.setNegativeButton("OK", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                    }
                });

                AlertDialog alert = dialog.create();
                alert.show();
            }
        }
    }

    /**
     * Sends the registration form to the server and reports the outcome in a dialog.
     */
    private class UserRegistration extends AsyncTask<String, Integer, String>
    {
        private ProgressDialog dialog;
        private String MobileNO = "";
        private String Emial = "";
        private String Username = "";
        private String Password = "";
        private String FullName = "";
        private String City = "";
        private String Pincode = "";
        private String Address = "";
        private String Shopname = "";
        private String Location = "";

        /**
         * Field values are read here, when the task is created on the main thread, so
         * doInBackground does not have to touch views from its worker thread.
         */
        public UserRegistration()
        {
            MobileNO = input_mobileNO.getText().toString();
            Emial = input_Email.getText().toString();
            Username = input_username.getText().toString();
            Password = input_password.getText().toString();
            FullName = input_FullName.getText().toString();
            City = input_City.getText().toString();
            Pincode = input_Pincode.getText().toString();
            Address = input_Address.getText().toString();
            Shopname = input_ShopName.getText().toString();
            Location = textview_mapLocation.getText().toString();
        }

        @Override
        protected void onPreExecute()
        {
            dialog = new ProgressDialog(RetialerRegistration.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params)
        {
            String result = null;
            UshopParser parser = new UshopParser("UserSave");
            // MODE, CurrentUserId, SELECTED_GENDER and the coordinates are read from the activity
            // when the task runs, not when it was created.
            result = String.valueOf(parser.UserRegister(MODE, "2", CurrentUserId, Username, Password,
                    FullName, SELECTED_GENDER, "", MobileNO, Emial,
                    Location, USER_LATITUTE, USER_LONGITUTE, City, Pincode, Address, "",
                    "", Shopname, ""));
            return String.valueOf(result);
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            dialog.dismiss();
            // Only registration mode looks at the reply: a digits-only reply is success, anything
            // else is shown as the error.
            if (MODE.equals("1"))
            {
                if (result.matches("[0-9]+"))
                {

                    AlertDialog.Builder dialog = new AlertDialog.Builder(RetialerRegistration.this, R.style.MyAlertDialogStyle);
                    dialog.setTitle("Thank you");
                    dialog.setMessage("Thank you for registration. You will be contacted soon.");
                    dialog.setCancelable(false);
                    dialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // After a successful registration the activity closes without setting
                            // a result.
                            finish();
                        }
                    });

                    AlertDialog alert = dialog.create();
                    alert.show();

                }
                else
                {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(RetialerRegistration.this, R.style.MyAlertDialogStyle);
                    dialog.setTitle("Error!");
                    dialog.setMessage(result);
                    dialog.setNegativeButton("OK", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {

                        }
                    });

                    AlertDialog alert = dialog.create();
                    alert.show();
                }
            }
            else
            {
                AlertDialog.Builder dialog = new AlertDialog.Builder(RetialerRegistration.this, R.style.MyAlertDialogStyle);
                dialog.setTitle("Update");
                dialog.setMessage("Your profile update successfully.");
                dialog.setCancelable(false);
                dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

                AlertDialog alert = dialog.create();
                alert.show();
            }
        }
    }
}
