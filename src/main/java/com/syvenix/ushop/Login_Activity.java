/*
 * Runs the app's sign-in screen, where a customer is identified only by mobile number and base
 * city. On start it fetches the city list into the spinner and asks the server for the current app
 * version. If the version matches and a login row is already stored, it skips straight to
 * MainActivity; if the version differs, an update dialog is shown instead. On the login click it
 * looks the number up, registers the customer when no match comes back, and writes one row into
 * tbl_Userloin. It then opens MainActivity and starts push-notification registration. The
 * background tasks share the city lists, the spinner and the progress bar with the activity.
 */
package com.syvenix.ushop;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.syvenix.ushop.FancyDialog.FancyAlertDialog;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.sqllite.GetUserInfo;
import com.syvenix.ushop.sqllite.Open_Helper;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Login_Activity extends AppCompatActivity {
	/**
	 * Request code handed to the Play Services error dialog so its result can be told apart from
	 * other activity results.
	 */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	public static final String PREF_USER_FIRST_TIME = "user_first_time";
	private static final String PROPERTY_APP_VERSION = "1.8";
	/**
	 * Its text is the same literal key that getRegistrationId reads the stored registration id
	 * under.
	 */
	public static final String PROPERTY_REG_ID = "YOUR_API_KEY";
	private ArrayAdapter bcityAdapter;
	private AppCompatButton button_ResendOTP;
	private AppCompatButton button_Verify;
	private AppCompatButton button_login;
	private CheckBox checkBox_rememberMe;
	private FancyAlertDialog.Builder dialog;
	private EditText editText_Code;
	private EditText editText_UserName;
	private ImageView img_logo;
	private ImageView img_password;
	private ImageView img_venturelogo;
	boolean isUserFirstTime;
	private LinearLayout layout_verificationCode;
	private String mVerificationId;
	private String muserid;
	private GetUserInfo obj_userInfo;
	private ProgressBar progressBar;
	private Spinner spn_basedcity;
    /**
     * Parallel lists kept index-aligned: position i in the spinner means list_cityName.get(i) and
     * list_cityID.get(i). After BasedCity finishes, index 0 is always the "Select City"/"0"
     * placeholder. bcityAdapter wraps list_cityName directly, so each change must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<String> list_cityID = new ArrayList();
    private ArrayList<String> list_cityName = new ArrayList();
    /**
     * Assigned only after a successful new registration; the MobileNo locals in the version check
     * and dialog shadow this field.
     */
    private String MobileNo = "";
    protected String SENDER_ID = "YOUR_GCM_SENDER_ID";
	/**
	 * Filled by saveID_for_PushNotification; context must be set there first because
	 * registerInBackground falls back to it when gcm is still null.
	 */
	private GoogleCloudMessaging gcm = null;
	private String regid = null;
	private Context context = null;
    public void init() {

    }
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			onRestoreInstanceState(savedInstanceState);
		}
		// Window features must be requested before setContentView, otherwise the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
		obj_userInfo = new GetUserInfo(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.new_login_activity);
		getWindow().setSoftInputMode(2);
		editText_UserName = ((EditText) findViewById(R.id.editText_UserName));
		editText_Code = ((EditText) findViewById(R.id.editText_Code));
		spn_basedcity = ((Spinner) findViewById(R.id.spn_basedcity));
		img_password = ((ImageView) findViewById(R.id.img_password));
		img_logo = ((ImageView) findViewById(R.id.img_logo));
		img_venturelogo = ((ImageView) findViewById(R.id.img_venturelogo));
		button_login = ((AppCompatButton) findViewById(R.id.button_login));
		progressBar = ((ProgressBar) findViewById(R.id.progressBar));
		progressBar.setVisibility(View.GONE);
		// The adapter starts over an empty list; BasedCity fills it later on the UI thread.
		bcityAdapter = new ArrayAdapter(this, R.layout.custom_textview_to_spinner, list_cityName);
		spn_basedcity.setAdapter(bcityAdapter);
		bcityAdapter.notifyDataSetChanged();
		new BasedCity().execute(new String[0]);
		// Hide the keyboard when the city spinner is touched
		spn_basedcity.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				((InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(editText_UserName.getWindowToken(), 0);
				// Returning false leaves the event unconsumed, so the spinner still opens its
				// dropdown after the keyboard is hidden.
				return false;
			}
		});
		button_login.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				progressBar.setVisibility(View.VISIBLE);
				// Short-circuiting means the city check and its snackbar only run once the number
				// is long enough. On success the progress bar stays visible until
				// UserRegistrationverification hides it or the activity finishes.
				if ((!validatePhoneNumber()) || (!isValidateUserData())) {
					progressBar.setVisibility(View.GONE);
				} else {
					new UserRegistrationverification().execute(new String[0]);
				}
			}
		});
		editText_UserName.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable editable) {
			}

			public void beforeTextChanged(CharSequence sequence, int start,
										  int count, int after) {
			}

			public void onTextChanged(CharSequence sequence, int start,
									  int before, int count) {
				// Focus moves on when the text length is exactly 10, e.g. on typing the tenth
				// digit; pasting past 10 characters does not trigger it.
				if (editText_UserName.getText().toString().length() == 10) {
					spn_basedcity.requestFocus();
				}
			}
		});
		new Open_Helper(this);
		// The result of this task decides whether the user ever sees the login form or goes
		// straight to MainActivity.
		new getAppVersion().execute(new String[0]);
	}

	protected void onDestroy() {
		// Also runs after the finish() calls that follow navigation to MainActivity, so
		// tbl_ProductID and the cache are cleared on every exit from this screen.
		deleteCache(this);
		SQLiteDatabase db = new Open_Helper(getApplicationContext()).getWritableDatabase();
		db.delete("tbl_ProductID", null, null);
		db.close();
		super.onDestroy();
	}

	/**
	 * Any exception from the recursive delete is swallowed, so a partial cache wipe goes
	 * unreported.
	 */
	public static void deleteCache(Context context) {
		try {
			deleteDir(context.getCacheDir());
			return;
		} catch (Exception e) {
		}
	}

	/**
	 * Deletes depth-first because File.delete fails on a non-empty directory: for cache/a/b.txt it
	 * removes b.txt, then a, then cache itself. It stops at the first child that cannot be deleted
	 * and returns false, leaving later siblings in place. A null or missing path returns false.
	 */
	public static boolean deleteDir(File file) {
		if ((file != null) && (file.isDirectory())) {
			String[] children = file.list();
			for (int i = 0; i < children.length; i++) {
				if (!deleteDir(new File(file, children[i]))) {
					return false;
				}
			}
			return file.delete();
		}
		if ((file != null) && (file.isFile())) {
			return file.delete();
		}
		return false;
	}

	private boolean isValidateUserData() {
		boolean invalid = false;
		// Position 0 is the "Select City" placeholder added by BasedCity, so it counts as no
		// selection.
		if (spn_basedcity.getSelectedItemPosition() == 0) {
			((TextView) spn_basedcity.getSelectedView()).setError("Select BaseCity");
			invalid = true;
		} else {
			((TextView) spn_basedcity.getSelectedView()).setError(null);
		}
		if (invalid) {
			Snackbar.make(button_login, "Please select city.", Snackbar.LENGTH_LONG).show();
			return false;
		} else
			return true;
	}

	private boolean validatePhoneNumber() {
		String phoneNumber = editText_UserName.getText().toString();
		// Only length is checked: "98765" fails, while any text of 10 or more characters passes,
		// e.g. an 11-character entry.
		if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length()<10){

			editText_UserName.setError("Invalid Mobile Number.");
			return false;
		}

		return true;
	}

	/**
	 * Clears tbl_Userloin before inserting, so after a successful call the table holds exactly
	 * this one user row. The callers here pass the mobile number as user name, password and
	 * mobile, "1" as Islogin and "CUST" as type.
	 */
	public void Insert_UserInfo(String userId, String userName, String password,
								String basedCityId, String basedCityName, String isLogin, String isRememberMe,
								String companyName, String email, String mobile, String userType,
								String companyCode, String companyBranch, String companyBranchName, String applicableBranchId) {
		SQLiteDatabase db = new Open_Helper(this).getWritableDatabase();
		ContentValues values = new ContentValues();
		db.delete("tbl_Userloin", null, null);
		values.put("User_ID", userId);
		values.put("User_Name", userName);
		values.put("Password", password);
		values.put("BasedcityId", basedCityId);
		values.put("BasedcityName", basedCityName);
		values.put("User_Type", userType);
		values.put("Islogin", isLogin);
		values.put("Is_RememberMe", isRememberMe);
		values.put("Company_Name", companyName);
		values.put("Email", email);
		values.put("Mobile", mobile);
		values.put("CompanyCode", companyCode);
		values.put("CompanyBranch", companyBranch);
		values.put("CompanyBranchName", companyBranchName);
		values.put("ApplicableBranchId", applicableBranchId);
		db.insert("tbl_Userloin", null, values);
		db.close();
	}

	/**
	 * Writes the same columns in the same way as Insert_UserInfo, again replacing every existing
	 * row.
	 */
	public void InsertUserInfo(String userId, String userName, String password, String basedCityId, String basedCityName, String isLogin, String isRememberMe,String companyName,String email,String mobile,String userType,String companyCode,String companyBranch,String companyBranchName,String applicableBranchId) {
		SQLiteDatabase db = new Open_Helper(this).getWritableDatabase();
		ContentValues values = new ContentValues();
		db.delete("tbl_Userloin", null, null);
		values.put("User_ID", userId);
		values.put("User_Name", userName);
		values.put("Password", password);
		values.put("BasedcityId", basedCityId);
		values.put("BasedcityName", basedCityName);
		values.put("User_Type", userType);
		values.put("Islogin", isLogin);
		values.put("Is_RememberMe", isRememberMe);
		values.put("Company_Name", companyName);
		values.put("Email", email);
		values.put("Mobile", mobile);
		values.put("CompanyCode", companyCode);
		values.put("CompanyBranch", companyBranch);
		values.put("CompanyBranchName", companyBranchName);
		values.put("ApplicableBranchId", applicableBranchId);
		db.insert("tbl_Userloin", null, values);
		db.close();

	}

	/**
	 * A non-zero status is not SUCCESS. A recoverable problem shows Google's resolution dialog,
	 * while an unrecoverable one closes the activity. The method returns false in both cases, so
	 * push registration is skipped.
	 */
	private boolean checkPlayServices() {
		int i = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (i != 0) {
			if (GooglePlayServicesUtil.isUserRecoverableError(i)) {
				GooglePlayServicesUtil.getErrorDialog(i, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				Toast.makeText(getApplicationContext(),
						"This device is not supported - Google Play Services.", Toast.LENGTH_LONG).show();
				finish();
			}
			return false;
		}
		return true;
	}

	/**
	 * Called after a successful login or registration. It only starts a network registration when
	 * no id is stored yet, and any exception is logged rather than thrown into the caller's flow.
	 */
	public void saveID_for_PushNotification() {
		try {
			this.context = getApplicationContext();
			if (checkPlayServices()) {
				this.gcm = GoogleCloudMessaging.getInstance(this.context);
				this.regid = getRegistrationId(this);
				if (this.regid.isEmpty()) {
					registerInBackground();
				}
			}
		} catch (Exception e) {
			Log.e("Login error", "" + e);
		}
	}

	/**
	 * The context argument is ignored; the activity's own private preferences file named after
	 * MainActivity is used.
	 */
	private SharedPreferences getGCMPreferences(Context context) {
		return getSharedPreferences(MainActivity.class.getSimpleName(), 0);
	}

	// Returns the stored GCM registration id, or an empty string if none is saved
	private String getRegistrationId(Context context) {
		SharedPreferences preferences = getGCMPreferences(context);
		String registrationId = preferences.getString("YOUR_API_KEY", "");
		if (registrationId.isEmpty()) {
			return "";
		}
		preferences.getInt("1.8", Integer.MIN_VALUE);
		return registrationId;
	}

	/**
	 * gcm.register blocks on the network, so it and the upload of the mobile/regid pair to the
	 * server run off the UI thread. The mobile number is read from the text field at the time the
	 * task runs. Only IOException is caught, and any other failure ends the task.
	 */
	private void registerInBackground() {
		new AsyncTask() {
			protected Object doInBackground(Object... params) {
				try {
					if (gcm == null) {
						gcm = GoogleCloudMessaging.getInstance(context);
					}
					regid = gcm.register(SENDER_ID);
					String mobile = editText_UserName.getText().toString();
					UshopParser ushopParser = new UshopParser("saveRegistrationID");
					ushopParser.saveRegistrationID(mobile, regid).toString();
					return null;
				} catch (IOException e) {
					StringBuilder builder = new StringBuilder();
					builder.append("Error :");
					builder.append(e.getMessage());
					String msg = builder.toString();
					Log.e("Login error", msg);
				}
				return null;
			}
		}.execute(null, null, null);
	}

	private void buildAndShowDialog() {
		// Picks one of two cloud drawables depending on whether the device is below API 21.
		int img = Build.VERSION.SDK_INT < 21 ? R.drawable.cloudcomputing : R.drawable.icon_cloud_computing;
		dialog = new FancyAlertDialog.Builder(this)
				.setImageDrawable(getResources().getDrawable(img))
				.setTextTitle("Version Update")
				.setBody("New version of this app is available on Google Play Store.\nDo you want to update?")
				.setPositiveButtonText("Continue")
				.setPositiveColor(R.color.colorPositive)
				.setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
					private Handler h;
					@Override
					public void OnClick(View view, final Dialog dialog) {
						// The Handler is created here on the UI thread, so the runnable the worker
						// thread posts runs on the main thread 500 ms later. The worker thread
						// does nothing but post.
						h = new Handler();
						Thread t = new Thread(new Runnable() {
							@Override
							public void run() {
								h.postDelayed(new Runnable() {
									@Override
									public void run() {
										final String appPackageName = getPackageName();
										try {
											// The market: URI targets the Play Store app; if no
											// activity handles it, the https store page is opened
											// instead, and the login screen then closes either
											// way.
											startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
										} catch (ActivityNotFoundException anfe) {
											startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+ appPackageName)));
										}
										finish();
									}
								}, 500);
							}
						});
						t.start();
					}
				})
				.setNegativeButtonText("Later")
				.setNegativeColor(R.color.colorNegative)
				.setOnNegativeClicked(new FancyAlertDialog.OnNegativeClicked() {
					private Handler h;
					@Override
					public void OnClick(View view, final Dialog dialog) {
						h = new Handler();
						Thread t = new Thread(new Runnable() {
							@Override
							public void run() {
								h.postDelayed(new Runnable() {
									@Override
									public void run() {
										// Repeats the stored-login shortcut from getAppVersion:
										// with Islogin "1" and a non-empty User_ID it goes to
										// MainActivity. Otherwise it only clears tbl_ProductID and
										// leaves the user on this screen.
										if (obj_userInfo.getIsLogin().equalsIgnoreCase("1")) {
											String MobileNo = obj_userInfo.getUser_ID();
											muserid = obj_userInfo.getUser_Name();
											if (!MobileNo.equalsIgnoreCase("")) {
												Intent intent = new Intent(Login_Activity.this, MainActivity.class);
												startActivity(intent);
												new Open_Helper(getApplicationContext()).getWritableDatabase().delete("tbl_ProductID", null, null);
												finish();
												return;
											} else {
												new Open_Helper(getApplicationContext()).getWritableDatabase().delete("tbl_ProductID", null, null);
											}
										}
									}
								},500);
							}
						});
						t.start();
					}
				})
				.setAlertFont("fonts/Roboto-Bold.ttf")
				.setBodyGravity(FancyAlertDialog.TextGravity.CENTER)
				.setTitleGravity(FancyAlertDialog.TextGravity.CENTER)
				.setSubtitleGravity(FancyAlertDialog.TextGravity.CENTER)
				.setCancelable(false)
				.build();
		dialog.show();
	}

	/**
	 * Loads the base cities from the server behind a modal SpotsDialog and rebuilds the two
	 * parallel city lists.
	 */
	private class BasedCity extends AsyncTask<String, Integer, String> {
		private ProgressDialog dialog;
		private SpotsDialog progressDialog;
		private String USER_MOBILE = "";

		public BasedCity() {
		}

		protected void onPreExecute() {
			this.progressDialog = new SpotsDialog(Login_Activity.this, R.style.CustomProgressDialog);
			this.progressDialog.setCanceledOnTouchOutside(false);
			this.progressDialog.show();
			super.onPreExecute();
		}

		protected String doInBackground(String... arg0) {
			UshopParser ushopParser = new UshopParser("RetriveBaseCity");
			// String.valueOf turns a null reply into "null", which then fails JSON parsing and
			// lands in the catch block.
			return String.valueOf(ushopParser.RetriveBaseCity());
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			this.progressDialog.dismiss();
			try {
				// Clearing before re-adding keeps repeated runs from duplicating entries and puts
				// the placeholder back at index 0.
				list_cityName.clear();
				list_cityID.clear();
				list_cityName.add("Select City");
				list_cityID.add("0");
				bcityAdapter.notifyDataSetChanged();
				// Expects an object whose "Table" array holds BaseCity_Id/BaseCity_Name pairs. Two
				// rows give lists of size 3, so spinner position 2 maps to the second row's id.
				JSONObject jo = new JSONObject(String.valueOf(result));
				JSONArray dataJsonArr = jo.getJSONArray("Table");
				if (dataJsonArr.length() != 0) {
					for (int i = 0; i < dataJsonArr.length(); i++) {
						JSONObject explrObject = dataJsonArr.getJSONObject(i);
						String BaseCity_Id = explrObject.getString("BaseCity_Id");
						String BaseCity_Name = explrObject.getString("BaseCity_Name");
						list_cityID.add(BaseCity_Id);
						list_cityName.add(BaseCity_Name);
					}
					spn_basedcity.setAdapter(bcityAdapter);
					bcityAdapter.notifyDataSetChanged();
				}

			} catch (Exception e) {
				Log.e("Login error", "" + e);
				Toast.makeText(Login_Activity.this, "Unable to load city list. Please try again.", Toast.LENGTH_LONG).show();
			}
		}
	}

	private class UserRegistration extends AsyncTask<String, Integer, String> {
		private ProgressDialog dialog;
		private String PASSED_MOBILE_NO = "";
		private SpotsDialog spotdialog;
		private String city = "";
		private String pincode = "";
		private String bcity = "";
		private String bcityname = "";


		/**
		 * Runs on the UI thread when the task is created, capturing the number and the selected
		 * city before the background call starts.
		 */
		public UserRegistration() {
			PASSED_MOBILE_NO = editText_UserName.getText().toString();
			bcity = list_cityID.get(spn_basedcity.getSelectedItemPosition()).toString();
			bcityname = list_cityName.get(spn_basedcity.getSelectedItemPosition()).toString();
		}

		protected void onPreExecute() {
			spotdialog = new SpotsDialog(Login_Activity.this, R.style.CustomProgressDialog);
			spotdialog.setCanceledOnTouchOutside(false);
			spotdialog.show();
			spotdialog.setMessage("Wait For While");
			super.onPreExecute();
		}

		protected String doInBackground(String... arg0) {
			UshopParser ushopParser = new UshopParser("CustomerSave");
			// Sends the mobile number and the selected city id; the remaining arguments are fixed.
			return String.valueOf(ushopParser.CustomerSave("1", "", PASSED_MOBILE_NO, bcity,""));
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			spotdialog.dismiss();
			// A numeric result is the id of the newly saved customer
			if (result.matches("[0-9]+")) {
				// The new id becomes User_ID; remember-me is stored as "0". Any all-digit reply,
				// e.g. "123", takes this path.
				Insert_UserInfo(result, PASSED_MOBILE_NO, PASSED_MOBILE_NO, bcity, bcityname, "1", "0", "", "", PASSED_MOBILE_NO, "CUST", "", "", "", "");
				Intent intent = new Intent(Login_Activity.this, MainActivity.class);
				startActivity(intent);
				MobileNo = PASSED_MOBILE_NO;
				saveID_for_PushNotification();
				finish();
				return;
			}
			
			// Any reply that is not all digits, including an empty one, is shown verbatim as the
			// dialog message and the user stays on the login screen.
			AlertDialog.Builder builder = new AlertDialog.Builder(Login_Activity.this, R.style.MyAlertDialogStyle);
			builder.setTitle("Caution!");
			builder.setMessage(result);
			builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialogInterface, int which) {
				}
			});

			builder.create().show();
		}
	}


	/**
	 * Looks the typed mobile number up on the server and either logs the existing customer in or
	 * starts UserRegistration.
	 */
	private class UserRegistrationverification extends AsyncTask<String, Integer, String> {
		private ProgressDialog dialog;
		private String USER_MOBILE = "";
		private String bcity = "";
		private String bcityname = "";

		public UserRegistrationverification() {
			USER_MOBILE = editText_UserName.getText().toString();
			bcity = list_cityID.get(spn_basedcity.getSelectedItemPosition()).toString();
			bcityname = list_cityName.get(spn_basedcity.getSelectedItemPosition()).toString();

		}

		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected String doInBackground(String... arg0) {
			UshopParser ushopParser = new UshopParser("RetriveCustomers");
			return String.valueOf(ushopParser.RetriveCustomers("1", USER_MOBILE));
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				JSONObject jo = new JSONObject(String.valueOf(result));
				JSONArray dataJsonArr = jo.getJSONArray("Table");
				String userId = "";
				// An empty "Table" means no customer has this number, so registration takes over
				// with the same field values.
				if (dataJsonArr.length() == 0) {
					progressBar.setVisibility(View.GONE);
					new UserRegistration().execute();
				} else {
					// If several rows come back, the last row's User_Id is the one stored.
					for (int i = 0; i < dataJsonArr.length(); i++) {
						JSONObject explrObject = dataJsonArr.getJSONObject(i);
						userId = explrObject.getString("User_Id");
					}
					Login_Activity login_ac = Login_Activity.this;
					login_ac.Insert_UserInfo(userId, USER_MOBILE, USER_MOBILE, bcity, bcityname, "1", "0", "", "", USER_MOBILE,
							"CUST", "", "", "", "");
					saveID_for_PushNotification();
					Intent intent = new Intent(Login_Activity.this, MainActivity.class);
					startActivity(intent);
					finish();
				}
			} catch (Exception e) {
				Log.e("Login error", "" + e);
				progressBar.setVisibility(View.GONE);
				Toast.makeText(Login_Activity.this, "Unable to log in. Please try again.", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Compares the server's published app version with the installed one to choose between the
	 * update dialog and the stored-login shortcut.
	 */
	private class getAppVersion extends AsyncTask<String, Integer, String> {
		private String USER_MOBILE = "";

		public getAppVersion() {
		}

		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected String doInBackground(String... arg0) {
			return String.valueOf(new UshopParser("getAppVersion").getAppVersion());
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				JSONObject jo = new JSONObject(String.valueOf(result));
				JSONArray dataJsonArr = jo.getJSONArray("Table");
				String ServerVersion = "";
				// An empty "Table" does nothing at all, leaving the plain login form.
				if (dataJsonArr.length() != 0) {
					for (int i = 0; i < dataJsonArr.length(); i++) {
						JSONObject explrObject = dataJsonArr.getJSONObject(i);
						// Only the last row's AppVersion is kept.
						ServerVersion = explrObject.getString("AppVersion");
					}
					try {
						PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
						int AndroidVersionCode	= pInfo.versionCode;
						String AndroidVersionName	= String.valueOf(pInfo.versionName);

						// Plain case-insensitive string equality with versionName, not an
						// ordering: "1.8" against "1.8" matches, while any difference, even an
						// older server value, shows the update dialog.
						if (ServerVersion.equalsIgnoreCase(AndroidVersionName) == true) {
							if (obj_userInfo.getIsLogin().equalsIgnoreCase("1"))
							{
								String MobileNo = obj_userInfo.getUser_ID();
								muserid = obj_userInfo.getUser_Name();
								// Only a non-empty stored User_ID skips the form; otherwise the
								// login form stays and tbl_ProductID is still cleared.
								if (!MobileNo.equalsIgnoreCase("")) {
									Intent intent = new Intent(Login_Activity.this, MainActivity.class);
									startActivity(intent);
									SQLiteDatabase db = new Open_Helper(getApplicationContext()).getWritableDatabase();
									db.delete("tbl_ProductID", null, null);
									db.close();
									finish();
									return;
								} else {
									SQLiteDatabase db = new Open_Helper(getApplicationContext()).getWritableDatabase();
									db.delete("tbl_ProductID", null, null);
									db.close();
								}
							}

						}
						else
							buildAndShowDialog();

					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
						e.getMessage();
					}

				}
			} catch (Exception e) {
				e.getMessage();
			}
		}
	}

}
