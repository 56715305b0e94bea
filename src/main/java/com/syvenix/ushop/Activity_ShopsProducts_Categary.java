/*
 * Lists the product categories of one shop, each with its product count, and opens that shop's
 * products for a category when a row is tapped. onCreate reads the shop id from the launching
 * intent and attaches an adapter that starts out empty. It then starts a background task that
 * fetches the category rows for that shop. The task fills three parallel lists of ids, names and
 * counts, which the adapter reads by position. An action-bar home item returns to MainActivity and
 * closes this screen.
 */
package com.syvenix.ushop;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.syvenix.ushop.MaterialBadgeview.MaterialBadgeTextView;
import com.syvenix.ushop.MaterialBadgeview.MenuItemBadge;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.sqllite.GetUserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_ShopsProducts_Categary extends AppCompatActivity {

    private MenuItem menuItemHome;
    private GetUserInfo userInfo;
    private ListView list_sopcatagory;
    /**
     * These three lists run in parallel: index i in each list describes the same category row, so
     * they are cleared and added to together.
     */
    private ArrayList<String> list_ShopCatId = new ArrayList<String>();
    private ArrayList<String> list_ShopCatName = new ArrayList<String>();
    private ArrayList<String> list_pCount = new ArrayList<String>();
    private ShopcatAdapter sAdapter;
    /**
     * Holds the shop id from the "Shop_Id" extra. It is sent with the category request and passed
     * on to the product view when a row is tapped.
     */
    private String PASSED_SHOP_ID = "";
    private RetriveShopWiseProductCatagory retriveCategories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__shops_products__categary);
        userInfo = new GetUserInfo(this);

        // getStringExtra returns null if the launching intent carries no "Shop_Id" extra.
        PASSED_SHOP_ID = getIntent().getStringExtra("Shop_Id");

        list_sopcatagory = (ListView) findViewById(R.id.list_sopcatagory);

        // The adapter is attached before any data arrives, so getCount returns 0 and the list
        // shows empty until the task finishes.
        sAdapter = new ShopcatAdapter();
        list_sopcatagory.setAdapter(sAdapter);
        sAdapter.notifyDataSetChanged();


        // The task is kept in a field so that onDestroy can reach its progress dialog.
        retriveCategories = new RetriveShopWiseProductCatagory(PASSED_SHOP_ID);
        retriveCategories.execute();

        getSupportActionBar().setTitle("Product Categories");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // A fetch still running when the screen goes would otherwise dismiss its dialog after the
        // window is gone.
        retriveCategories.dialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homemenu, menu);
        menuItemHome = menu.findItem(R.id.action_homemenu);
        MenuItemBadge.update(Activity_ShopsProducts_Categary.this, menuItemHome,
                new MenuItemBadge.Builder()
                        .iconDrawable(ContextCompat.getDrawable(Activity_ShopsProducts_Categary.this, R.drawable.ic_home_black_24dp))
                        .iconTintColor(Color.WHITE)
                        .textBackgroundColor(Color.parseColor("#36B100"))
                        .textColor(Color.WHITE)
        );
        // The badge text is hidden, so the home item shows only its tinted icon with no count.
        MaterialBadgeTextView tv = MenuItemBadge.getBadgeTextView(menuItemHome);
        tv.setVisibility(View.GONE);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow simply acts as the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (id == R.id.action_homemenu) {
            Intent intent3 = new Intent(Activity_ShopsProducts_Categary.this, MainActivity.class);
            startActivity(intent3);
            // Finishing here keeps this screen from staying on the back stack under MainActivity.
            finish();
            return true;
        }
        // Any other item is also reported as handled, so the superclass never sees it.
        return true;
    }

    private class RetriveShopWiseProductCatagory extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String ShopId = "";
        /**
         * bCity is read from the stored user info when the task is built, but only ShopId is sent
         * in the request.
         */
        private String bCity = "";

        public RetriveShopWiseProductCatagory(String shopId) {
            ShopId = shopId;
            bCity = userInfo.getBasedcity();
        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(Activity_ShopsProducts_Categary.this);
            // Touching outside does not close the dialog, but the back key can still cancel it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... strings) {
            // String.valueOf turns a null response into the text "null". The JSON parse below then
            // rejects that text, so the catch runs and leaves the lists empty.
            String feedback = String.valueOf(new UshopParser("RetriveShopProductCatagoryCount").RetriveShopProductCatagoryCount(ShopId));
            return feedback;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            String jsonText = "";
            // The lists are cleared before parsing, so running the fetch again never appends
            // duplicate rows.
            list_ShopCatId.clear();
            list_ShopCatName.clear();
            list_pCount.clear();
            // Any parse failure, such as a missing "Table" or row field, ends up in the catch
            // below, so rows added before the failure stay in the lists and are shown.
            try {
                jsonText = String.valueOf(result);
                JSONObject object = new JSONObject(String.valueOf(jsonText));
                // The expected shape is
                // {"Table":[{"Category_Id":..,"Category_Name":..,"PCount":..}]}. getString turns
                // numbers into text, so a PCount of 12 becomes "12".
                JSONArray array = object.getJSONArray("Table");
                if (array.length() == 0) {
                    // An empty table hides the list, and nothing in this class makes it visible
                    // again.
                    list_sopcatagory.setVisibility(View.GONE);
                } else {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject c = array.getJSONObject(i);
                        String ctype = c.getString("Category_Id");
                        String ctype_name = c.getString("Category_Name");
                        String _pCount = c.getString("PCount");
                        list_ShopCatId.add(ctype);
                        list_ShopCatName.add(ctype_name);
                        list_pCount.add(_pCount);

                    }
                    list_sopcatagory.setAdapter(sAdapter);
                    sAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.getMessage();
                // The refresh makes the list match whatever rows were added before the failure,
                // possibly none.
                sAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The row views are looked up again on every getView call and stored in shared fields, so
     * these fields only describe the row bound most recently.
     */
    public class ShopcatAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private TextView gmailitem_title;
        private ImageView gmailitem_letter;
        private RelativeLayout layout_cat;
        private MaterialBadgeTextView txt_count;
        String letter;
        ColorGenerator generator = ColorGenerator.MATERIAL;

        @Override
        public int getCount() {
            return list_ShopCatId.size();
        }

        @Override
        public Object getItem(int i) {
            return list_ShopCatId.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            if (inflater == null) {
                inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            if (view == null) {
                // A recycled row is reused as is. Every field is set again below, so it never
                // shows a previous category's values.
                view = inflater.inflate(R.layout.listitem_shopcat, null);
            }

            gmailitem_title = (TextView) view.findViewById(R.id.gmailitem_title);
            gmailitem_letter = (ImageView) view.findViewById(R.id.gmailitem_letter);
            layout_cat = (RelativeLayout) view.findViewById(R.id.layout_cat);
            txt_count = (MaterialBadgeTextView) view.findViewById(R.id.txt_count);
            gmailitem_title.setText(list_ShopCatName.get(i));
            // The first character of the name becomes the round letter icon. An empty name would
            // throw here.
            letter = String.valueOf(list_ShopCatName.get(i).charAt(0));
            txt_count.setText(list_pCount.get(i));
            // getRandomColor picks a fresh colour on each bind, so a row's icon can change colour
            // when it scrolls back into view.
            TextDrawable drawable = TextDrawable.builder().buildRound(letter, generator.getRandomColor());
            gmailitem_letter.setImageDrawable(drawable);
            // The listener captures this row's position, so a tap opens the category at that same
            // index in list_ShopCatId.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(Activity_ShopsProducts_Categary.this,Activity_ShopProducts_view.class);
                    intent.putExtra("Shop_Id",PASSED_SHOP_ID);
                    intent.putExtra("PCAT_id",list_ShopCatId.get(i).toString());
                    startActivity(intent);
                }
            });

            return view;
        }
    }
}
