/*
 * Shows the child categories of the category id passed in the intent as an image grid. A
 * background task fetches the rows behind a progress dialog, fills list_category, and attaches a
 * new grid adapter that reads that list directly. Each cell shows the category name and loads its
 * image with Glide, hiding a progress bar from the activity layout when a load finishes or fails.
 * Tapping a cell opens the product listing for that cell's category id; if no rows come back the
 * activity closes instead.
 */
package com.syvenix.ushop;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.syvenix.ushop.Bean.Bean_Category_list;
import com.syvenix.ushop.Bean.MenulistBeanclass;
import com.syvenix.ushop.Support.UshopParser;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_Mens_cat extends AppCompatActivity {
    //variable declaration
    private GridAdapter CircleAdapter;
    private GridView my_gridview;
    private ProgressBar searchprogress;
    private ArrayList<MenulistBeanclass> list_grid = new ArrayList<MenulistBeanclass>();
    private String slevel_no = "";
    private String Category_Id = "";
    /**
     * Rows shown by the grid; the adapter reads this list on every call, and it is cleared and
     * refilled only in onPostExecute on the main thread.
     */
    private ArrayList<Bean_Category_list> list_category = new ArrayList<Bean_Category_list>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__mens_cat);
        Category_Id = getIntent().getStringExtra("Category_Id");

        // Started before the grid is looked up; onPostExecute still finds my_gridview set because
        // it runs on the main thread after onCreate returns.
        new RetriveCatagoryList(Category_Id).execute();
        // Drops Glide's in-memory image cache before the grid is built.
        Glide.get(Activity_Mens_cat.this).clearMemory();

        my_gridview = (GridView) findViewById(R.id.my_women_gridview);
        CircleAdapter = new GridAdapter(Activity_Mens_cat.this);
        my_gridview.setAdapter(CircleAdapter);

        my_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long arg3) {
                Intent in=new Intent(getBaseContext(), Activity_Endless_ProductLoading.class);
                // arg3 is the row id, which getItemId makes equal to the position, so this picks
                // the tapped category.
                in.putExtra("CategoryId",list_category.get((int) arg3).getCategory_Id().toString());
                startActivity(in);
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    // grid layout adapter
    private class GridAdapter extends BaseAdapter {
        /**
         * Builds each cell straight from list_category, so its count and items follow that list
         * without a copy.
         */
        private Context context;
        private View convertView;
        private TextView txt1, txt2;
        private ImageView img_slid, img_slid_2;
        public GridAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return list_category.size();
        }

        @Override
        public Object getItem(int position) {
            return list_category.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            Bean_Category_list obj = (Bean_Category_list) list_category.get(position);
            // A new cell is inflated on every call; the passed view is not reused, and the result
            // is kept in a field.
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.card_all_catagary, null);

            // Looked up on the activity rather than the cell, so every cell's image load toggles
            // the same progress bar.
            searchprogress = (ProgressBar) findViewById(R.id.searchprogress);
            txt1 = (TextView) convertView.findViewById(R.id.tvVersionName);
            img_slid = (ImageView) convertView.findViewById(R.id.iconId);
            txt1.setText(obj.getCategory_Name());
            String url = obj.getImage_Path();
            try {
                // The memory cache is cleared before and after the request is queued, while SOURCE
                // keeps the original download in the disk cache.
                Glide.get(Activity_Mens_cat.this).clearMemory();
                Glide.with(Activity_Mens_cat.this)
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                searchprogress.setVisibility(View.GONE);
                                // Both callbacks return false so Glide still applies its own
                                // result: the image on success, the error icon on failure.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                searchprogress.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .fitCenter()
                        .error(R.mipmap.ic_launcher)
                        .into(img_slid);
                Glide.get(Activity_Mens_cat.this).clearMemory();
            } catch (Exception ex) {
                ex.getMessage();
            }
            return convertView;
        }

    }

    // AppCompatActivity onBackPress method
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // handling action bar
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId()==android.R.id.home){
            onBackPressed();
        }
        return true;
    }

    //retriving data for catagory list
    private class RetriveCatagoryList extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String cat_id="";

        public RetriveCatagoryList(String category_id){
            this.cat_id=category_id;

        }
        @Override
        protected void onPreExecute() {
            // Shown before the request and not dismissed by touches outside it; onPostExecute
            // dismisses it.
            dialog = new ProgressDialog(Activity_Mens_cat.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            UshopParser objparser = new UshopParser("RetriveCatagoryList");
            // Requests categories with the fixed arguments shown, then clears Glide's disk cache
            // on this background thread, where Glide requires it to run.
            String respXML = String.valueOf(objparser.RetriveCatagoryList("3", cat_id, "3", ""));
            Glide.get(Activity_Mens_cat.this).clearDiskCache();
            return respXML;
        }

        @Override
        protected void onPostExecute(String respXML) {
            super.onPostExecute(respXML);
            try {
                // An IllegalArgumentException from dismiss is ignored so the result is still
                // processed.
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
            }

            // Cleared before parsing, so a failed parse leaves only the rows added before the
            // exception.
            list_category.clear();
            Glide.get(Activity_Mens_cat.this).clearMemory();


            try {
                String responsexml = String.valueOf(respXML);

                JSONObject mainObject = new JSONObject(String.valueOf(responsexml));
                JSONArray uniObjects = mainObject.getJSONArray("Table");
                if (uniObjects.length() == 0) {
                    Toast.makeText(getApplicationContext(), "No Ctegory Found..!!", Toast.LENGTH_LONG).show();
                    // With no rows the activity closes after the message.
                    onBackPressed();
                }
                else
                {
                    for (int i = 0; i < uniObjects.length(); i++) {
                        JSONObject c = uniObjects.getJSONObject(i);
                        Bean_Category_list objBean = new Bean_Category_list();
                        // Every listed key must be present; getString throws on a missing one and
                        // the load ends in the catch below.
                        objBean.setCategory_Id(c.getString("Category_Id"));
                        objBean.setCategory_Name(c.getString("Category_Name"));
                        objBean.setParent_CategoryId(c.getString("Parent_CategoryId"));
                        objBean.setLevel_No(c.getString("Level_No"));
                        objBean.setSort_Order(c.getString("Sort_Order"));
                        objBean.setActive(c.getString("Active"));
                        objBean.setImage_Path(c.getString("Image_Path"));
                        list_category.add(objBean);
                    }
                    // A new adapter is attached over the refilled list.
                    CircleAdapter = new GridAdapter(Activity_Mens_cat.this);
                    my_gridview.setAdapter(CircleAdapter);
                    my_gridview.deferNotifyDataSetChanged();
                }
            } catch (Exception ex) {
                // Any parse or lookup failure only shows this message; the activity stays open.
                Toast.makeText(getApplicationContext(), "Unable to load categories. Please try again.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
