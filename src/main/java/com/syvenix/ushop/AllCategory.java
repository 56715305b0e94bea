/*
 * An activity that shows every category in a grid. onCreate attaches an adapter over the empty
 * list_category and starts RetriveCatagoryList. That task fetches the categories through
 * UshopParser and parses the JSON "Table" rows into Bean_Category_list entries in list_category,
 * which GridAdapter reads directly. It then attaches a fresh adapter so the grid redraws. Tapping
 * a cell opens Activity_MensCat_Menu with that category's id, and both the up button and back
 * finish the activity.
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
import android.widget.TextView;

import com.syvenix.ushop.Bean.Bean_Category_list;
import com.syvenix.ushop.Bean.MenulistBeanclass;
import com.syvenix.ushop.Support.UshopParser;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllCategory extends AppCompatActivity  {

    private GridView cat_all_grid;
    private GridAdapter Cat_allAdapter;
    private ArrayList<MenulistBeanclass> list_grid = new ArrayList<MenulistBeanclass>();
    /**
     * Shared backing list for GridAdapter and the click handler; cleared and refilled only in
     * RetriveCatagoryList.onPostExecute.
     */
    private ArrayList<Bean_Category_list> list_category=new ArrayList<>();


    private String slevel_no="";
    private String Category_Id="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_category);

        cat_all_grid = (GridView) findViewById(R.id.cat_all_grid);

        // Attached over the still-empty list so the grid has a valid adapter before the data
        // arrives.
        Cat_allAdapter = new GridAdapter(this);
        cat_all_grid.setAdapter(Cat_allAdapter);


        RetriveCatagoryList gettwogroup = new RetriveCatagoryList();
        gettwogroup.execute(new String[] {});


        cat_all_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                Intent intent=new Intent(getApplicationContext(),Activity_MensCat_Menu.class);
                // getItemId returns the position, so id indexes list_category directly, e.g. the
                // third cell gives id 2 and list_category.get(2).
                intent.putExtra("Category_Id",list_category.get((int)id).getCategory_Id().toString());
                startActivity(intent);
            }
        });


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);



    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The up arrow behaves like back; the method returns true for every item, including this
        // one.
        if (id == android.R.id.home) {
            onBackPressed();

        }

        return true;
    }


    @Override
    public void onBackPressed() {

        // Finishes this activity explicitly before the default back handling runs.
        finish();
        super.onBackPressed();
    }



    //=======================================================------------------------AsyncTask For Retrive Catagory List
    private class  RetriveCatagoryList extends AsyncTask<String, Integer, String> {


        private ProgressDialog dialog;

        private String mLevel_no="";


        public RetriveCatagoryList() {

        }

        @Override
        protected void onPreExecute() {

            dialog=new ProgressDialog(AllCategory.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            UshopParser Retriveshopping=new UshopParser("RetriveCatagoryList");

            // Requests the category list with "3" as the first argument and empty strings for the
            // other three.
            return String.valueOf(Retriveshopping.RetriveCatagoryList("3","","",""));

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            dialog.dismiss();

            // Cleared before parsing so repeated runs never add duplicate entries.
            AllCategory.this.list_category.clear();

            try {


                //------------------------parsing of string value to JSON
                String xmlval=String.valueOf(result);
                JSONObject json_data=new JSONObject(String.valueOf(xmlval));
                JSONArray arrysub=json_data.getJSONArray("Table");

                // With no rows the grid keeps its current adapter.
                if(arrysub.length()==0){

                }

                else{

                    for (int i = 0; i < arrysub.length(); i++) {

                        JSONObject obj = arrysub.getJSONObject(i);

                        Bean_Category_list bean=new Bean_Category_list();

                        // getString throws on any missing key, which stops the loop and skips the
                        // adapter reset below; rows added before that stay in list_category.
                        bean.setCategory_Id(obj.getString("Category_Id"));
                        bean.setCategory_Name(obj.getString("Category_Name"));
                        bean.setParent_CategoryId(obj.getString("Parent_CategoryId"));
                        bean.setLevel_No(obj.getString("Level_No"));
                        bean.setSort_Order(obj.getString("Sort_Order"));
                        bean.setActive(obj.getString("Active"));
                        bean.setImage_Path(obj.getString("Image_Path"));


                        list_category.add(bean);

                    }


                    //End code of json ---------------------------------------------------------------------------------------------------

                    Cat_allAdapter = new GridAdapter(AllCategory.this);
                    // A new adapter over the same list makes the grid rebuild its cells from the
                    // filled list.
                    cat_all_grid.setAdapter(Cat_allAdapter);
                    cat_all_grid.deferNotifyDataSetChanged();

                }

            }catch (Exception e){

                e.printStackTrace();


            }

        }


    }

    /**
     * Reads list_category live instead of keeping its own copy, so list changes show after the
     * grid is refreshed.
     */
    private class GridAdapter extends BaseAdapter {
        private TextView txt1;
        private TextView txt2;
        private ImageView img_slid;
        private ImageView img_slid_2;
        private View convertView;

        private Context context;

        public GridAdapter(Context context) {
            super();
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
        public View getView(int position, View recycledView, ViewGroup parent) {

            Bean_Category_list bean = (Bean_Category_list) list_category.get(position);

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Each call inflates a fresh cell and stores it in the convertView field; the recycled
            // view passed in by the grid is not reused.
            convertView = inflater.inflate(
                    R.layout.list_item_all_category, null);

            txt1 = (TextView) convertView.findViewById(R.id.txt_catname);


            img_slid=(ImageView)convertView.findViewById(R.id.img_icon);

            String image_Path=bean.getImage_Path();

            try {

                // Memory and network caching are both turned off, so each bind fetches the image
                // again; a failed load shows the gray placeholder.
                Picasso.with(AllCategory.this)
                        .load(image_Path)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .error(R.drawable.youshop_gray_128)
                        .into(img_slid);

            }catch (Exception e){
                e.printStackTrace();
                // If the Picasso call itself throws, the placeholder is set directly.
                img_slid.setImageResource(R.drawable.youshop_gray_128);


            }




            txt1.setText(bean.getCategory_Name());

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, which the grid's click handler relies on to index
            // list_category.
            return position;
        }

    }










}
