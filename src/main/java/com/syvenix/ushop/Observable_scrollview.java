/*
 * Hosts an observable scroll view holding a grid and a circle-image list, and hides or shows the
 * support action bar when a scroll gesture ends. onUpOrCancelMotionEvent hides the bar when the
 * scroll state is UP and shows it when the state is DOWN. GridAdapter fills the grid from list_img
 * and MoviesAdapter fills the list from list_Circleimg. Tapping a list row opens
 * Activity_womenProduct_Categories.
 */
package com.syvenix.ushop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvenix.ushop.Bean.Bean_Circle;
import com.syvenix.ushop.Bean.Bean_List_images;
import com.syvenix.ushop.ObservableScrollview.ObservableScrollView;
import com.syvenix.ushop.Scrollable_lib.ObservableScrollViewCallbacks;
import com.syvenix.ushop.Scrollable_lib.ScrollState;
import com.daimajia.slider.library.SliderLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class Observable_scrollview extends AppCompatActivity implements ObservableScrollViewCallbacks {
    private RecyclerView mRecycleView;
    private MoviesAdapter mAdapter;
    private ArrayList<Bean_List_images> list_img=new ArrayList<>();
    private ArrayList<Bean_Circle> list_Circleimg=new ArrayList<>();
    private SliderLayout mDemoSlider;
    private GridView my_gridview;
    private GridAdapter CircleAdapter;
    private ArrayAdapter <Integer> Recycleview_Adapater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_observable_scrollview);
        ObservableScrollView scrollView = (ObservableScrollView) findViewById(R.id.scroll);
        // Registers this activity so the scroll view delivers its gesture callbacks here.
        scrollView.setScrollViewCallbacks(this);

        list_img = new ArrayList<>();

        my_gridview = (GridView)findViewById(R.id.my_gridview);
        // The adapter keeps the activity context to get the layout inflater service in getView.
        CircleAdapter = new GridAdapter(this);
        my_gridview.setAdapter(CircleAdapter);

        mRecycleView = (RecyclerView) findViewById(R.id.my_recycler_view);
        mAdapter = new MoviesAdapter();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // An orientation of 1 is portrait, which lays the list out as a horizontal row; other
        // orientations stack it vertically.
        if (this.getResources().getConfiguration().orientation == 1) {
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        } else {
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }
        mRecycleView.setLayoutManager(mLayoutManager);
        // Fixed size lets the RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        mRecycleView.setAdapter(mAdapter);


    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        ActionBar ab = getSupportActionBar();
        // Without a support action bar there is nothing to hide or show.
        if (ab == null) {
            return;
        }
        // An UP state hides the bar and a DOWN state shows it. The isShowing checks skip calls
        // that would change nothing, and any other state leaves the bar as it is.
        if (scrollState == ScrollState.UP) {
            if (ab.isShowing()) {
                ab.hide();
            }
        } else if (scrollState == ScrollState.DOWN) {
            if (!ab.isShowing()) {
                ab.show();
            }
        }
    }

    private class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.MyViewHolder> {

        @Override
        public MoviesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so the layout params of circle_image's root are not
            // applied.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_image, null);
            return new MoviesAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MoviesAdapter.MyViewHolder holder, final int position) {

            Bean_Circle spacecraft = list_Circleimg.get(position);
            // getListimg is used as a drawable resource ID.
            holder.profile_image.setImageResource(spacecraft.getListimg());
            holder.tvVersionName.setText(spacecraft.getTitle());

            //While Item Clicked
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Every row opens the same activity, with no extras.
                    Intent i = new Intent(Observable_scrollview.this, Activity_womenProduct_Categories.class);
                    startActivity(i);


                }
            });

        }

        @Override
        public int getItemCount() {
            return list_Circleimg.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            private CircleImageView profile_image;
            private TextView tvVersionName;


            public MyViewHolder(View view) {
                super(view);
                profile_image = (CircleImageView) view.findViewById(R.id.profile_image);
                tvVersionName = (TextView) view.findViewById(R.id.tvVersionName);

            }
        }
    }

    /**
     * Supplies list_img items to the GridView, using each position as its ID.
     */
    private class GridAdapter extends BaseAdapter {

        private Context context;
        /**
         * These fields are overwritten on each getView call and hold only the latest row's views.
         */
        private View convertView;
        private TextView txt1, txt2;
        private ImageView img_slid;

        public GridAdapter(Context context) {
            this.context = context;
        }

        public int getCount() {
            return list_img.size();
        }

        public Object getItem(int position) {
            return list_img.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        // inflates a fresh item view on every call, without recycling
        public View getView(int position, View view, ViewGroup parent) {

            Bean_List_images folder = list_img.get(position);

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.list_item_1, null);

            txt1 = (TextView) convertView.findViewById(R.id.tvVersionName);
            img_slid = (ImageView) convertView.findViewById(R.id.iconId);

            txt1.setText(folder.getTitle());
            // getListimg is used as a drawable resource ID, as in MoviesAdapter.
            img_slid.setImageResource(folder.getListimg());

            return convertView;
        }
    }


}
