/*
 * Runs the retailer sign-in screen, moving from the login form through a background credential
 * check to opening the retailer's shop. When the form is submitted, both fields are checked
 * locally and then UserValidateLogin sends them through UshopParser. For an approved user of type
 * "2", that task writes the user row to local SQLite, tries to register for push messages, and
 * starts RetriveShop. RetriveShop rebuilds list_shop from the server reply, stores the first
 * non-rejected shop id and opens StoreDetails. Stores_Adapter reads the same list_shop. The login
 * step must finish first, because it sets mUserID and mshop and writes the row that the shop query
 * reads back.
 */
package com.syvenix.ushop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvenix.ushop.Bean.Shop;
import com.syvenix.ushop.MaterialBadgeview.MaterialBadgeTextView;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.sqllite.GetUserInfo;
import com.syvenix.ushop.sqllite.GetUserRetailerInfo;
import com.syvenix.ushop.sqllite.Open_Helper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment whose host must implement OnFragmentInteractionListener (enforced in onAttach) and must
 * be a MainActivity, because the touch handler casts to it.
 */
public class FragmentSell extends Fragment {

    private OnFragmentInteractionListener mListener;
    private static final int PICK_FROM_CAMERA = 1;
    private static final int PICK_FROM_FILE = 2;
    /**
     * Request code used when the profile screen is opened for a result, and matched again in
     * onActivityResult.
     */
    private static final int PICK_FROM_RETAILER = 3;
    private Uri mImageCaptureUri;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    String path;
    private String SelectedImagePath = "";
    /**
     * Shop rows shared by RetriveShop, which clears and refills it, and Stores_Adapter, which
     * reads it by position.
     */
    private List<Shop> list_shop = new ArrayList<Shop>();
    /**
     * Holds the mobile number from the last row of a successful login reply.
     */
    private String MobileNo = "";
    /**
     * Set to 1 only after an approved login; RetriveShop shows the no-data panel for an empty
     * reply only when it is 1.
     */
    private int mshop = 0;
    private Stores_Adapter mAdapter;
    private TextInputEditText input_username,input_password;
    private FloatingActionButton imageButton_NewShop;
    private View myFragmentView;
    private ScrollView layout_login;
    private LinearLayout layout_signUP,layout_no_data;
    private MaterialBadgeTextView button_SignIn,button_userpro;
    private RecyclerView recyclerView_Stores;
    private RelativeLayout layout_profile;
    private TextView textView_SignUP;
    /**
     * Created in onCreateView and read by RetriveShop for the user's base city, so a shop fetch
     * needs the view to have been created.
     */
    private GetUserInfo uinfo;
    protected String SENDER_ID = "YOUR_GCM_SENDER_ID";
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private GoogleCloudMessaging gcm = null;
    /**
     * Registration id, taken from preferences or from a fresh GCM registration in
     * registerInBackground.
     */
    private String regid = null;
    /**
     * Retailer id from the login reply; it is passed to the profile screen and saved with the
     * chosen shop id.
     */
    private String mUserID = "";
    private Context context = null;
    private static final String PROPERTY_APP_VERSION = "1.0";


    /**
     * Preferences key under which getRegistrationId looks up the stored registration id; an empty
     * value there triggers a new registration.
     */
    public static final String PROPERTY_REG_ID = "YOUR_API_KEY";

    public FragmentSell() {
    }

