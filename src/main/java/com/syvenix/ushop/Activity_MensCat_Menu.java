/*
 * Shows a two-level category menu for the category id passed in the intent. A background task
 * fetches rows for that category and the user's based city, then groups them by their level-2 name
 * into titles and child lists for an expandable list adapter. The title list and the
 * title-to-children map are fields shared by the activity, the task and the adapter, so the task
 * clears and refills the same objects the adapter reads. Expanding a group collapses the one
 * opened before it, and tapping a child opens the product listing with that child's level-3 id and
 * its level-2 id.
 */
package com.syvenix.ushop;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvenix.ushop.Bean.Bean_AllCategory;
import com.syvenix.ushop.MaterialBadgeview.MenuItemBadge;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.sqllite.GetUserInfo;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_MensCat_Menu extends AppCompatActivity {

    //variable declaration
    ExpandableListView expandableListView;
    /**
     * Group titles in display order; index i here is group position i in the adapter and also the
     * key used to look up that group's children in expandableListDetail.
     */
    ArrayList<String> expandableListTitle;
    /**
     * Maps each group title to its child rows; titles are matched case-insensitively when grouping
     * but stored with the spelling of the row that introduced them.
     */
    HashMap<String, List<Bean_AllCategory>> expandableListDetail = new HashMap<String, List<Bean_AllCategory>>();
    CustomExpandableListAdapter expandableListAdapter;
    private String slevel_no = "";
    private String Category_Id = "";
    private LinearLayout layout_loading, linear2, linear1;
    /**
     * Position of the group currently open, or -1 when no group has been expanded yet.
     */
    private int lastExpandedPosition = -1;
    private MenuItem menuItemHome;
    private GetUserInfo objuser;
    private TextView discription1, discription2, discription3, discription4, discription5, discription6, discription7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__mens__ethicwear__menu);
        ActionBar actionBar = getSupportActionBar();
        // User info holder; the fetch task reads the based city from it on its background thread.
        objuser = new GetUserInfo(Activity_MensCat_Menu.this);
        actionBar.setTitle("All Category");
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        // Null when the launching intent carries no such extra; the value is handed to the fetch
        // task unchanged.
        Category_Id = getIntent().getStringExtra("Category_Id");

        layout_loading = (LinearLayout) findViewById(R.id.layout_loading);

        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        // The map is still empty here, so the list starts with no groups until the fetch
        // completes.
        expandableListTitle = new ArrayList<>(expandableListDetail.keySet());

        // The adapter keeps references to these same two collections, which is why the fetch task
        // refills them in place rather than replacing them.
        expandableListAdapter = new CustomExpandableListAdapter(this, expandableListTitle, expandableListDetail);
        expandableListView.setAdapter(expandableListAdapter);

        // Started before the listeners are set; onPostExecute runs on the main thread only after
        // onCreate has returned, so the views and listeners are ready by then.
        new RetriveCatagoryList(Category_Id).execute();
        // keep only one group expanded at a time
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Example: with group 1 open, expanding group 3 collapses 1 and records 3;
                // expanding the group already recorded skips the collapse.
                if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {
                    expandableListView.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });
        // Collapsing leaves lastExpandedPosition unchanged, so a later expand may call
        // collapseGroup on a group that is already closed, which does nothing visible.
        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                String Categoryid_2 = "";
                String Maincat_id = "";
                // Resolves the tapped row through the same title list and map the adapter reads,
                // so group and child positions index them directly; the level-3 id becomes the
                // product category and the level-2 id the main category.
                Categoryid_2 = expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition).getCategory_Id_3().toString();
                Maincat_id = expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition).getCategory_Id_2().toString();
                Intent in = new Intent(getBaseContext(), Activity_Endless_ProductLoading.class);
                in.putExtra("CategoryId", Categoryid_2);
                in.putExtra("maincatid", Maincat_id);
                startActivity(in);
                // Returning false leaves the click unconsumed by this listener.
                return false;
            }
        });
    }

    //expandable list adapter
    public class CustomExpandableListAdapter extends BaseExpandableListAdapter {
        /**
         * Reads groups from the title list and children from the map entry for each title without
         * copying either, so changes made by the fetch task appear once the list view refreshes.
         */
        private Context context;
        private List<String> expandableListTitle;
        private HashMap<String, List<Bean_AllCategory>> expandableListDetail;
        /**
         * Reassigned on every getGroupView call, so these hold only the most recently built group
         * row.
         */
        private TextView listTitleTextView;
        private ImageView imgarrw;

        public CustomExpandableListAdapter(Context context, List<String> expandableListTitle, HashMap<String, List<Bean_AllCategory>> expandableListDetail) {
            this.context = context;
            this.expandableListTitle = expandableListTitle;
            this.expandableListDetail = expandableListDetail;
        }

        @Override
        public Object getChild(int listPosition, int expandedListPosition) {
            // Returns the child's display name rather than the bean, which is why getChildView
            // casts the result to String.
            return this.expandableListDetail.get(this.expandableListTitle.get(listPosition))
                    .get(expandedListPosition).getCategory_Name_3();
        }

        @Override
        public long getChildId(int listPosition, int expandedListPosition) {
            // Ids are plain positions and hasStableIds reports false, so the list view cannot rely
            // on ids across data changes.
            return expandedListPosition;
        }

        @Override
        public View getChildView(int listPosition, final int expandedListPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            final String expandedListText = (String) getChild(listPosition, expandedListPosition);
            LayoutInflater layoutInflater = (LayoutInflater) this.context
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call; convertView is not reused.
            convertView = layoutInflater.inflate(R.layout.list_item, null);
            TextView expandedListTextView = (TextView) convertView
                    .findViewById(R.id.expandedListItem);
            expandedListTextView.setText(expandedListText);
            // A child whose name is the text null, in any letter case, keeps its place in the list
            // but its text view is hidden.
            if (expandedListText.equalsIgnoreCase("null")) {
                expandedListTextView.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public int getChildrenCount(int listPosition) {
            // Expects every title to have a map entry; the fetch task adds one for each title it
            // collects.
            return this.expandableListDetail.get(this.expandableListTitle.get(listPosition))
                    .size();
        }

        @Override
        public Object getGroup(int listPosition) {
            return this.expandableListTitle.get(listPosition);
        }

        @Override
        public int getGroupCount() {
            return this.expandableListTitle.size();
        }

        @Override
        public long getGroupId(int listPosition) {
            return listPosition;
        }

        @Override
        public View getGroupView(int listPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            String listTitle = (String) getGroup(listPosition);
            LayoutInflater layoutInflater = (LayoutInflater) this.context.
                    getSystemService(LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_group, null);
            imgarrw = (ImageView) convertView.findViewById(R.id.imgarrw);
            listTitleTextView = (TextView) convertView
                    .findViewById(R.id.listTitle);
            listTitleTextView.setTypeface(null, Typeface.NORMAL);
            listTitleTextView.setText(listTitle);
            // Groups without children show no arrow; INVISIBLE still reserves the arrow's space in
            // the row.
            if (getChildrenCount(listPosition) == 0) {
                imgarrw.setVisibility(View.INVISIBLE);
            } else {
                imgarrw.setVisibility(View.VISIBLE);
                // Up arrow while the group is expanded, down arrow while it is collapsed.
                imgarrw.setImageResource(isExpanded ? R.drawable.arrowup : R.drawable.downarrow);
            }
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int listPosition, int expandedListPosition) {
            return true;
        }
    }

    //retriving all catagory list
    private class RetriveCatagoryList extends AsyncTask<String, Integer, String> {
        /**
         * Parent category id sent with the request.
         */
        private String mid = "";



        public RetriveCatagoryList(String id)
        {
            this.mid=id;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            UshopParser objparser = new UshopParser("RetriveCatagoryAndSubCatagoryListCityWise");
            // The city is read here, off the main thread, and sent together with mid.
            String city=objuser.getBasedcity();
            // String.valueOf turns a null result into the text "null". That text fails to parse as
            // JSON in onPostExecute and ends in the catch, which hides the loading layout and
            // shows an error message.
            String respXML = String.valueOf(objparser.RetriveCatagoryAndSubCatagoryListCityWise(mid,city));
            return respXML;
        }

        @Override
        protected void onPostExecute(String respXML) {
            super.onPostExecute(respXML);

            // Both shared collections are emptied first, so groups from an earlier load never mix
            // with this result.
            expandableListTitle.clear();
            expandableListDetail.clear();
            List<Bean_AllCategory> childlist=null;
            try {
                String responsexml = String.valueOf(respXML);
                JSONObject mainObject = new JSONObject(String.valueOf(responsexml));
                // Each row of the Table array must carry Category_Id_2, Category_Name_2,
                // Category_Id_3 and Category_Name_3; a missing key throws and ends in the catch
                // below.
                JSONArray uniObjects = mainObject.getJSONArray("Table");
                if (uniObjects.length() == 0) {
                    // With no rows the list stays empty, but the adapter is still rebuilt and the
                    // loading layout hidden below.
                    Toast.makeText(getApplicationContext(), "No Product found in this category.", Toast.LENGTH_LONG).show();
                } else {
                    String Categoryid_2 = "";
                    String Categoryname_2 = "";
                    String Categoryid_3 = "";
                    String Categoryname_3 = "";
                    String previous = "";
                    // collect group titles
                    for (int i = 0; i < uniObjects.length(); i++) {
                        JSONObject c = uniObjects.getJSONObject(i);
                        Bean_AllCategory objBean = new Bean_AllCategory();
                        Categoryid_2 = c.getString("Category_Id_2").toString();
                        Categoryname_2 = c.getString("Category_Name_2").toString();
                        Categoryid_3 = c.getString("Category_Id_3").toString();
                        Categoryname_3 = c.getString("Category_Name_3").toString();

                        // A title is added only when the level-2 name differs, ignoring case, from
                        // the row just before it, so rows of one group must arrive together: names
                        // A, A, B give titles A, B, while A, B, A give A, B, A.
                        if (!previous.equalsIgnoreCase(Categoryname_2)) {
                            previous = Categoryname_2;
                            expandableListTitle.add(Categoryname_2);
                        }
                    }

                    // collect the children of each group
                    for (int m = 0; m < expandableListTitle.size(); m++) {
                        String key=expandableListTitle.get(m);
                        childlist = new ArrayList<>();
                        for (int j = 0; j < uniObjects.length(); j++) {

                            JSONObject c = uniObjects.getJSONObject(j);
                            Bean_AllCategory objBean = new Bean_AllCategory();
                            Categoryid_2 = c.getString("Category_Id_2").toString();
                            Categoryname_2 = c.getString("Category_Name_2").toString();
                            Categoryid_3 = c.getString("Category_Id_3").toString();
                            Categoryname_3 = c.getString("Category_Name_3").toString();
                            if (key.equalsIgnoreCase(Categoryname_2)) {

                                // Only the two ids and the level-3 name are stored in the bean;
                                // the level-2 name survives as the map key.
                                objBean.setCategory_Id_2(Categoryid_2);
                                objBean.setCategory_Id_3(Categoryid_3);
                                objBean.setCategory_Name_3(Categoryname_3);

                                childlist.add(objBean);

                            }
                        }
                        // A title that appears twice in the title list writes the same key twice
                        // with equal lists, so both groups show the same children.
                        expandableListDetail.put(key,childlist);

                    }
                }
                // A fresh adapter over the same collections is attached instead of notifying the
                // old one.
                expandableListAdapter = new Activity_MensCat_Menu.CustomExpandableListAdapter(Activity_MensCat_Menu.this, expandableListTitle, expandableListDetail);
                expandableListView.setAdapter(expandableListAdapter);
                layout_loading.setVisibility(View.GONE);
                expandableListView.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                ex.getMessage();
                // On any failure the shared collections are emptied again and the current adapter
                // notified, so no groups show; the list view's visibility is not changed here.
                expandableListTitle.clear();
                expandableListDetail.clear();
                expandableListAdapter.notifyDataSetChanged();
                layout_loading.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Unable to load categories.", Toast.LENGTH_LONG).show();
            }

        }
    }

    // get data from server
    private class RetrivelistCatagoryList extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        private String cat_id = "";

        /**
         * Holds the category id sent to the list service.
         */
        public RetrivelistCatagoryList(String category_id) {
            this.cat_id = category_id;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            UshopParser objparser = new UshopParser("RetriveCatagoryList");
            // Requests the category list with the fixed arguments shown, then clears Glide's disk
            // cache, which Glide requires to happen off the main thread.
            String respXML = String.valueOf(objparser.RetriveCatagoryList("3", cat_id, "2", ""));
            Glide.get(getApplicationContext()).clearDiskCache();
            return respXML;
        }

        @Override
        protected void onPostExecute(String respXML) {
            super.onPostExecute(respXML);
            // Only the title list is refilled here, with one title per row's Category_Name; the
            // children map is left as it was.
            expandableListTitle.clear();

            try {
                String responsexml = String.valueOf(respXML);
                JSONObject mainObject = new JSONObject(String.valueOf(responsexml));
                JSONArray uniObjects = mainObject.getJSONArray("Table");
                if (uniObjects.length() == 0) {
                    Toast.makeText(getApplicationContext(), "No Category Found..!!", Toast.LENGTH_LONG).show();
                    // When no rows come back the activity goes back after the message.
                    onBackPressed();
                } else {
                    for (int i = 0; i < uniObjects.length(); i++) {
                        JSONObject c = uniObjects.getJSONObject(i);
                        // Storing each json item in variable
                        String id = c.getString("Category_Name");
                        expandableListTitle.add(id);
                    }
                }
            } catch (Exception ex) {
                // Parse errors are swallowed, leaving whatever titles were added before the
                // failure.
                ex.getMessage();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.homemenu, menu);
        menuItemHome = menu.findItem(R.id.action_homemenu);
        MenuItemBadge.update(Activity_MensCat_Menu.this, menuItemHome, new MenuItemBadge.Builder()
                .iconDrawable(ContextCompat.getDrawable(Activity_MensCat_Menu.this, R.drawable.ic_home_black_24dp))
                .iconTintColor(Color.WHITE)
                .textBackgroundColor(Color.parseColor("#36B100"))
                .textColor(Color.WHITE));
        // The badge's text view is hidden, so the home item shows only the white-tinted icon.
        MenuItemBadge.getBadgeTextView(menuItemHome).setVisibility(View.GONE);

        return true;
    }

    // home icon navigate to home page
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The up arrow behaves exactly like the back button.
            onBackPressed();
            return true;
        }


        if (id == R.id.action_homemenu) {

            // Opens the main activity and finishes this one so it is removed from the back stack.
            Intent in = new Intent(this, MainActivity.class);
            startActivity(in);
            finish();
            return true;
        }
        // Every other item is also reported as handled.
        return true;
    }
}
