/*
 * Shows a vertical list of offers for the user's based city. Each time the view is created,
 * RetriveOffersList fetches JSON on a background thread and parses its "Table" rows into
 * list_bestSeller in reverse order. CategoryAdapter binds each row's image and, on tap, opens
 * Activity_View_OfferProducts with the offer ID. The list changes only in onPostExecute, on the
 * main thread, and each change is followed by notifyDataSetChanged. An empty table shows the
 * no-data panel, while a failure shows it only when no rows were read.
 */
package com.syvenix.ushop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvenix.ushop.Bean.Bean_Offers;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.sqllite.GetUserInfo;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The host activity must implement OnFragmentInteractionListener, or onAttach throws before any
 * view is created.
 */
public class NewOfferFragment extends Fragment {

    /**
     * Filled by RetriveOffersList, which clears it first, so each recreation of the view shows the
     * fetched offers once.
     */
    private ArrayList<Bean_Offers> list_bestSeller=new ArrayList<>();

    /**
     * Created in onCreateView; it reads list_bestSeller directly and holds no copy of its own.
     */
    private CategoryAdapter adapter_Category;

    private RecyclerView RecyclerView_BestSeller;
    private ImageView img1;
    private LinearLayout layout_no_data;
    private TextView txt_offers;
    private GetUserInfo userInfo;
    /**
     * Keys of the optional arguments Bundle, read in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private View myFragmentView;

    private OnFragmentInteractionListener mListener;

    /**
     * Built lazily on the first bind that has an image URL and reused by every later bind.
     * onDestroy shuts it down and sets it to null, so a bind after that builds a new one.
     */
    private Picasso offerPicasso;

    public NewOfferFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without setArguments, getArguments returns null and both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        myFragmentView = inflater.inflate(R.layout.activity_new_offer_fragment, container, false);

        RecyclerView_BestSeller=(RecyclerView)myFragmentView.findViewById(R.id.RecyclerView_BestSeller);

        img1=(ImageView)myFragmentView.findViewById(R.id.img1);
        layout_no_data=(LinearLayout)myFragmentView.findViewById(R.id.layout_no_data);
        txt_offers=(TextView)myFragmentView.findViewById(R.id.txt_offers);
        // RetriveOffersList reads the based city from this in its constructor, so it must be
        // assigned before the task below is created.
        userInfo=new GetUserInfo(getActivity());
        adapter_Category=new CategoryAdapter();
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        gridLayoutManager.setAutoMeasureEnabled(true);
        RecyclerView_BestSeller.setLayoutManager(gridLayoutManager);
        RecyclerView_BestSeller.setItemAnimator(new DefaultItemAnimator());
        // The adapter is attached while the list may still be empty, so rows appear only once
        // onPostExecute calls notifyDataSetChanged.
        RecyclerView_BestSeller.setAdapter(adapter_Category);

