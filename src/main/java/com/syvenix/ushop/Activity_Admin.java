/*
 * Runs the admin dashboard: tiles open the retailer, product, shop, offer and editor's-pick
 * management screens, and badges show pending counts fetched from the server. A GetCounters task
 * runs from onCreate and again from every onResume, so returning from any management screen
 * refreshes the counts. The logout tile, onBackPressed and the back key in onKeyDown each show the
 * same non-cancelable confirmation, and only "Yes" finishes the activity. onResume keeps a
 * reference to its task so that onDestroy can reach that task's progress dialog.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvenix.ushop.Bean.MenulistBeanclass;
import com.syvenix.ushop.CirculerImageview.CircularImageView;
import com.syvenix.ushop.MaterialBadgeview.MaterialBadgeTextView;
import com.daimajia.slider.library.SliderLayout;
import com.syvenix.ushop.Support.UshopParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_Admin extends AppCompatActivity {

    private GridAdapter CircleAdapter;
    private ArrayList<MenulistBeanclass> list_grid = new ArrayList<MenulistBeanclass>();

    private LinearLayout layout_adminlogout,layout_admin,layout_offers,layout_product,layout_shop,layout_editorspik;
    private SliderLayout mDemoSlider;
    private GridView menu_grid_view;
    /**
     * Holds only the task started by the latest onResume. The task started in onCreate is not
     * stored.
     */
    private GetCounters getCounters;
    /**
     * Pending-count badges, hidden whenever their count is "0".
     */
    private MaterialBadgeTextView counter_product,counter_shop,counter_retailer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__admin);

        // Keeps the soft keyboard hidden when the dashboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        layout_adminlogout=(LinearLayout)findViewById(R.id.layout_adminlogout);
        layout_admin=(LinearLayout)findViewById(R.id.layout_admin);
        layout_offers=(LinearLayout)findViewById(R.id.layout_offers);
        layout_product=(LinearLayout)findViewById(R.id.layout_product);
        layout_shop=(LinearLayout)findViewById(R.id.layout_shop);
        layout_editorspik=(LinearLayout)findViewById(R.id.layout_editorspik);

        counter_product=(MaterialBadgeTextView)findViewById(R.id.counter_product);
        counter_shop=(MaterialBadgeTextView)findViewById(R.id.counter_shop);
        counter_retailer=(MaterialBadgeTextView)findViewById(R.id.counter_retailer);


        layout_admin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tile starts its screen on top of this one. This activity stays in the back
                // stack, and its onResume refreshes the counts on return.
                Intent adminintent = new Intent(Activity_Admin.this, ActivityManageRetailer.class);
                startActivity(adminintent);

            }
        });
        layout_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent adminintent = new Intent(Activity_Admin.this, Activity_ManageProduct.class);
                startActivity(adminintent);

            }
        });

        layout_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent adminintent = new Intent(Activity_Admin.this, Activity_ManageShop.class);
                startActivity(adminintent);
            }
        });
        layout_offers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent adminintent = new Intent(Activity_Admin.this, Activity_Manage_Offer.class);
                startActivity(adminintent);
            }
        });

        layout_editorspik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent adminintent = new Intent(Activity_Admin.this, Activity_SaveEditorspik_Product.class);
                startActivity(adminintent);
            }
        });

        layout_adminlogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not cancelable, so the admin must choose. "Yes" finishes this activity and "No"
                // only closes the dialog.
                AlertDialog.Builder builder1 = new AlertDialog.Builder(Activity_Admin.this, R.style.MyAlertDialogStyle);
                builder1.setTitle("Success");
                builder1.setMessage("Are you sure, you want to exit AdminLogin..? ");
                builder1.setCancelable(false);

                builder1.setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });

                builder1.setNegativeButton(
                        "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });

                AlertDialog alert11 = builder1.create();
                alert11.show();


            }
        });


        new GetCounters().execute();
    }


    // Back key press
    @Override
    public void onBackPressed() {
        // Same confirmation as the logout tile, so the system back gesture cannot leave without
        // it.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(Activity_Admin.this, R.style.MyAlertDialogStyle);
        builder1.setTitle("Success");
        builder1.setMessage("Are you sure, you want to exit AdminLogin..? ");
        builder1.setCancelable(false);

        builder1.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });

        builder1.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the hardware back key before default key handling. All other keys fall through
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(Activity_Admin.this, R.style.MyAlertDialogStyle);
            builder1.setTitle("Success");
            builder1.setMessage("Are you sure, you want to exit AdminLogin..? ");
            builder1.setCancelable(false);

            builder1.setPositiveButton(
                    "Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    });

            builder1.setNegativeButton(
                    "No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

            AlertDialog alert11 = builder1.create();
            alert11.show();
            // Consume the key so the default back handling does not show a second dialog
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {

        // A new task is needed on each resume because an AsyncTask instance can be executed only
        // once. Because onResume also follows onCreate, the first display issues two count
        // requests.
        getCounters = new GetCounters();
        getCounters.execute();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // A request still running when the screen goes would otherwise dismiss its dialog after
        // the window is gone.
        if (getCounters != null) {
            getCounters.dialog.dismiss();
        }
        super.onDestroy();
    }


    /**
     * Fetches the dashboard counters with "3" and an empty type and user id. Its dialog is created
     * in onPreExecute, so the field is set only once the task has started.
     */
    private class GetCounters extends AsyncTask<String, Integer, String> {
        private String UserTypeID = "";
        private String UserID ="";
        private ProgressDialog dialog;

        public GetCounters() {

        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(Activity_Admin.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params) {
            UshopParser parser = new UshopParser("GetCounters");
            return String.valueOf(parser.GetAdminDashbordCounters("3", UserTypeID,UserID));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            try {

                String obj = String.valueOf(result);
                JSONObject jsonObj = new JSONObject(String.valueOf(obj));
                // Expects {"Table":[...]}. An empty array hides all three badges. Each row sets
                // text and then visibility, and with several rows the last one wins.
                JSONArray jArray = jsonObj.getJSONArray("Table");

                if (jArray.length() == 0) {
                    counter_product.setVisibility(View.GONE);
                    counter_retailer.setVisibility(View.GONE);
                    counter_shop.setVisibility(View.GONE);
                } else {
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jsonObject = jArray.getJSONObject(i);

                        counter_product.setText(jsonObject.getString("PendingProductCount"));
                        counter_retailer.setText(jsonObject.getString("PendingRetailerCount"));
                        counter_shop.setText(jsonObject.getString("PendingShopCount"));

                        // A count of exactly "0" hides its badge. For example,
                        // "PendingShopCount":"5" shows "5" on the shop badge, and "0" hides it.
                        counter_product.setVisibility(jsonObject.getString("PendingProductCount").toString().equalsIgnoreCase("0") ? View.GONE : View.VISIBLE);
                        counter_retailer.setVisibility(jsonObject.getString("PendingRetailerCount").toString().equalsIgnoreCase("0") ? View.GONE : View.VISIBLE);
                        counter_shop.setVisibility(jsonObject.getString("PendingShopCount").toString().equalsIgnoreCase("0") ? View.GONE : View.VISIBLE);

                    }
                }

            } catch (Exception e) {

            }


        }
    }

    /**
     * Adapter over list_grid. getCount and getItem read that list directly, so it reflects
     * whatever the list holds when the grid asks.
     */
    private class GridAdapter extends BaseAdapter {

        private View convertView;
        private TextView menuTitle;
        private ImageView menuIcon;
        private Context context;
        private CircularImageView circularImageView;

        public GridAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return list_grid.size();
        }

        @Override
        public Object getItem(int position) {
            return list_grid.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final MenulistBeanclass productsBeanclass = list_grid.get(position);
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A fresh row is inflated on every call, and the recycled view passed in is not
            // reused.
            convertView = mInflater.inflate(R.layout.list_item_1, null);
            menuTitle = (TextView) convertView.findViewById(R.id.title);
            menuTitle.setText(productsBeanclass.getItem_name());
            circularImageView.setImageResource(productsBeanclass.getImg_m1());


            return convertView;

        }


    }
}
