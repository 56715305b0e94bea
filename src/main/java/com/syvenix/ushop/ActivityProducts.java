/*
 * Shows products as a two-column grid of images, with a floating action button. The button hides
 * while the user drags the list and reappears when the list scrolls upward or stops. In onCreate,
 * the getProduct task calls the parser's getMaterialDetails with "All" off the UI thread and takes
 * property 1 of the SOAP reply. If that value is non-null, the UI-thread step fills list_product
 * with image URLs built from a loop counter rather than from the reply. It then hides the progress
 * bar and refreshes GalleryAdapter, which loads each URL with Glide. A null result instead hides
 * the progress bar and shows a Snackbar.
 */
package com.syvenix.ushop;

import android.app.SearchManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.syvenix.ushop.Bean.Product;
import com.syvenix.ushop.Support.UshopParser;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class ActivityProducts extends AppCompatActivity {

    private RecyclerView RecyclerView_Products;
    private GalleryAdapter mAdapter;
    private FloatingActionButton fab;


    private ProgressBar progressBar;

    /**
     * Backing list for GalleryAdapter. It is cleared and refilled only in onPostExecute on the UI
     * thread.
     */
    private ArrayList<Product> list_product = new ArrayList<Product>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products);

        // using toolbar as ActionBar
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The toolbar becomes the action bar, so the getSupportActionBar calls below act on it.
        // Its title is set to empty.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows a Snackbar whose "Action" button has no click listener.
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        RecyclerView_Products = (RecyclerView) findViewById(R.id.RecyclerView_Products);
        RecyclerView_Products.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // A negative dy means the content moved toward the top, so the button is shown.
                if (dy < 0) {
                    fab.show();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Idle shows the button and dragging hides it. The settling state after a fling
                // changes nothing, so the button stays as it was.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                fab.show();
                else if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
                {
                    // Resets any vertical offset on the button before hiding it, so it reappears
                    // at its normal place.
                    fab.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
                    fab.hide();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        mAdapter = new GalleryAdapter();
        // Two columns. Each product image takes one cell.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        RecyclerView_Products.setLayoutManager(mLayoutManager);
        RecyclerView_Products.setItemAnimator(new DefaultItemAnimator());
        RecyclerView_Products.setAdapter(mAdapter);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Products are fetched only once, at creation. Coming back to this screen does not reload
        // them.
        new getProduct().execute();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Get the SearchView and set the searchable configuration
        getMenuInflater().inflate(R.menu.search_icon, menu);

        // Links the search field to the searchable configuration registered for this activity's
        // component, so the system sends submitted queries as search intents.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home/up goes back. Every item, handled or not, returns true.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }

    public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MyViewHolder> {

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;

            public MyViewHolder(View view) {
                super(view);
                thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_products, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            Product photo = list_product.get(position);

            // thumbnail(0.5f) first shows a half-resolution version of the image. crossFade fades
            // the image in. DiskCacheStrategy.ALL keeps both the source and the resized image on
            // disk.
            Glide.with(ActivityProducts.this).load(photo.getImagePath()).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.thumbnail);



        }

        @Override
        public int getItemCount() {
            return list_product.size();
        }
    }

    private class getProduct extends AsyncTask<SoapObject, Integer, SoapObject> {

        /**
         * Stays null when reading the reply fails, which later sends onPostExecute to its error
         * branch.
         */
        private SoapObject returnedSoapOBJ;

        @Override
        protected SoapObject doInBackground(SoapObject... params) {

            UshopParser parser = new UshopParser("getMaterialDetails");

            Object _return = parser.getMaterialDetails("All");
            try {
                // Property 1 of the reply is cast to a SoapObject. A cast or index failure is
                // logged, and the method returns null.
                returnedSoapOBJ = (SoapObject) ((SoapObject) _return).getProperty(1);
            } catch (Exception e) {
                Log.e("ActivityProducts", "Failed to read product response", e);
            }
            return returnedSoapOBJ;
        }

        @Override
        protected void onPostExecute(SoapObject result) {

            // The list is cleared before refilling, so a repeated run does not add duplicate
            // entries.
            list_product.clear();
            if (result != null)

            {
                ((SoapObject) result.getProperty(0)).getPropertyCount();

                // The counter runs from 3 to 58 inclusive, giving 56 products. Each file name is
                // "0" followed by the counter, so i = 3 gives "03.jpg" and i = 12 gives "012.jpg".
                for ( int i=3;i<59;i++) {

                    String imagepath = "http://res.cloudinary.com/example-shop/image/upload/c_fit,h_451,w_260/v1498719828/Product/0" + i + ".jpg";

                    Product pro = new Product();
                    pro.setImagePath(imagepath);
                    list_product.add(pro);
                }

                // The progress bar is hidden in both branches, so it never stays on screen after
                // the task ends.
                progressBar.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();

            } else {
                progressBar.setVisibility(View.GONE);
                Snackbar.make(RecyclerView_Products, "Unable to load products", Snackbar.LENGTH_LONG).show();
            }




            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }
}
