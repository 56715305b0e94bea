/*
 * Shows one level of the product category tree as a list, lets the user drill into a category's
 * children, and returns the checked categories to the screen that started it. Each onStart and
 * each row tap runs RetriveCatagoryList with the current ParentCategoryID and LEVEL_NO; its
 * onPostExecute rebuilds list_ProductCategory, which the adapter renders. Tapping a row first
 * raises LEVEL_NO and sets ParentCategoryID, so the next fetch loads that row's children. In
 * "Offer" mode, rows can be checked, and the filter bar is shown, only from level 3 on. Tapping
 * the filter bar joins the checked rows into the result intent.
 */
package com.syvenix.ushop;

import android.app.Activity;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvenix.ushop.Bean.ProdCategory;
import com.syvenix.ushop.Support.UshopParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Category_for_Admin extends AppCompatActivity {

    /**
     * Rows of the level now shown; the adapter and the filter click read it, and only
     * onPostExecute refills it, on the main thread.
     */
    private List<ProdCategory> list_ProductCategory = new ArrayList<>();
    private productCategory_Adapter mAdapter;
    private RecyclerView recyclerView_ProductCategory;

    /**
     * Id of the category whose children are listed; empty for the top level, then set to the
     * tapped row's id.
     */
    private String ParentCategoryID = "";
    /**
     * Depth of the level being listed; starts at 1 and only grows, by one per row tap.
     */
    private int LEVEL_NO = 1;

    private String Selected_ID = "";
    private String Selected_Name = "";
    /**
     * Taken from the "mode" intent extra; "Offer" (any case) limits checking to level 3 and
     * deeper.
     */
    private String MODE = "";

    private TextView textView_category;
    private LinearLayout layout_filter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_category_listitems);

        getSupportActionBar().setTitle("Product Category");
        MODE =getIntent().getStringExtra("mode");

        recyclerView_ProductCategory = (RecyclerView) findViewById(R.id.recyclerView_ProductCategory);
        textView_category = (TextView) findViewById(R.id.textView_category);
        layout_filter = (LinearLayout) findViewById(R.id.layout_filter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        } else
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLayoutManager.setAutoMeasureEnabled(true);

        mAdapter = new productCategory_Adapter();

        recyclerView_ProductCategory.setLayoutManager(mLayoutManager);
        recyclerView_ProductCategory.setHasFixedSize(true);
        recyclerView_ProductCategory.setItemAnimator(new DefaultItemAnimator());
        recyclerView_ProductCategory.setAdapter(mAdapter);

        // At this point LEVEL_NO is still 1, so in Offer mode the filter bar starts hidden; other
        // modes keep the layout's own visibility.
        if (MODE.equalsIgnoreCase("Offer")) {
            if (LEVEL_NO >= 3) {
                layout_filter.setVisibility(View.VISIBLE);
            } else {
                layout_filter.setVisibility(View.GONE);
            }
        }

        // return the checked categories to the caller
        layout_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String myselectionText = "";
                String myCode = "";
                String level_no = "";

                // Checked rows are joined in list order with a leading comma, which is cut off
                // below; e.g. ids 7 and 9 give ",7,9" and then "7,9".
                for (int i = 0; i < list_ProductCategory.size(); i++) {

                    if (list_ProductCategory.get(i).getIsCheked().equalsIgnoreCase("true")) {

                        myselectionText = myselectionText + "," + list_ProductCategory.get(i).getCategory_Name();
                        myCode = myCode + "," + list_ProductCategory.get(i).getCategory_Id();
                        // Overwritten on each match, so the result carries the level of the last
                        // checked row, or "" if none is checked.
                        level_no = list_ProductCategory.get(i).getLevel_No().toString();
                    }
                }
                // With nothing checked the string stays "" and is returned as is, since
                // substring(1) needs at least one character.
                if (!myselectionText.equals(""))
                    myselectionText = myselectionText.substring(1, myselectionText.length());

                if (!myCode.equals(""))
                    myCode = myCode.substring(1, myCode.length());


                Selected_ID = myCode;
                Selected_Name = myselectionText;

                Intent resultIntent = new Intent();
                resultIntent.putExtra("CODE", Selected_ID);
                resultIntent.putExtra("SelctionText", Selected_Name);
                // The level extra is added only outside Offer mode.
                if (!MODE.equalsIgnoreCase("offer")) {
                    resultIntent.putExtra("level", level_no);
                }
                setResult(Activity.RESULT_OK, resultIntent);
                finish();


            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, so the current level (not the top) is reloaded with
        // the current parent and depth.
        new RetriveCatagoryList().execute();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the Up button is handled, but the method reports every item as consumed.
        if (id == android.R.id.home) {
            onBackPressed();

        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back ends the screen with RESULT_CANCELED rather than going up one level, so checks made
        // so far are not returned.
        Intent resultIntent = new Intent();
        this.setResult(Activity.RESULT_CANCELED, resultIntent);
        finish();

    }

    private class RetriveCatagoryList extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            // Blocks the screen until onPostExecute dismisses it; touches outside do not cancel
            // it.
            dialog = new ProgressDialog(Category_for_Admin.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // The fixed "3", the parent id, the depth as text and an empty string are passed
            // through unchanged; the parser call runs on the background thread.
            Object result = new UshopParser("RetriveCatagoryList").RetriveCatagoryList("3",
                    ParentCategoryID,
                    String.valueOf(LEVEL_NO), "");
            // String.valueOf turns a null result into the text "null", which then fails the JSON
            // parse and shows the toast.
            return String.valueOf(result);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // Re-checks the filter bar here because a row tap has raised LEVEL_NO before this
            // fetch; e.g. level 2 to 3 in Offer mode shows it.
            if (MODE.equalsIgnoreCase("Offer")) {
                if (LEVEL_NO >= 3) {
                    layout_filter.setVisibility(View.VISIBLE);
                } else {
                    layout_filter.setVisibility(View.GONE);
                }
            }
            mAdapter.notifyDataSetChanged();
            try {

                JSONObject jsonObject = new JSONObject(String.valueOf(s));
                JSONArray table = jsonObject.getJSONArray("Table");
                // An empty "Table" leaves the previous rows in place, so tapping a category with
                // no children keeps the old list on screen.
                if (table.length() != 0) {
                    list_ProductCategory.clear();
                    for (int i = 0; i < table.length(); i++) {
                        JSONObject json = table.getJSONObject(i);
                        ProdCategory pro = new ProdCategory();
                        // Each of these keys must be present; a missing one throws JSONException
                        // and the catch shows the toast.
                        pro.setCategory_Id(json.getString("Category_Id"));
                        pro.setCategory_Name(json.getString("Category_Name"));
                        pro.setParent_CategoryId(json.getString("Parent_CategoryId"));
                        pro.setLevel_No(json.getString("Level_No"));
                        pro.setSort_Order(json.getString("Sort_Order"));
                        pro.setActive(json.getString("Active"));


                        list_ProductCategory.add(pro);
                        // A new level drops any earlier selection; the returned values are rebuilt
                        // from the check flags on the filter click.
                        Selected_ID = "";
                        Selected_Name = "";


                    }
                    mAdapter.notifyDataSetChanged();
                }

            } catch (Exception io) {
                Toast.makeText(Category_for_Admin.this, "Unable to load categories", Toast.LENGTH_SHORT).show();
            }
        }
    }


    private class productCategory_Adapter extends RecyclerView.Adapter<productCategory_Adapter.MyViewHolder> {

        public class MyViewHolder extends RecyclerView.ViewHolder {

            private final TextView textView_CatName;
            private final CheckBox chk_cat;
            private final ImageView imageView4;

            public MyViewHolder(View itemView) {
                super(itemView);
                textView_CatName = (TextView) itemView.findViewById(R.id.textView_CatName);
                chk_cat = (CheckBox) itemView.findViewById(R.id.chk_cat);
                imageView4 = (ImageView) itemView.findViewById(R.id.imageView4);

            }
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_listcategory, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final ProdCategory prodCategory = list_ProductCategory.get(position);

            String level_No = String.valueOf(LEVEL_NO);

            // In Offer mode, rows above level 3 show imageView4 instead of a checkbox, so they can
            // only be drilled into; other modes always show the checkbox.
            if (MODE.equalsIgnoreCase("Offer")) {
                if (LEVEL_NO < 3) {
                    holder.chk_cat.setVisibility(View.GONE);
                    holder.imageView4.setVisibility(View.VISIBLE);
                } else {
                    holder.chk_cat.setVisibility(View.VISIBLE);
                    holder.imageView4.setVisibility(View.GONE);
                }
            } else {
                holder.chk_cat.setVisibility(View.VISIBLE);
                holder.imageView4.setVisibility(View.GONE);
            }

            holder.textView_CatName.setText(prodCategory.getCategory_Name());

            // The listener is replaced on each bind, so a recycled view writes only to the
            // category now bound to it. The checkbox is set from the stored flag with the old
            // listener removed first.
            holder.chk_cat.setOnCheckedChangeListener(null);
            // "true".equalsIgnoreCase keeps this null-safe: an unset flag shows unchecked.
            holder.chk_cat.setChecked("true".equalsIgnoreCase(prodCategory.getIsCheked()));
            holder.chk_cat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Stores the flag as the text "true" or "false", the form the filter click
                    // compares against.
                    if (isChecked) {
                        prodCategory.setIsCheked("true");
                    } else {
                        prodCategory.setIsCheked("false");

                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The depth is raised before the fetch so the request and the later visibility
                    // check both use the child level.
                    LEVEL_NO++;

                    ParentCategoryID = list_ProductCategory.get(position).getCategory_Id();
                    String catName = "";
                    if (textView_category.getText().toString().equalsIgnoreCase("Nothing Select.")) {
                        catName = list_ProductCategory.get(position).getCategory_Name();
                    } else {
                        catName = list_ProductCategory.get(position).getCategory_Name();
                    }
                    // The header shows only the tapped category's name, whichever branch ran.
                    textView_category.setText(catName);
                    new RetriveCatagoryList().execute();
                }
            });


        }


        @Override
        public int getItemCount() {
            return list_ProductCategory.size();
        }
    }
}
