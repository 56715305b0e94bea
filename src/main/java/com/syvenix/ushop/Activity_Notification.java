/*
 * Lists the current user's stored notifications from the local tbl_Notification table, lets the
 * user narrow them with a search box, and opens a category, offer or shop screen when a row is
 * tapped. On each resume the rows for the user ID from GetUserInfo are read into the shared
 * Arraylist_Notification, reversed, and handed to a new Notification_Adapter; after that, every
 * row for that user is set to read. Typing in the search field runs the adapter's filter. The
 * filter searches the full list the adapter was built with and points the shared field at the
 * matches, so the shared field is the display list and the adapter's own list stays the filter
 * source. A grouped expandable adapter with the same row layout, image loading, search matching
 * and tap routing is also defined.
 */
package com.syvenix.ushop;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvenix.ushop.Bean.Notification_Bean;
import com.syvenix.ushop.sqllite.GetUserInfo;
import com.syvenix.ushop.sqllite.Open_Helper;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class Activity_Notification extends AppCompatActivity {

    /**
     * The list the screen displays. The database read clears and refills it, and each filter
     * publish points this field at a new list of matches, so the object it refers to changes while
     * the user searches.
     */
    private List<Notification_Bean> Arraylist_Notification=new ArrayList<>();
    private List<Notification_Bean> list_Notification=new ArrayList<>();
    private ListView List_Notification;
    private Notification_Adapter adapter;
    private ContentResolver contentresolver;
    private Cursor cursor;
    private GetUserInfo obj_userInfo;
    private EditText serchNotification;
    private String searchtext ="";
    private  Bitmap imgbitmap =null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__notification);
        // Keeps the keyboard hidden when the screen opens, even though the search field is on it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getSupportActionBar().setTitle("Notification");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Supplies the user ID that scopes both the read query and the mark-as-read update.
        obj_userInfo =new GetUserInfo(this);

        List_Notification =(ListView)findViewById(R.id.List_Notification);
        serchNotification=(EditText)findViewById(R.id.serchNotification);


        // Starts with an empty list; onResume loads the rows and installs a new adapter. The text
        // watcher reads the adapter field on each keystroke, so it always filters through
        // whichever adapter is current.
        adapter=new Notification_Adapter(Activity_Notification.this,Arraylist_Notification);
        List_Notification.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        serchNotification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke starts a filter pass; Filter runs the matching on a worker
                // thread and publishes on the UI thread, so results arrive after this callback
                // returns.
                searchtext = serchNotification.getText().toString();
                adapter.getFilter().filter(searchtext);
            }
            @Override
            public void afterTextChanged(Editable s) {
                // This refresh runs before the asynchronous filter has published, so it redraws
                // the previous list; the visible update comes from publishResults in the adapter.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                break;
        }
        // Returns true for every item, not just home, so all of them count as handled.
        return true;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Order matters: rows are loaded before the update below, so the screen shows each row's
        // IsRead value as it was before this visit.
        retreiveDataFormultipleData();
        // Marks the logged-in user's notifications as read each time the screen resumes.
        Updatedata_from_Server(getApplicationContext());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    private void retreiveDataFormultipleData() {
        SQLiteDatabase obj_DB = new Open_Helper(getApplicationContext()).getWritableDatabase();
        contentresolver = getContentResolver();
        // Reads ten columns for rows whose UserID equals the current user ID, passed as a bound
        // argument. No ordering clause is given, so rows come in whatever order SQLite returns
        // them.
        cursor = obj_DB.query("tbl_Notification", new String[]{"Id", "UserName", "UserID", "Date", "Notification", "IsRead", "ImageUri","Offerid","Catid","Shop_id"}, "UserID=?", new String[]{String.valueOf(obj_userInfo.getUser_ID())}, null, null, null, null);
        // With zero rows the list keeps whatever it already held and only a toast is shown.
        if (cursor.getCount() != 0) {
            // Clearing before the loop keeps rows from piling up across repeated resumes.
            Arraylist_Notification.clear();
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                Notification_Bean Obj_Bean = new Notification_Bean();
                cursor.getString(cursor.getColumnIndex("UserName"));
                cursor.getString(cursor.getColumnIndex("UserID"));
                // Each bean copies the text, date, read flag, image URI and the three routing IDs;
                // the click handlers later compare those IDs with "0".
                Obj_Bean.setNotification(cursor.getString(cursor.getColumnIndex("Notification")));
                Obj_Bean.setUser_ID("");
                Obj_Bean.setDate(cursor.getString(cursor.getColumnIndex("Date")));
                Obj_Bean.setIs_Read(cursor.getString(cursor.getColumnIndex("IsRead")));
                Obj_Bean.setImageUri(cursor.getString(cursor.getColumnIndex("ImageUri")));
                Obj_Bean.setOfferid(cursor.getString(cursor.getColumnIndex("Offerid")));
                Obj_Bean.setCatid(cursor.getString(cursor.getColumnIndex("Catid")));
                Obj_Bean.setShop_id(cursor.getString(cursor.getColumnIndex("Shop_id")));
                Arraylist_Notification.add(Obj_Bean);
            }
            cursor.close();
            // Reverses the returned order so the last row read is shown first: rows A, B, C are
            // displayed as C, B, A.
            Collections.reverse(Arraylist_Notification);
            // A new adapter is built so that its filter source is this freshly loaded list. Text
            // already in the search box is not applied again, so all loaded rows show until the
            // user types.
            adapter=new Notification_Adapter(Activity_Notification.this,Arraylist_Notification);
            List_Notification.setAdapter(adapter);
        }else {
            cursor.close();
            Toast.makeText(Activity_Notification.this, "No notifications available", Toast.LENGTH_LONG).show();
        }
        obj_DB.close();
    }



    public void Updatedata_from_Server(Context context) {
        try {
            SQLiteDatabase obj_DB = new Open_Helper(getApplicationContext()).getWritableDatabase();
            contentresolver = context.getContentResolver();
            // This query and the getCount() call below have no effect on the update that follows.
            cursor = obj_DB.query("tbl_Notification", new String[]{"Id", "UserName", "UserID", "Date", "Notification", "IsRead", "ImageUri"}, null, null, null, null,null, null);
            cursor.getCount();
            contentresolver = context.getContentResolver();
            ContentValues cv = new ContentValues();
            cv.put("IsRead", "YES");
            // Sets IsRead to "YES" on every row belonging to the current user, whether or not it
            // was shown; rows of other users are left as they are.
            obj_DB.update("tbl_Notification", cv, "UserID=?", new String[]{String.valueOf(obj_userInfo.getUser_ID())});
            cursor.close();
            obj_DB.close();
        }catch (Exception e){
            Log.d("","Error while Updating notification :- "+e);
        }
    }


    /**
     * Shows notifications in groups. expandableListTitle gives the group order, and each title is
     * a key to a list of beans in expandableListDetail, so every title must be present as a key or
     * the lookups throw a NullPointerException.
     */
    public class NotificationExpandableListAdapter extends BaseExpandableListAdapter implements Filterable{
        private Context context;
        private List<String> expandableListTitle;
        private HashMap<String, List<Notification_Bean>> expandableListDetail;
        private TextView listTitleTextView;
        private ImageView imgarrw;

        public NotificationExpandableListAdapter(Context context, List<String> expandableListTitle,HashMap<String, List<Notification_Bean>> expandableListDetail) {
            this.context = context;
            this.expandableListTitle = expandableListTitle;
            this.expandableListDetail = expandableListDetail;
        }

        @Override
        public Object getChild(int listPosition, int expandedListPosition) {
            return expandableListDetail.get(expandableListTitle.get(listPosition)).get(expandedListPosition);
        }

        @Override
        public long getChildId(int listPosition, int expandedListPosition) {
            // Child and group IDs are plain positions, which is consistent with hasStableIds
            // returning false.
            return expandedListPosition;
        }

        @Override
        public boolean isChildSelectable(int listPosition, int expandedListPosition) {
            return true;
        }

        @Override
        public View getChildView(int listPosition, final int expandedListPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // All six values come from one bean, looked up by group title and then by child index.
            final String notification_img =expandableListDetail.get(expandableListTitle.get(listPosition)).get(expandedListPosition).getImageUri();
            final String expandedListText = expandableListDetail.get(expandableListTitle.get(listPosition)).get(expandedListPosition).getNotification();
            final String DateText = expandableListDetail.get(expandableListTitle.get(listPosition)).get(expandedListPosition).getDate();
            final String mCATID = expandableListDetail.get(expandableListTitle.get(listPosition)).get(expandedListPosition).getCatid();
            final String mShopId = expandableListDetail.get(expandableListTitle.get(listPosition)).get(expandedListPosition).getShop_id();
            final String mOfferId = expandableListDetail.get(expandableListTitle.get(listPosition)).get(expandedListPosition).getOfferid();

            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row view is inflated on every call; convertView is never reused.
            convertView = layoutInflater.inflate(R.layout.list_itemnotification, null);
            final TextView text_date = (TextView) convertView.findViewById(R.id.text_date);
            final TextView text_Desc = (TextView) convertView.findViewById(R.id.text_Desc);
            final ImageView notification_img1 = (ImageView)convertView.findViewById(R.id.notification_img);

            text_date.setText(DateText);
            text_Desc.setText(expandedListText);
            // An empty URI hides the image view; ImageUri must not be null, or this check throws.
            if(notification_img.equalsIgnoreCase("")){
                notification_img1.setVisibility(View.GONE);
            }else{
                // A separate Picasso instance is built for each row so that its listener can put
                // the placeholder into this row's image view if the load fails.
                Picasso.Builder builder = new Picasso.Builder(getApplicationContext());
                builder.listener(new Picasso.Listener()
                {
                    @Override
                    public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
                        exception.printStackTrace();
                        notification_img1.setImageResource(R.drawable.youshop_gray_128);
                        notification_img1.setScaleType(ImageView.ScaleType.CENTER);
                    }
                });
                // Both the memory and network caches are bypassed, so the image is fetched again
                // each time the row is drawn.
                builder.build().load(notification_img).memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE).skipMemoryCache().fit().into(notification_img1);
                // FIT_XY is set right after the load starts; if the load fails later, the listener
                // switches to CENTER for the placeholder.
                notification_img1.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // IDs are strings in which "0" means not set, and the first matching branch
                    // wins. Catid "12" with Shop_id "0" opens the category list. Catid "12",
                    // Shop_id "5", Offerid "7" opens the offer; the same values with Offerid "0"
                    // open the shop filtered by that category. All three set to "0" does nothing.
                    if(!mCATID.equalsIgnoreCase("0") && mShopId.equalsIgnoreCase("0")){
                        // Category
                        Intent i1 = new Intent(Activity_Notification.this, Activity_Endless_ProductLoading.class);
                        i1.putExtra("CategoryId",mCATID);
                        i1.putExtra("maincatid","");
                        startActivity(i1);
                    }else if(!mOfferId.equalsIgnoreCase("0")){
                        //Offer
                        Intent i1 = new Intent(Activity_Notification.this, Activity_View_OfferProducts.class);
                        i1.putExtra("off_Id",mOfferId);
                        startActivity(i1);
                    }else if(!mShopId.equalsIgnoreCase("0") && !mCATID.equalsIgnoreCase("0")){
                        //Productlist from particular shop
                        Intent i1 = new Intent(Activity_Notification.this, Activity_ShopProducts_view.class);
                        i1.putExtra("Shop_Id",mShopId);
                        i1.putExtra("PCAT_id",mCATID);
                        startActivity(i1);
                    }else if(!mShopId.equalsIgnoreCase("0") && mCATID.equalsIgnoreCase("0")){
                        //ShopProducts
                        Intent i1 = new Intent(Activity_Notification.this, Activity_ShopProducts_view.class);
                        i1.putExtra("Shop_Id",mShopId);
                        i1.putExtra("PCAT_id", "");
                        startActivity(i1);
                    }
                }
            });
            return convertView;
        }

        @Override
        public int getChildrenCount(int listPosition) {
            return this.expandableListDetail.get(this.expandableListTitle.get(listPosition)).size();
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
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int listPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            String listTitle = (String) getGroup(listPosition);
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_group, null);
            imgarrw = (ImageView) convertView.findViewById(R.id.imgarrw);
            listTitleTextView = (TextView) convertView.findViewById(R.id.listTitle);
            listTitleTextView.setTypeface(null, Typeface.NORMAL);
            listTitleTextView.setText(listTitle);

            // Groups with no children get no arrow; other groups show an up arrow when expanded
            // and a down arrow when collapsed.
            if(this.getChildrenCount(listPosition)==0){
                imgarrw.setVisibility(View.INVISIBLE);
            }else {
                imgarrw.setVisibility(View.VISIBLE);
                imgarrw.setImageResource(isExpanded? R.drawable.arrowup : R.drawable.downarrow);
            }
            return convertView;
        }
        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected Filter.FilterResults performFiltering(CharSequence constraint) {
                    // Lowercases the query with the default locale so that matching ignores case.
                    constraint = constraint.toString().toLowerCase();
                    FilterResults result = new FilterResults();
                    final List<Notification_Bean> list = new ArrayList<>();
                    if (constraint != null || constraint.length() > 0){
                        // Matches on notification text first and on the date second; because of
                        // the else-if, a bean is added once even when both match. An empty query
                        // matches every bean, since every string contains the empty string.
                        for (int i = 0; i < Arraylist_Notification.size(); i++) {
                            Notification_Bean Obj_bean = Arraylist_Notification.get(i);
                            if (Arraylist_Notification.get(i).getNotification().toString().toLowerCase().contains(constraint)) {
                                list.add(Obj_bean);
                            }else if(Arraylist_Notification.get(i).getDate().toString().toLowerCase().contains(constraint)) {
                                list.add(Obj_bean);
                            }
                        }
                    }
                    result.values = list;
                    result.count = list.size();
                    return result;
                }
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Replaces the activity's shared list with the matches; this adapter draws its
                    // children from expandableListDetail, which is not changed here.
                    Arraylist_Notification = (List<Notification_Bean>) results.values;
                }
            };
        }
    }

    /**
     * mList keeps the list passed at construction and is the only source the filter searches.
     * getCount, getItem and getView read the activity's Arraylist_Notification, which the filter
     * replaces. With 5 rows loaded, typing "sale" that matches 2 leaves mList at 5 and the display
     * at 2; clearing the text brings back all 5.
     */
    public class Notification_Adapter extends BaseAdapter implements Filterable
    {
        private  List<Notification_Bean> mList = new ArrayList<Notification_Bean>();
        private  Context mContext;
        private ImageView notification_img;
        private Notification_Bean Obj_Bean;
        private TextView  text_date,text_Desc;
        private View Convertview;

        public  Notification_Adapter(Context mContext,  List<Notification_Bean> list)   {
            this.mContext = mContext;
            this.mList = list;
        }

        @Override
        public int getCount() {
            return  Arraylist_Notification.size();
        }
        @Override
        public Object getItem(int position) {
            return Arraylist_Notification.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call without reusing convertView; the view fields hold
            // whichever row was built last.
            Convertview = ((LayoutInflater) mContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.list_itemnotification, null);
            text_date  = (TextView)  Convertview.findViewById(R.id.text_date);
            text_Desc  = (TextView)  Convertview.findViewById(R.id.text_Desc);
            notification_img=(ImageView) Convertview.findViewById(R.id.notification_img);
            Obj_Bean= Arraylist_Notification.get(position);
            // Concatenating with "" shows a null date or text as the word null instead of
            // throwing.
            text_date.setText("" + Obj_Bean.getDate());
            text_Desc.setText("" + Obj_Bean.getNotification());
            String nurl=Arraylist_Notification.get(position).getImageUri();
            // An empty URI hides the image; as in the grouped adapter, the URI must not be null.
            if(nurl.equalsIgnoreCase("")){
                notification_img.setVisibility(View.GONE);
            }else {
                Picasso.Builder builder = new Picasso.Builder(getApplicationContext());
                builder.listener(new Picasso.Listener()
                {
                    @Override
                    public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
                        exception.printStackTrace();
                        notification_img.setImageResource(R.drawable.youshop_gray_128);
                        notification_img.setScaleType(ImageView.ScaleType.CENTER);
                    }
                });
                // The memory cache is neither read nor written, so each redraw reloads the image;
                // unlike the grouped adapter, network caching is left on here.
                builder.build().load(nurl)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .skipMemoryCache()
                        .fit()
                        .into(notification_img);
                notification_img.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            Convertview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A category without a shop opens the category; a category with a shop falls
                    // through to the shop-plus-category branch below.
                    if(!Arraylist_Notification.get(position).getCatid().equalsIgnoreCase("0") && Arraylist_Notification.get(position).getShop_id().equalsIgnoreCase("0")){
                        // Category
                        Intent i1 = new Intent(Activity_Notification.this, Activity_Endless_ProductLoading.class);
                        // Values are read at click time from the list the field points to then,
                        // using the position the row was built with.
                        i1.putExtra("CategoryId",Arraylist_Notification.get(position).getCatid());
                        i1.putExtra("maincatid","");
                        startActivity(i1);
                    }else if(!Arraylist_Notification.get(position).getOfferid().equalsIgnoreCase("0")){
                        //Offer
                        Intent i1 = new Intent(Activity_Notification.this, Activity_View_OfferProducts.class);
                        i1.putExtra("off_Id",Arraylist_Notification.get(position).getOfferid());
                        startActivity(i1);
                    }else if(!Arraylist_Notification.get(position).getShop_id().equalsIgnoreCase("0") && !Arraylist_Notification.get(position).getCatid().equalsIgnoreCase("0")){
                        //Productlist from particular shop
                        Intent i1 = new Intent(Activity_Notification.this, Activity_ShopProducts_view.class);
                        i1.putExtra("Shop_Id",Arraylist_Notification.get(position).getShop_id());
                        i1.putExtra("PCAT_id",Arraylist_Notification.get(position).getCatid());
                        startActivity(i1);
                    }else if(!Arraylist_Notification.get(position).getShop_id().equalsIgnoreCase("0") && Arraylist_Notification.get(position).getCatid().equalsIgnoreCase("0")){
                        //ShopProducts
                        Intent i1 = new Intent(Activity_Notification.this, Activity_ShopProducts_view.class);
                        i1.putExtra("Shop_Id",Arraylist_Notification.get(position).getShop_id());
                        i1.putExtra("PCAT_id", "");
                        startActivity(i1);
                    }
                }
            });
            return  Convertview;
        }

        @Override
        public Filter getFilter() {
            return new Filter()
            {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // The TextWatcher always passes a String, which is lowercased here so that
                    // matching ignores case.
                    constraint = constraint.toString().toLowerCase();
                    FilterResults result = new FilterResults();
                    final List<Notification_Bean> list = new ArrayList<>();

                    if (constraint != null || constraint.length() > 0)
                    {
                        // Searches the full list from construction rather than the current display
                        // list, so both narrowing and widening the query start from all loaded
                        // rows.
                        for (int i = 0; i < mList.size(); i++) {
                            Notification_Bean Obj_bean = mList.get(i);
                            // Same matching as the grouped filter: text first, then date, with
                            // each bean added at most once.
                            if (mList.get(i).getNotification().toString().toLowerCase().contains(constraint))
                            {
                                list.add(Obj_bean);
                            }else if(mList.get(i).getDate().toString().toLowerCase().contains(constraint))
                            {
                                list.add(Obj_bean);
                            }
                        }
                    }
                    result.values = list;
                    result.count = list.size();
                    return result;
                }
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Points the shared field at the match list and redraws, so getCount now
                    // returns the number of matches.
                    Arraylist_Notification = (List<Notification_Bean>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
    }
}