    /**
     * Packs the two strings into the argument bundle so they survive recreation; onCreate reads
     * them back under the same keys.
     */
    public static FragmentSell newInstance(String param1, String param2) {
        FragmentSell fragment = new FragmentSell();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the no-arg constructor, as
        // onActivityResult does, so both params stay null then.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        myFragmentView = inflater.inflate(R.layout.fragment_fragment_sell, container, false);
        uinfo = new GetUserInfo(getContext());

        imageButton_NewShop = (FloatingActionButton) myFragmentView.findViewById(R.id.fab);
        button_SignIn = (MaterialBadgeTextView) myFragmentView.findViewById(R.id.button_SignIn);
        button_userpro=(MaterialBadgeTextView) myFragmentView.findViewById(R.id.button_userpro);
        layout_signUP = (LinearLayout) myFragmentView.findViewById(R.id.layout_signUP);
        layout_no_data=(LinearLayout) myFragmentView.findViewById(R.id.layout_no_data);
        layout_login = (ScrollView) myFragmentView.findViewById(R.id.layout_login);
        layout_profile = (RelativeLayout) myFragmentView.findViewById(R.id.relative_profile);
        input_username = (TextInputEditText) myFragmentView.findViewById(R.id.input_username);
        input_password = (TextInputEditText) myFragmentView.findViewById(R.id.input_password);
        recyclerView_Stores = (RecyclerView) myFragmentView.findViewById(R.id.recyclerView_Stores);
        textView_SignUP = (TextView) myFragmentView.findViewById(R.id.textView_SignUP);
        // Pre-fills the username from the locally stored retailer row. The password field is
        // always cleared, so the user must type it again.
        GetUserRetailerInfo ui = new GetUserRetailerInfo(getActivity());
        String UNAME = ui.getUser_Name();
        ui.getPassword();

        input_username.setText(UNAME);
        input_password.setText("");

        // Any touch on the root view asks MainActivity to hide its tiles; returning false leaves
        // the event unconsumed so normal handling goes on.
        myFragmentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                ((MainActivity) getActivity()).SetHIdeTiles();
                return false;
            }
        });

        // Starting state is signed out: only the sign-in form and sign-up link show, and the list,
        // add button and profile button stay hidden.
        imageButton_NewShop.setVisibility(View.GONE);
        button_userpro.setVisibility(View.GONE);
        recyclerView_Stores.setVisibility(View.GONE);
        layout_signUP.setVisibility(View.VISIBLE);

        layout_signUP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens registration with an empty UserID, unlike the profile button, which passes
                // the logged-in mUserID.
                Intent mIntent = new Intent(getActivity().getApplicationContext(), RetialerRegistration.class);
                mIntent.putExtra("UserID", "");
                startActivity(mIntent);
            }
        });

        imageButton_NewShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getActivity().getApplicationContext(), EditShop.class);
                mIntent.putExtra("mode", "A");
                startActivity(mIntent);
            }
        });

        button_userpro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getActivity().getApplicationContext(), RetialerRegistration.class);
                mIntent.putExtra("UserID", mUserID);
                // Started for a result so that onActivityResult can rebuild this fragment when the
                // registration screen returns msg "ok".
                startActivityForResult(mIntent, PICK_FROM_RETAILER);
            }
        });

        button_SignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network task starts only when both fields are non-empty. UserValidateLogin
                // reads the fields in its constructor, which runs here on the UI thread.
                if (isValidateLogin()) {
                    new UserValidateLogin().execute();
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Both branches set vertical, so the list scrolls vertically in either screen orientation.
        int rotation = getResources().getConfiguration().orientation;
        if (rotation == Configuration.ORIENTATION_PORTRAIT) {
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        } else {
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }
        layoutManager.setAutoMeasureEnabled(true);
        // The adapter has no copy of its own; it reads list_shop directly, so its contents follow
        // whatever RetriveShop last wrote.
        mAdapter = new Stores_Adapter();

        recyclerView_Stores.setLayoutManager(layoutManager);
        recyclerView_Stores.setHasFixedSize(true);
        recyclerView_Stores.setItemAnimator(new DefaultItemAnimator());
        recyclerView_Stores.setAdapter(mAdapter);


        return myFragmentView;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onResume() {

        // Setting the adapter again on resume makes the RecyclerView lay out and bind from the
        // current list_shop.
        recyclerView_Stores.setAdapter(mAdapter);
        super.onResume();

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host without the listener fails at once with a RuntimeException, not
        // later at the first callback.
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
        // Cleared so that onButtonPressed does nothing once the fragment is detached.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the started screen finishes without an intent, so msg is read behind a
        // null check and the equality test never sees null.
        String msg = data != null ? data.getStringExtra("msg") : null;
        if (requestCode == PICK_FROM_RETAILER) {
            if (resultCode == Activity.RESULT_OK) {
                if (msg != null && msg.equalsIgnoreCase("ok")) {
                    // Replaces this fragment with a fresh instance, which runs onCreateView again
                    // and returns the screen to its signed-out starting state.
                    FragmentSell fragmentName = new FragmentSell();
                    FragmentTransaction tr = getFragmentManager().beginTransaction();
                    tr.replace(R.id.flContent, fragmentName);
                    tr.commit();

                }
            }
        }
    }


    /**
     * Background login check. It shows a blocking progress dialog, calls the ValidateLogin service
     * off the UI thread, then decides the outcome from the "Table" rows in the reply.
     */
    private class UserValidateLogin extends AsyncTask<String, Integer, String> {

        private ProgressDialog dialog;
        private String USER_NAME = "";
        private String USER_PASS = "";

        /**
         * The field text is captured here, on the UI thread, so doInBackground only uses plain
         * strings and never touches views.
         */
        public UserValidateLogin() {
            USER_NAME = input_username.getText().toString();
            USER_PASS = input_password.getText().toString();
        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(getActivity());
            // Taps outside the dialog cannot close it; only onPostExecute dismisses it, whatever
            // the result.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // String.valueOf turns a null reply into the text "null". Parsing that as a JSONObject
            // throws, so onPostExecute ends in the retry toast.
            return String.valueOf(new UshopParser("ValidateLogin").ValidateLogin(USER_NAME, USER_PASS));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            String ustatus = "";
            String MobileNo = "";
            String User_ID = "";
            String UserType_Id = "";

            try {

                String Result = String.valueOf(result);
                JSONObject jsonObj = new JSONObject(String.valueOf(Result));
                // A reply without a "Table" array throws here and is reported through the catch
                // branch, not as a mismatch.
                JSONArray latest_jr = jsonObj.getJSONArray("Table");
                if (!(latest_jr.length() == 0)) {
                    // With several rows, each one overwrites the locals, so only the last row's
                    // id, mobile, approval and type decide the outcome; for two rows, the second
                    // row wins.
                    for (int i = 0; i < latest_jr.length(); i++) {
                        JSONObject c = latest_jr.getJSONObject(i);
                        User_ID = c.getString("User_Id");
                        MobileNo = c.getString("Mobile_No");
                        ustatus = c.getString("User_Approved");
                        UserType_Id = c.getString("UserType_Id");
                        FragmentSell.this.MobileNo = MobileNo;
                    }

                    // Login goes ahead only when User_Approved is "1" and UserType_Id is "2"; any
                    // other pair gets the same not-approved toast.
                    if (ustatus.equals("1")) {
                        if (UserType_Id.equalsIgnoreCase("2")) {
                            // Stores the retailer with an empty password, Islogin "1" and
                            // Is_RememberMe "0". Insert_UserInfo first deletes every row, so this
                            // becomes the only stored user.
                            Insert_UserInfo(User_ID, USER_NAME, "", "1", "0", "", "", MobileNo, "RETAILER", "", "", "", "");
                            mUserID = User_ID;
                            // Hides the list and panels while shops load; RetriveShop decides
                            // afterwards whether to show the no-data panel or open a shop.
                            imageButton_NewShop.setVisibility(View.GONE);
                            button_userpro.setVisibility(View.GONE);
                            layout_no_data.setVisibility(View.GONE);
                            recyclerView_Stores.setVisibility(View.GONE);
                            mshop = 1;
                            // Push registration is attempted before the shop fetch.
                            // saveID_for_PushNotification catches and logs its own exceptions, so
                            // a failure there does not stop the fetch.
                            saveID_for_PushNotification();
                            // RetriveShop reads the user id back from the row inserted just above,
                            // so the insert has to come before this call.
                            new RetriveShop().execute();
                        } else {
                            Toast.makeText(getActivity(), "Your registration not approved!", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Your registration not approved!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Username & Password not match!", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e1) {
                e1.getMessage();
                Toast.makeText(getActivity(), "Unable to login, please try again!", Toast.LENGTH_LONG).show();

            }
        }
    }


    private Boolean isValidateLogin() {
        Integer err = 0;
        // The length test is what catches empty input. Whitespace-only text has non-zero length
        // and counts as filled.
        if (input_username.getText().equals("") || input_username.getText().length() == 0) {
            input_username.setError("Username!");
            err++;
        } else {
            input_username.setError(null);
        }

        if (input_password.getText().equals("") || input_password.getText().length() == 0) {
            input_password.setError("Password !");
            err++;
        } else {
            input_password.setError(null);
        }

        // Both fields are checked on every call, so both error markers can show at once before
        // this returns false.
        if (err == 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Shows each Shop in list_shop as a card whose bars and icon tint mark it as approved,
     * rejected or pending; only approved cards open the details screen.
     */
    private class Stores_Adapter extends RecyclerView.Adapter<Stores_Adapter.MyViewHolder> {


        public Stores_Adapter() {
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cardview_brnach, parent, false);

            return new FragmentSell.Stores_Adapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(FragmentSell.Stores_Adapter.MyViewHolder holder, final int position) {
            // The approved flag is tested first, so a shop with both flags set to "1" is colored
            // and handled as approved.
            Shop al = list_shop.get(position);
            if (list_shop.get(position).getShop_Approved().equalsIgnoreCase("1")) {
                holder.view_top.setBackgroundColor(Color.parseColor("#1de9b6"));
                holder.view_bottom.setBackgroundColor(Color.parseColor("#1de9b6"));
                // On API 21 and below the tint is applied through ViewCompat; newer versions call
                // the View method directly.
                if (Build.VERSION.SDK_INT <= 21) {
                    setBackgroundTintList(holder.imageView3, ColorStateList.valueOf(Color.parseColor("#1de9b6")));
                } else {
                    holder.imageView3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#1de9b6")));
                }
            } else if (list_shop.get(position).getShop_rejected().equalsIgnoreCase("1")) {
                holder.view_top.setBackgroundColor(Color.parseColor("#EF4738"));
                holder.view_bottom.setBackgroundColor(Color.parseColor("#EF4738"));
                if (Build.VERSION.SDK_INT <= 21) {
                    setBackgroundTintList(holder.imageView3, ColorStateList.valueOf(Color.parseColor("#EF4738")));
                } else {
                    holder.imageView3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#EF4738")));
                }

            } else {
                holder.view_top.setBackgroundColor(Color.parseColor("#ffb300"));
                holder.view_bottom.setBackgroundColor(Color.parseColor("#ffb300"));
                if (Build.VERSION.SDK_INT <= 21) {
                    setBackgroundTintList(holder.imageView3, ColorStateList.valueOf(Color.parseColor("#ffb300")));
                } else {
                    holder.imageView3.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ffb300")));
                }
            }

            holder.textView_ShopName.setText(al.getShop_Name());
            holder.textView_location.setText(al.getShop_City());

            // The listener keeps the position from bind time and reads list_shop at that index
            // when the card is clicked.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String mShopID = list_shop.get(position).getShop_Id();
                    // Only approved shops open StoreDetails, and the shop id is saved to
                    // tbl_ShopID together with mUserID before the screen starts.
                    if (list_shop.get(position).getShop_Approved().equalsIgnoreCase("1")) {
                        Intent mIntent = new Intent(getActivity().getApplicationContext(), StoreDetails.class);
                        mIntent.putExtra("SHOP_ID", mShopID);
                        Insert_ShopID(mShopID, mUserID);
                        startActivity(mIntent);

                    } else if (list_shop.get(position).getShop_rejected().equalsIgnoreCase("1")) {
                        Toast.makeText(getContext(), "This Shop is Rejected.. Please Contact Administrator Department..!!", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getContext(), "This Shop is not Approved yet...!!", Toast.LENGTH_LONG).show();
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes straight from list_shop, so it matches whatever RetriveShop last
            // left there.
            return list_shop.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            /**
             * These two TextViews only ever get a background color from onBindViewHolder.
             */
            private final TextView view_top;
            private final TextView view_bottom;
            private final ImageView imageView3;
            private final TextView textView_ShopName;
            private final TextView textView_location;

            public MyViewHolder(View view) {
                super(view);
                textView_ShopName = (TextView) view.findViewById(R.id.textView_ShopName);
                textView_location = (TextView) view.findViewById(R.id.textView_location);
                view_top = (TextView) view.findViewById(R.id.view_top);
                view_bottom = (TextView) view.findViewById(R.id.view_bottom);
                imageView3 = (ImageView) view.findViewById(R.id.imageView3);
            }
        }


    }

    /**
     * Applies a background tint through ViewCompat; the adapter uses it on API 21 and below.
     */
    void setBackgroundTintList(ImageView view, ColorStateList tint) {
        ViewCompat.setBackgroundTintList(view, tint);
    }

    /**
     * Background fetch of the signed-in retailer's shops. Rejected shops are dropped, and the
     * first remaining shop is opened directly instead of being listed.
     */
    private class RetriveShop extends AsyncTask<String, Integer, String> {

        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(getActivity());
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String u1 = "";


            // The user id comes from the local retailer row written at login, and the city comes
            // from uinfo; both are passed to RetriveRatailersShop.
            GetUserRetailerInfo ui = new GetUserRetailerInfo(getActivity());
            u1 = ui.getUser_ID();

            u1 = String.valueOf(new UshopParser("RetriveRatailersShop").RetriveRatailersShop(uinfo.getBasedcity(), u1));

            return String.valueOf(u1);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();

            // The list is cleared before parsing, so a failed parse leaves it empty rather than
            // holding the previous shops.
            list_shop.clear();


            try {


                String Result = String.valueOf(result);
                JSONObject jsonObj = new JSONObject(String.valueOf(Result));

                JSONArray latest_jr = jsonObj.getJSONArray("Table");
                // With no rows, the no-data panel replaces the login form only when mshop is 1;
                // otherwise the views stay as they were.
                if (latest_jr.length() == 0) {
                    if (mshop == 1) {
                        recyclerView_Stores.setVisibility(View.GONE);
                        layout_no_data.setVisibility(View.VISIBLE);
                        layout_login.setVisibility(View.GONE);;
                    }
                } else {
                    for (int i = 0; i < latest_jr.length(); i++) {
                        JSONObject c = latest_jr.getJSONObject(i);
                        Shop se_jr = new Shop();
                        se_jr.setShop_Id(c.getString("Shop_Id"));
                        se_jr.setShop_Name(c.getString("Shop_Name"));
                        // Rows with Shop_Rejected "1" are skipped. For rejection flags "1" then
                        // "0", only the second shop is kept.
                        if (!c.getString("Shop_Rejected").equalsIgnoreCase("1")) {
                            list_shop.add(se_jr);
                        }

                    }

                    // All rows were rejected, so nothing can be opened; the no-data panel is shown
                    // with the rejected-shop toast.
                    if (list_shop.isEmpty()) {
                        recyclerView_Stores.setVisibility(View.GONE);
                        layout_no_data.setVisibility(View.VISIBLE);
                        layout_login.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "This Shop is Rejected.. Please Contact Administrator Department..!!", Toast.LENGTH_LONG).show();
                    } else {
                        // The first kept shop is saved to tbl_ShopID and opened. The password
                        // field is cleared first, so the form is empty if the user comes back.
                        Intent mIntent = new Intent(getActivity().getApplicationContext(), StoreDetails.class);
                        mIntent.putExtra("SHOP_ID", list_shop.get(0).getShop_Id());
                        Insert_ShopID(list_shop.get(0).getShop_Id(), mUserID);
                        input_password.setText("");
                        startActivity(mIntent);
                    }
                }


            } catch (Exception e1) {
                e1.getMessage();
                Toast.makeText(getActivity(), "Unable to load shops, please try again!", Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * Deletes every row of tbl_ShopID before inserting, so at most one shop and retailer pair is
     * stored at a time. It opens and closes its own database handle.
     */
    public void Insert_ShopID(String mShopID, String mRetailerID) {
        Open_Helper ophelper = new Open_Helper(getActivity());
        SQLiteDatabase sql = ophelper.getWritableDatabase();
        ContentValues cv = new ContentValues();

        sql.delete("tbl_ShopID", null, null);
        cv.put("mShopID", mShopID);
        cv.put("mRetailerID", mRetailerID);
        sql.insert("tbl_ShopID", null, cv);
        sql.close();
    }

    /**
     * Same replace pattern as Insert_ShopID: every row of tbl_UserRetailer is deleted, then the
     * single new user row is inserted from the given values.
     */
    public void Insert_UserInfo(String User_ID, String UserName, String Password, String Islogin, String Is_RememberMe, String Company_Name, String Email, String Mobile, String User_Type, String CompanyCode, String CompanyBranch, String CompanyBranchName, String ApplicableBranchId) {
        Open_Helper ophelper = new Open_Helper(getActivity());
        SQLiteDatabase sql = ophelper.getWritableDatabase();
        ContentValues cv = new ContentValues();

        sql.delete("tbl_UserRetailer", null, null);
        cv.put("User_ID", User_ID);
        cv.put("User_Name", UserName);
        cv.put("Password", Password);
        cv.put("User_Type", User_Type);
        cv.put("Islogin", Islogin);
        cv.put("Is_RememberMe", Is_RememberMe);
        cv.put("Company_Name", Company_Name);
        cv.put("Email", Email);
        cv.put("Mobile", Mobile);
        cv.put("CompanyCode", CompanyCode);
        cv.put("CompanyBranch", CompanyBranch);
        cv.put("CompanyBranchName", CompanyBranchName);
        cv.put("ApplicableBranchId", ApplicableBranchId);

        sql.insert("tbl_UserRetailer", null, cv);
        sql.close();
    }


    /************************************* Send PushNotification Section *************************************************/

    private boolean checkPlayServices() {
        // Returns true only when Play Services reports SUCCESS. A recoverable error shows the
        // system dialog, and any other error shows a toast; both return false.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, getActivity(), PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(getActivity(), "This device is not supported - Google Play Services.", Toast.LENGTH_LONG).show();
            }
            return false;
        }
        return true;
    }


    public void saveID_for_PushNotification() {
        try {

            if (checkPlayServices()) {

                gcm = GoogleCloudMessaging.getInstance(getActivity());

                // Reads the saved registration id; a new registration starts only when none is
                // stored.
                regid = getRegistrationId(getActivity());

                // getRegistrationId returns "" and never null, so isEmpty is safe to call here.
                if (regid.isEmpty()) {
                    registerInBackground();
                }
            }
        } catch (Exception e) {
            Log.e("Login error", "" + e);
        }

    }

    /**
     * The context parameter is not read; the host activity's private preferences file, named after
     * MainActivity's simple class name, is used instead.
     */
    private SharedPreferences getGCMPreferences(Context context) {
        return getActivity().getSharedPreferences(MainActivity.class.getSimpleName(),
                Context.MODE_PRIVATE);

    }

    /**
     * Returns the stored id, or "" when the key is missing or holds an empty string.
     */
    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGCMPreferences(context);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");

        if (registrationId.isEmpty()) {
            return "";
        }
        prefs.getInt(PROPERTY_APP_VERSION,
                Integer.MIN_VALUE);
        return registrationId;
    }


    private void registerInBackground() {
        // Runs on a worker thread because gcm.register blocks on the network. The new id is sent
        // to the server with the current username.
        AsyncTask<Void, Void, String> SaveRegID = new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                try {
                    // gcm is normally already set by saveID_for_PushNotification before this task
                    // runs.
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(context);
                    }
                    regid = gcm.register(SENDER_ID);
                    String cus_name = input_username.getText().toString();
                    UshopParser service_post = new UshopParser("saveRegistrationID");
                    service_post.saveRegistrationID(cus_name, regid).toString();

                } catch (IOException e) {

                    String errorMessage = "Error :" + e.getMessage();

                }

                return null;
            }

            @Override
            protected void onPostExecute(String msg) {
            }
        };

        // Passes three null Void arguments, which doInBackground never reads.
        SaveRegID.execute(null, null, null);
    }

}