        // View.setOnScrollChangeListener exists only from API 23 on, so the listener is set only
        // on those devices.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RecyclerView_BestSeller.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    ((MainActivity) getActivity()).SetHIdeTiles();
                }
            });
        }

        // Runs each time the view is created, such as on return from the back stack, which loads
        // list_bestSeller again.
        new RetriveOffersList().execute();
        return myFragmentView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // The message names the context so the offending host can be seen in the crash.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the detached fragment does not keep the activity alive.
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (offerPicasso != null) {
            // Releases the shared Picasso instance's resources.
            offerPicasso.shutdown();
            offerPicasso = null;
        }
    }

    /**
     * doInBackground runs off the main thread and only calls the parser; onPostExecute runs on the
     * main thread and is the only place that touches views and list_bestSeller.
     */
    private class RetriveOffersList extends AsyncTask<String, Integer, String> {
        private String shop_id="";
        private String bCity="";


        public RetriveOffersList(){
            // Runs on the thread that constructs the task, before doInBackground starts.
            bCity=userInfo.getBasedcity();
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            // Appending "" turns a null result into the text "null", which new JSONObject rejects.
            // That sends the task into the catch in onPostExecute.
            return new UshopParser("RetriveOffers").RetriveOffers(("1"), ("1"),bCity)+"";

        }

        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);

            try {

                String obj = response + "";
                JSONObject mainJObject = new JSONObject(obj + "");
                // The rows are expected under the key "Table"; a missing key throws and ends in the
                // catch below.
                JSONArray jsonArray = mainJObject.getJSONArray("Table");

                // An empty "Table" array is a valid answer, not an error: the offers icon and
                // message are shown and the list is hidden.
                if (jsonArray.length() == 0) {
                    img1.setImageResource(R.drawable.ic_offers);
                    txt_offers.setText("No Offer Available Yet..!");
                    layout_no_data.setVisibility(View.VISIBLE);
                    RecyclerView_BestSeller.setVisibility(View.GONE);
                }else{



                    // Any missing field throws JSONException, which stops the loop part way; the
                    // rows added before it stay in the list and the catch below shows them.
                    list_bestSeller.clear();
                    // Every field is read with getString, so each key must be present in each row.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jObject = jsonArray.getJSONObject(i);
                        Bean_Offers offers = new Bean_Offers();
                        offers.setOffer_Id(jObject.getString("Offer_Id"));
                        offers.setOffer_Title(jObject.getString("Offer_Title"));
                        offers.setOffer_Description(jObject.getString("Offer_Description"));
                        offers.setProduct_Id(jObject.getString("Product_Id"));
                        offers.setCatagory_Id(jObject.getString("Catagory_Id"));
                        offers.setShop_Id(jObject.getString("Shop_Id"));
                        offers.setBrand_Id(jObject.getString("Brand_Id"));
                        offers.setPerc_BaseDisc(jObject.getString("Perc_BaseDisc"));
                        offers.setAmount_BaseDisc(jObject.getString("Amount_BaseDisc"));
                        offers.setCreated_By(jObject.getString("Created_By"));
                        offers.setCreated_On(jObject.getString("Created_On"));
                        offers.setModified_By(jObject.getString("Modified_By"));
                        offers.setModified_On(jObject.getString("Modified_On"));
                        offers.setActive(jObject.getString("Active"));
                        offers.setOffer_Image(jObject.getString("Offer_Image_Path"));
                        list_bestSeller.add(offers);
                    }
                    // The server's order is flipped, so rows A, B, C arrive as C, B, A on screen.
                    Collections.reverse(list_bestSeller);
                    RecyclerView_BestSeller.setAdapter(adapter_Category);
                    adapter_Category.notifyDataSetChanged();



                }

            } catch (Exception e) {
                // A parse or network failure shows the rows read so far, or the empty-state panel
                // with a message when there are none.
                e.getMessage();
                // Notifying here shows any rows the loop added before the exception.
                adapter_Category.notifyDataSetChanged();
                // The failure panel appears only when nothing at all was parsed. With some rows
                // read, the partial list stays visible.
                if (list_bestSeller.isEmpty()) {
                    txt_offers.setText("Could not load offers, please try again.");
                    layout_no_data.setVisibility(View.VISIBLE);
                    RecyclerView_BestSeller.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * Binds only the offer image from each list_bestSeller row into the cardview_vs layout, and
     * attaches the click that opens the offer's products.
     */
    private class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

        @Override
        public CategoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cardview_vs, parent, false);

            return new CategoryAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final CategoryAdapter.MyViewHolder holder, final int position) {

            // Offer_Image holds the Offer_Image_Path field. A JSON null read through getString
            // comes back as the text "null", which the check below treats as no image.
            String imgUrl = list_bestSeller.get(position).getOffer_Image().toString();
            try {
                if (!imgUrl.toString().equalsIgnoreCase("null")) {
                    // One Picasso instance is shared by all binds and shut down in onDestroy; the
                    // callback reaches this holder on failure. Memory caching is turned off.
                    if (offerPicasso == null) {
                        Picasso.Builder builder = new Picasso.Builder(getActivity());
                        builder.listener(new Picasso.Listener() {
                            @Override
                            public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
                                exception.printStackTrace();
                            }
                        });
                        offerPicasso = builder.build();
                    }
                    // fit() scales the image to the ImageView's measured size. NO_CACHE and
                    // NO_STORE, with skipMemoryCache, make Picasso neither read from nor write to
                    // its memory cache, so each bind downloads again.
                    offerPicasso.load(imgUrl.toString())
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                    .skipMemoryCache()
                            .fit()
                            .into(holder.img_product, new Callback.EmptyCallback() {
                                public void onError() {
                                    // On a failed load the gray placeholder is shown centred and
                                    // unscaled.
                                    holder.img_product.setImageResource(R.drawable.youshop_gray_128);
                                    holder.img_product.setScaleType(ImageView.ScaleType.CENTER);
                                }

                                public void onError(Exception e) {
                                    // Forwards to the no-argument form, so both callback
                                    // signatures set the same placeholder.
                                    onError();
                                }
                            });
                }
            } catch (Exception e) {
                // Any exception while starting the load is logged, and the row keeps its click
                // listener.
                e.printStackTrace();
            }




            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), Activity_View_OfferProducts.class);
                  // The position is captured at bind time, and the offer at that position supplies
                  // the "off_Id" extra.
                  i.putExtra("off_Id",list_bestSeller.get(position).getOffer_Id());
                    startActivity(i);
                }
            });

        }

        @Override
        public int getItemCount() {
            return list_bestSeller.size();
        }

        /**
         * Only img_product is looked up from the item view.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            private ImageView img_product;
            private TextView txt_offerdescp;
            private TextView txt_offertitle;

            public MyViewHolder(View view) {
                super(view);
                img_product = (ImageView) view.findViewById(R.id.imageView_advertisment);

            }
        }
    }


    /**
     * Contract that onAttach requires of the host activity.
     */
    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }

}
