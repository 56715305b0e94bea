/*
 * Lets the user drill down a category tree one level per tap and hands the chosen category back to
 * the calling activity. Each start and each tap run RetriveCatagoryList, which asks UshopParser
 * for the children of ParentCategoryID at LEVEL_NO and refills list_ProductCategory for the
 * adapter. The adapter's click handler advances those two fields before it starts the next fetch,
 * so the fields always describe the level being loaded. When a fetch returns no rows, the last
 * tapped category is returned with RESULT_OK. Back or the home button returns RESULT_CANCELED.
 */
package com.syvenix.ushop;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.syvenix.ushop.Bean.ProdCategory;
import com.syvenix.ushop.Support.UshopParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductCategori_For_EditProduct extends AppCompatActivity {
    private RecyclerView recyclerView_ProductCategory;
    private productCategory_Adapter mAdapter;
    private List<ProdCategory> list_ProductCategory = new ArrayList<ProdCategory>();
    private TextView textView_category;
    /**
     * Category whose children are fetched; it is empty for the first level and is set to the
     * tapped item's id before each drill-down fetch.
     */
    private String ParentCategoryID = "";
    /**
     * Level sent with each fetch; it starts at 1 and only grows, by one per tap, since nothing
     * here steps back up.
     */
    private int LEVEL_NO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product_category);
        getSupportActionBar().setTitle("Product Category");
        recyclerView_ProductCategory = (RecyclerView) findViewById(R.id.recyclerView_ProductCategory);
        textView_category = (TextView) findViewById(R.id.textView_category);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        // Both branches choose a vertical list, so rotation does not change the layout.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        } else {
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }

        layoutManager.setAutoMeasureEnabled(true);
        mAdapter = new productCategory_Adapter();

        recyclerView_ProductCategory.setLayoutManager(layoutManager);
        recyclerView_ProductCategory.setHasFixedSize(true);
        recyclerView_ProductCategory.setItemAnimator(new DefaultItemAnimator());
        recyclerView_ProductCategory.setAdapter(mAdapter);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only on creation, so returning to the screen reloads the level
        // given by the current ParentCategoryID and LEVEL_NO.
        RetriveCatagoryList retriveCatagoryList = new RetriveCatagoryList();
        retriveCatagoryList.execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Leaves at once with RESULT_CANCELED, whatever level is showing; there is no step back up the
     * tree.
     */
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    private class RetriveCatagoryList extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(ProductCategori_For_EditProduct.this);
            // A touch outside does not close the dialog; onPostExecute dismisses it when the fetch
            // ends.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            UshopParser ushopParser = new UshopParser("RetriveCatagoryList");
            // ParentCategoryID and LEVEL_NO are read on the worker thread when the task runs, so
            // the click handler must set them before it calls execute.
            String res = String.valueOf(ushopParser.RetriveCatagoryList("3", ParentCategoryID, String.valueOf(LEVEL_NO), ""));
            return res;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // Old rows are cleared and the view is told before parsing, so the previous level
            // never stays visible once a response arrives.
            list_ProductCategory.clear();
            mAdapter.notifyDataSetChanged();

            try {
                String res = String.valueOf(s);
                JSONObject obj1 = new JSONObject(String.valueOf(res));
                JSONArray arr1 = obj1.getJSONArray("Table");

                // No children means the last tapped category is a leaf, so its id and the label
                // text go back to the caller. On a first load whose table is empty,
                // ParentCategoryID is still empty and that empty id is returned.
                if (arr1.length() == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("CODE", ParentCategoryID);
                    intent.putExtra("SelctionText", textView_category.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Copies the six listed keys of each row into a ProdCategory, keeping the
                    // server's order.
                    for (int i = 0; i < arr1.length(); i++) {
                        JSONObject object = arr1.getJSONObject(i);
                        ProdCategory prodCategory = new ProdCategory();
                        prodCategory.setCategory_Id(object.getString("Category_Id"));
                        prodCategory.setCategory_Name(object.getString("Category_Name"));
                        prodCategory.setParent_CategoryId(object.getString("Parent_CategoryId"));
                        prodCategory.setLevel_No(object.getString("Level_No"));
                        prodCategory.setSort_Order(object.getString("Sort_Order"));
                        prodCategory.setActive(object.getString("Active"));
                        list_ProductCategory.add(prodCategory);
                    }
                    mAdapter.notifyDataSetChanged();
                }


            } catch (Exception e) {
                Toast.makeText(ProductCategori_For_EditProduct.this, "Unable to load categories.", Toast.LENGTH_SHORT).show();
                onBackPressed();
            }
        }
    }

    private class productCategory_Adapter extends RecyclerView.Adapter<productCategory_Adapter.MyViewHolder> {

        @Override
        public productCategory_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cardview_product_category, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(productCategory_Adapter.MyViewHolder holder, final int position) {
            // position is fixed at bind time and reused by the click handler below.
            final ProdCategory prodCategory = list_ProductCategory.get(position);
            holder.textView_CatName.setText(prodCategory.getCategory_Name());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Advances the level and parent before the fetch so doInBackground queries the
                    // tapped item's children. For example, tapping id 12 on the first level
                    // fetches the children of 12 at level 2.
                    LEVEL_NO += 1;
                    ParentCategoryID = list_ProductCategory.get(position).getCategory_Id();
                    // Both branches yield the tapped item's name, so the label shows only the
                    // latest category, not the path.
                    String name = (textView_category.getText().toString().equalsIgnoreCase("Nothing Select.")) ? list_ProductCategory.get(position).getCategory_Name() : list_ProductCategory.get(position).getCategory_Name();
                    textView_category.setText(name);
                    RetriveCatagoryList retriveCatagoryList = new RetriveCatagoryList();
                    retriveCatagoryList.execute();
                }
            });


        }

        @Override
        public int getItemCount() {
            return list_ProductCategory.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private final TextView textView_CatName;

            public MyViewHolder(View itemView) {
                super(itemView);
                textView_CatName = (TextView) itemView.findViewById(R.id.textView_CatName);
            }
        }
    }


}
