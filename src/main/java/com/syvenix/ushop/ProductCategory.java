/*
 * Browses a category tree one level per tap, shows the path so far in a label, and returns a
 * category only when a deep enough level has no children. RetriveCatagoryList fetches the children
 * of ParentCategoryID at LEVEL_NO and refills the shared list that the adapter shows. A tap saves
 * one step of history into PrevParentCategoryID and privioustext before descending. Back and the
 * home button pop a level using that history, reset to the top at level 1, and cancel once the
 * level reaches 0. An empty fetch either returns the selection with RESULT_OK or cancels,
 * depending on how deep LEVEL_NO is.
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

public class ProductCategory extends AppCompatActivity {
    private RecyclerView recyclerView_ProductCategory;
    private productCategory_Adapter mAdapter;
    private List<ProdCategory> list_ProductCategory = new ArrayList<ProdCategory>();
    private TextView textView_category;
    private String ParentCategoryID = "";
    /**
     * Parent of the level before the current one, saved on each tap. Earlier steps are kept in
     * parentHistory, and going back copies the restored one into ParentCategoryID.
     */
    private String PrevParentCategoryID = "";
    /**
     * Level sent with each fetch: 1 for the top, plus one per tap, minus one per back step; at 0
     * the screen closes.
     */
    private int LEVEL_NO = 1;
    /**
     * Label text from before the latest tap, restored when stepping back to a level above 1.
     */
    private String privioustext = "";
    /**
     * Earlier parents and labels, one per tap, popped when stepping back to a level above 1.
     */
    private final List<String> parentHistory = new ArrayList<String>();
    private final List<String> textHistory = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product_category);
        getSupportActionBar().setTitle("Product Category");
        recyclerView_ProductCategory = (RecyclerView) findViewById(R.id.recyclerView_ProductCategory);
        textView_category = (TextView) findViewById(R.id.textView_category);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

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
        // Runs on every start, so returning to the screen reloads the level described by the
        // current fields.
        RetriveCatagoryList retriveCatagoryList = new RetriveCatagoryList();
        retriveCatagoryList.execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // True only when LEVEL_NO is 0. Otherwise the same level-popping steps as
            // onBackPressed run, so the home button and the back key move through the tree alike.
            if (LEVEL_NO == 0 && LEVEL_NO <= 0) {
                onBackPressed();
            } else {
                LEVEL_NO -= 1;
                // Back at the top: the parent is cleared so the first-level list is fetched, and
                // the label is reset to its placeholder.
                if (LEVEL_NO == 1) {
                    ParentCategoryID = "";
                    parentHistory.clear();
                    textHistory.clear();
                    RetriveCatagoryList retriveCatagoryList = new RetriveCatagoryList();
                    retriveCatagoryList.execute();
                    textView_category.setText("Nothing Select.");
                } else if (LEVEL_NO <= 0) {
                    onBackPressed();
                } else if (LEVEL_NO == 0 || LEVEL_NO <= 0) {
                } else {
                    // Deeper than level 1, the saved label and parent are restored. For example,
                    // after tapping A then B (LEVEL_NO 3), back gives LEVEL_NO 2, parent A and
                    // label A.
                    privioustext = textHistory.remove(textHistory.size() - 1);
                    PrevParentCategoryID = parentHistory.remove(parentHistory.size() - 1);
                    textView_category.setText(privioustext);
                    ParentCategoryID = PrevParentCategoryID;
                    RetriveCatagoryList retriveCatagoryList = new RetriveCatagoryList();
                    retriveCatagoryList.execute();
                }

            }
        }
        // Reports every menu item as handled.
        return true;
    }

    public void onBackPressed() {
        if (LEVEL_NO == 0 && LEVEL_NO <= 0) {
            Intent intent = new Intent();
            setResult(RESULT_CANCELED, intent);
            finish();
        } else {
            // Each back press moves up one level instead of leaving the screen.
            LEVEL_NO -= 1;
            if (LEVEL_NO == 1) {
                ParentCategoryID = "";
                parentHistory.clear();
                textHistory.clear();
                RetriveCatagoryList retriveCatagoryList = new RetriveCatagoryList();
                retriveCatagoryList.execute();
                textView_category.setText("Nothing Select.");
            } else if (LEVEL_NO <= 0) {
                onBackPressed();
            } else if (LEVEL_NO == 0 || LEVEL_NO <= 0) {
            } else {
                privioustext = textHistory.remove(textHistory.size() - 1);
                PrevParentCategoryID = parentHistory.remove(parentHistory.size() - 1);
                textView_category.setText(privioustext);
                ParentCategoryID = PrevParentCategoryID;
                RetriveCatagoryList retriveCatagoryList = new RetriveCatagoryList();
                retriveCatagoryList.execute();
            }
        }
    }

    private class RetriveCatagoryList extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(ProductCategory.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            UshopParser ushopParser = new UshopParser("RetriveCatagoryList");
            // ParentCategoryID and LEVEL_NO are read on the worker thread, so callers must update
            // them before execute.
            String res = String.valueOf(ushopParser.RetriveCatagoryList("3", ParentCategoryID, String.valueOf(LEVEL_NO), ""));
            return res;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // Old rows are cleared before parsing, so the previous level disappears as soon as a
            // response arrives.
            list_ProductCategory.clear();
            mAdapter.notifyDataSetChanged();

            try {
                String res = String.valueOf(s);
                JSONObject obj1 = new JSONObject(String.valueOf(res));
                JSONArray arr1 = obj1.getJSONArray("Table");

                if (arr1.length() == 0) {
                    // On an empty result, the last tapped category counts as the choice only above
                    // level 3. Three taps raise LEVEL_NO from 1 to 4, so a childless category at
                    // that depth is returned with RESULT_OK. An empty result at levels 1 to 3
                    // shows a toast and cancels.
                    if (LEVEL_NO > 3) {
                        Intent intent = new Intent();
                        // The caller receives the tapped category's id and the full path text from
                        // the label.
                        intent.putExtra("CODE", ParentCategoryID);
                        intent.putExtra("SelctionText", textView_category.getText().toString());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "Sub Category not available.", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent();
                        setResult(RESULT_CANCELED, intent);
                        finish();
                    }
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
                Toast.makeText(getApplicationContext(), "Unable to load categories.", Toast.LENGTH_LONG).show();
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
                    // Saves the current parent and label into the history used by back,
                    // then descends into the tapped item. PrevParentCategoryID must be copied
                    // before ParentCategoryID is overwritten.
                    LEVEL_NO += 1;
                    PrevParentCategoryID = ParentCategoryID;
                    parentHistory.add(PrevParentCategoryID);
                    ParentCategoryID = list_ProductCategory.get(position).getCategory_Id();
                    String str = textView_category.getText().toString();
                    privioustext = textView_category.getText().toString();
                    textHistory.add(privioustext);
                    // Builds the path: the first pick replaces the placeholder and later picks are
                    // appended. For example, label A plus a tap on B gives A > B.
                    String name = (str.equalsIgnoreCase("Nothing Select.")) ? list_ProductCategory.get(position).getCategory_Name() : str + " > " + list_ProductCategory.get(position).getCategory_Name();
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
