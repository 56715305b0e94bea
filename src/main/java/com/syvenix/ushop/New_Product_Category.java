/*
 * Lets the user drill down through product categories one level at a time and returns the chosen
 * one to the caller. LEVEL_NO and ParentCategoryID decide which level RetriveCatagoryList fetches.
 * Tapping a row pushes the current parent and breadcrumb onto parentHistory and textHistory and
 * goes one level deeper. The toolbar up button, the back key and backcate each pop one level and
 * refetch. When a fetch beyond level 3 returns no rows, the activity finishes with RESULT_OK,
 * returning the last parent ID as "CODE" and the breadcrumb as "SelctionText". At lower levels it
 * finishes with RESULT_CANCELED.
 */
package com.syvenix.ushop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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

public class New_Product_Category extends AppCompatActivity {
    private List<ProdCategory> list_ProductCategory = new ArrayList<>();
    private productCategory_Adapter mAdapter;
    private RecyclerView recyclerView_ProductCategory;
    private TextView textView_category;
    /**
     * Empty at the top level; otherwise it holds the Category_Id of the row tapped to reach this
     * level.
     */
    private String ParentCategoryID = "";
    /**
     * Starts at 1, the top level. Each tap adds one and each step back subtracts one.
     */
    private int LEVEL_NO = 1;
    /**
     * The breadcrumb text and parent ID of every earlier level are kept in the history lists, so
     * each step back restores the matching level.
     */
    private String privioustext = "";
    private String PrevParentCategoryID = "";
    private final List<String> parentHistory = new ArrayList<>();
    private final List<String> textHistory = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_category);
        this.getSupportActionBar().setTitle("Product Category");
        recyclerView_ProductCategory = (RecyclerView) findViewById(R.id.recyclerView_ProductCategory);
        textView_category = (TextView) findViewById(R.id.textView_category);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        // Both branches pick a vertical list, so orientation does not change the layout.
        if (this.getResources().getConfiguration().orientation == 1) {
            gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        } else {
            gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }
        gridLayoutManager.setAutoMeasureEnabled(true);
        mAdapter = new productCategory_Adapter();
        recyclerView_ProductCategory.setLayoutManager(gridLayoutManager);
        recyclerView_ProductCategory.setHasFixedSize(true);
        recyclerView_ProductCategory.setItemAnimator(new DefaultItemAnimator());
        recyclerView_ProductCategory.setAdapter(mAdapter);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // show back button
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the foreground reloads the current level without
        // changing it.
        new RetriveCatagoryList().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

         /*To Go Back One Level if Back Icon Of ToolBar Selected*/

        if (item.getItemId() == android.R.id.home) {
            // Only LEVEL_NO of 0 skips the step back. Example: at level 1 the else branch lowers
            // it to 0 and calls onBackPressed, which sees 0 and finishes with RESULT_CANCELED.
            if (LEVEL_NO == 0 && LEVEL_NO <= 0) {
                onBackPressed();
            } else {
                LEVEL_NO = LEVEL_NO - 1;
                // Returning to level 1 resets to the top-level query and empties both histories.
                if (LEVEL_NO == 1) {
                    ParentCategoryID = "";
                    parentHistory.clear();
                    textHistory.clear();
                    new RetriveCatagoryList().execute();
                    textView_category.setText("Nothing Select.");
                } else if (LEVEL_NO <= 0) {
                    onBackPressed();

                } else if (LEVEL_NO != 0 || LEVEL_NO > 0) {

                    // Level 2 or deeper: the parent and breadcrumb saved on entry are restored
                    // before the refetch.
                    restorePreviousLevel();
                    new RetriveCatagoryList().execute();
                }
            }

        }
        // Returns true for every menu item, so no item is passed on to the default handling.
        return true;
    }
    @Override
    public void onBackPressed() {
        // At level 0 the activity finishes with RESULT_CANCELED and no extras. At any other level
        // it steps back like the up button; from level 1 it drops to 0 and calls itself, which
        // then cancels.
        if (LEVEL_NO == 0 && LEVEL_NO <= 0) {
            Intent intent = new Intent();
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
        } else {
            LEVEL_NO = LEVEL_NO - 1;
            if (LEVEL_NO == 1) {
                ParentCategoryID = "";
                parentHistory.clear();
                textHistory.clear();
                new RetriveCatagoryList().execute();
                textView_category.setText("Nothing Select.");
            } else if (LEVEL_NO <= 0) {
                onBackPressed();

            } else if (LEVEL_NO != 0 || LEVEL_NO > 0) {

                restorePreviousLevel();
                new RetriveCatagoryList().execute();
            }

        }

    }

    /**
     * Steps back one level like the back key but without its level-0 check. Called at level 1, it
     * drops to 0 and ends in onBackPressed, which cancels.
     */
    public void backcate() {
        LEVEL_NO = LEVEL_NO - 1;
        if (LEVEL_NO == 1) {
            ParentCategoryID = "";
            parentHistory.clear();
            textHistory.clear();
            new RetriveCatagoryList().execute();
            textView_category.setText("Nothing Select.");
        } else if (LEVEL_NO <= 0) {
            onBackPressed();

        } else if (LEVEL_NO != 0 || LEVEL_NO > 0) {

            restorePreviousLevel();
            new RetriveCatagoryList().execute();
        }

    }

    /**
     * Restores the parent ID and breadcrumb text saved when the current level was entered.
     */
    private void restorePreviousLevel() {
        // Both histories must be non-empty. Each tap pushes one entry to both, so they stay the
        // same length. Example: tapping A at level 1 and then B at level 2 leaves parentHistory
        // ["", A's id] and textHistory ["Nothing Select.", "A"]. Stepping back from level 3 pops
        // A's id and "A", which is exactly the level-2 state.
        PrevParentCategoryID = parentHistory.remove(parentHistory.size() - 1);
        privioustext = textHistory.remove(textHistory.size() - 1);
        textView_category.setText(privioustext);
        ParentCategoryID = PrevParentCategoryID;
    }

    /**
     * Each run shows a modal progress dialog and replaces list_ProductCategory with the level
     * chosen by LEVEL_NO and ParentCategoryID as they are when doInBackground runs.
     */
    private class RetriveCatagoryList extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(New_Product_Category.this);
            // Touches outside the dialog do not close it while the request runs.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            // The level is sent as text, together with the current parent ID; at the top level
            // that ID is empty. A null result becomes the text "null" and fails to parse in
            // onPostExecute.
            return new UshopParser("RetriveCatagoryList").RetriveCatagoryList(("3"), ParentCategoryID, (LEVEL_NO + ""), "") + "";
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            dialog.dismiss();
            // The old level's rows are removed before parsing, so a failed parse leaves an empty
            // list rather than stale rows.
            list_ProductCategory.clear();
            mAdapter.notifyDataSetChanged();

            try {

                String obj = response + "";
                JSONObject mainJObject = new JSONObject(obj + "");
                JSONArray jsonArray = mainJObject.getJSONArray("Table");

                if (jsonArray.length() == 0) {

                    // Example: the user taps a level-3 category, LEVEL_NO becomes 4, and the fetch
                    // returns no rows. That category's ID and the full breadcrumb are then
                    // returned as the selection.
                    if (LEVEL_NO > 3) {

                        Intent intent = new Intent();
                        intent.putExtra("CODE", ParentCategoryID);
                        intent.putExtra("SelctionText", textView_category.getText().toString());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {

                        // An empty level at depth 3 or less ends the picker without a selection.
                        Toast.makeText(New_Product_Category.this, "No Subcategory Available...", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent();
                        setResult(Activity.RESULT_CANCELED, intent);

                        finish();
                    }


                } else {

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jObject = jsonArray.getJSONObject(i);
                        ProdCategory prodCategroy = new ProdCategory();
                        // A missing field throws and stops the parse, and the catch below shows
                        // a message.
                        prodCategroy.setCategory_Id(jObject.getString("Category_Id"));
                        prodCategroy.setCategory_Name(jObject.getString("Category_Name"));
                        prodCategroy.setParent_CategoryId(jObject.getString("Parent_CategoryId"));
                        prodCategroy.setLevel_No(jObject.getString("Level_No"));
                        prodCategroy.setSort_Order(jObject.getString("Sort_Order"));
                        prodCategroy.setActive(jObject.getString("Active"));


                        list_ProductCategory.add(prodCategroy);

                    }

                    // Rows appear in the order the server sent them.
                    mAdapter.notifyDataSetChanged();

                }

            } catch (Exception e) {
                // On a parse failure the list stays empty and the user can step back.
                Toast.makeText(New_Product_Category.this, "Unable to load categories...", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Binds each category's name and turns a tap into a step one level down.
     */
    private class productCategory_Adapter extends RecyclerView.Adapter<productCategory_Adapter.MyViewHolder> {
        @Override
        public productCategory_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cardview_product_category, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(productCategory_Adapter.MyViewHolder holder, final int position) {

            ProdCategory prodCategory = list_ProductCategory.get(position);
            holder.textView_CatName.setText(prodCategory.getCategory_Name());

            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The current parent and breadcrumb are pushed before the level changes, which
                    // is what restorePreviousLevel later pops.
                    LEVEL_NO = LEVEL_NO + 1;
                    PrevParentCategoryID = ParentCategoryID;
                    ParentCategoryID = list_ProductCategory.get(position).getCategory_Id();
                    String UpdateText=textView_category.getText().toString();
                    privioustext = textView_category.getText().toString();
                    parentHistory.add(PrevParentCategoryID);
                    textHistory.add(privioustext);

                    // At the top level the breadcrumb becomes the tapped name. Deeper down the
                    // name is appended, for example "Men" then "Men > Shirts".
                    if(UpdateText.equalsIgnoreCase("Nothing Select.")){
                        UpdateText=list_ProductCategory.get(position).getCategory_Name();
                    }else{
                        UpdateText=UpdateText+" > "+list_ProductCategory.get(position).getCategory_Name();
                    }

                    textView_category.setText(UpdateText);
                    // Fetches the children of the tapped category.
                    new RetriveCatagoryList().execute();


                }
            });
        }

        @Override
        public int getItemCount() {
            return list_ProductCategory.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private final TextView textView_CatName;

            public MyViewHolder(View view) {
                super(view);

                textView_CatName = (TextView) view.findViewById(R.id.textView_CatName);


            }
        }
    }

}
