/*
 * Shows a grid of the sub-categories under the category id passed in the intent, and opens
 * Activity_Mens_cat for the tapped one. RetriveCatagoryList fetches the rows through UshopParser
 * with a fixed menu item id and level, then parses the "Table" array into Bean_Category_list items
 * in list_category. GridAdapter, the grid click listener and the task all read that same list. Row
 * images load through Glide into each cell while one progress bar in the activity layout is hidden
 * when a load ends. When no category comes back, a message is shown and the activity closes.
 */
package com.syvenix.ushop;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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

public class Activity_womenProduct_Categories extends AppCompatActivity
{
    private ArrayList<MenulistBeanclass> list_grid = new ArrayList<>();
    private String slevel_no="",Category_Id="";
    private GridView my_gridview;
    private GridAdapter CircleAdapter;
    private RecyclerView recyclerView;
    private ArrayList<Bean_Category_list>  albumList;
    /**
     * Shared by the task, which fills it, GridAdapter, which draws it, and the click listener,
     * which reads the tapped item's id.
     */
    private ArrayList<Bean_Category_list>  list_category =new ArrayList<>();
    /**
     * Looked up in getView from the activity layout, not the row, so every cell's image load hides
     * the same progress bar.
     */
    private ProgressBar searchprogress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_womensproduct_categories);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Category_Id = getIntent().getStringExtra("Category_Id");
        // The task's onPostExecute runs on the main thread after onCreate returns, so my_gridview
        // is set by then.
        new RetriveCatagoryList(Category_Id).execute();
        my_gridview = (GridView) findViewById(R.id.my_women_gridview);
        CircleAdapter = new GridAdapter(Activity_womenProduct_Categories.this);
        my_gridview.setAdapter(CircleAdapter);
        my_gridview.deferNotifyDataSetChanged();
        Glide.get(Activity_womenProduct_Categories.this).clearMemory();
        my_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                Intent intent = new Intent(getBaseContext(), Activity_Mens_cat.class);
                // getItemId returns the position, so id equals position here: tapping the third
                // cell gives id 2 and reads list_category.get(2).
                intent.putExtra("Category_Id", list_category.get((int)id).getCategory_Id().toString());
                startActivity(intent);
            }
        });
    }

    private class RetriveCatagoryList extends  AsyncTask<String,Integer,String>
    {
        private ProgressDialog dialog;
        private String cat_id="";

        public RetriveCatagoryList(String cat_Id)
        {
            this.cat_id=cat_Id;

        }
        @Override
        protected void onPreExecute()
        {
            dialog = new ProgressDialog(Activity_womenProduct_Categories.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params)
        {
            // Fixed request values sent as strings, so the parser gets "3", the category id, "2"
            // and an empty fourth argument.
            int MenuItemSysId=3;
            int level_no=2;
            Object objJobs=new UshopParser("RetriveCatagoryList").RetriveCatagoryList(""+MenuItemSysId,cat_id,""+level_no+"","");
            String  strJobs= String.valueOf(objJobs);
            // Glide's clearDiskCache has to run off the main thread, which doInBackground
            // provides.
            Glide.get(getApplicationContext()).clearDiskCache();
            return  strJobs;
        }
        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            dialog.dismiss();
            list_category.clear();
            Glide.get(Activity_womenProduct_Categories.this).clearMemory();
            try
            {
                String jsonString = String.valueOf(result);
                JSONObject jsonObject = new JSONObject((jsonString));
                JSONArray jsonArray = jsonObject.getJSONArray("Table");
                // No rows means a message and then onBackPressed, which closes this screen.
                if (jsonArray.length() == 0)
                {
                    Toast.makeText(Activity_womenProduct_Categories.this.getApplicationContext(), "No Ctegory Found..!!", Toast.LENGTH_LONG).show();
                    onBackPressed();
                }
                else
                    {
                        // Each row must carry all seven keys; getString throws on a missing one
                        // and control jumps to the catch block.
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            JSONObject myObj = jsonArray.getJSONObject(i);
                            Bean_Category_list lst = new Bean_Category_list();
                            lst.setCategory_Id(myObj.getString("Category_Id"));
                            lst.setCategory_Name(myObj.getString("Category_Name"));
                            lst.setParent_CategoryId(myObj.getString("Parent_CategoryId"));
                            lst.setLevel_No(myObj.getString("Level_No"));
                            lst.setSort_Order(myObj.getString("Sort_Order"));
                            lst.setActive(myObj.getString("Active"));
                            lst.setImage_Path(myObj.getString("Image_Path"));
                            list_category.add(lst);
                        }
                        // A new adapter is set so the grid redraws from the now filled
                        // list_category.
                        CircleAdapter = new GridAdapter(Activity_womenProduct_Categories.this);
                        my_gridview.setAdapter(CircleAdapter);
                        my_gridview.deferNotifyDataSetChanged();
                    }
            }
            catch (Exception e)
            {
                // On a JSON error the grid stays empty and a message is shown.
                String exMessage = e.getMessage();
                Toast.makeText(Activity_womenProduct_Categories.this.getApplicationContext(), "Unable to load categories..!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reads list_category at call time, so its count and rows follow whatever the task last stored
     * there.
     */
    private class GridAdapter extends BaseAdapter
    {
        private TextView txt1,txt2;
        private ImageView   img_slid,img_slid_2;
        private View convertView;
        private Context ctx;

        public GridAdapter(Context c)
        {
            ctx=c;
        }
        @Override
        public int getCount()
        {
            return  list_category.size();
        }
        @Override
        public Object getItem(int position)
        {
            return list_category.get(position);
        }
        @Override
        public long getItemId(int position)
        {
            // The position doubles as the item id, which the grid click listener relies on to
            // index list_category.
            return position;
        }
        @Override
        public View getView(final int position, View view, ViewGroup parent)
        {
            final Bean_Category_list   categoryList =list_category.get(position);
            LayoutInflater mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call; the recycled view passed in is only handed to
            // Glide.clear below.
            convertView = mInflater.inflate(R.layout.card_all_catagary, null);


            searchprogress = (ProgressBar) findViewById(R.id.searchprogress);
            txt1 = (TextView) convertView.findViewById(R.id.tvVersionName);
            img_slid = (ImageView) convertView.findViewById(R.id.iconId);
            txt1.setText(categoryList.getCategory_Name());
            String strIMg=categoryList.getImage_Path();
            try
            {
                Glide.get(Activity_womenProduct_Categories.this).clearMemory();
                // DiskCacheStrategy.SOURCE caches the original download; both listener methods
                // return false so Glide still sets the image, or the launcher icon on failure.
                Glide.with(Activity_womenProduct_Categories.this).load(strIMg).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                        searchprogress.setVisibility(View.GONE);
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                        searchprogress.setVisibility(View.GONE);
                        return false;
                    }
                }).error(R.mipmap.ic_launcher).into(img_slid);
                Glide.get(Activity_womenProduct_Categories.this).clearMemory();
                Glide.clear(view);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }
    /**
     * Converts dp to pixels by screen density, rounding to the nearest pixel: 10 dp at density 2.0
     * gives 20, at 1.5 gives 15.
     */
    private int dpToPx(int dp)
    {
        float density = getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }
    public void onBackPressed()
    {
        super.onBackPressed();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The home arrow acts as back; every item returns true, so none reaches the default
        // handling.
        if (item.getItemId() == android.R.id.home)
        {

            onBackPressed();
        }
        return true;
    }
}
