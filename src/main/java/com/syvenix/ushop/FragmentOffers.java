/*
 * Fragment showing two image lists: a three-column grid of best sellers and a vertical list of
 * shop categories. Each list is an ArrayList of drawable resource ids that its adapter binds to
 * one ImageView per row, and both lists start empty. The host activity must implement
 * OnFragmentInteractionListener; onAttach enforces this and onButtonPressed forwards URIs to it
 * while the fragment is attached.
 */
package com.syvenix.ushop;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link FragmentOffers.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link FragmentOffers#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentOffers extends Fragment {
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * Drawable resource ids for the best-seller grid; its size is the grid's item count.
     */
    private ArrayList<Integer> list_bestSeller=new ArrayList<>();


    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    private View myFragmentView;
    private RecyclerView RecyclerView_BestSeller;

    private BestSellerAdapter adapter_BestSeller;
    private RecyclerView RecyclerView_ShopCategory;
    private CategoryAdapter adapter_Category;

    /**
     * Drawable resource ids for the category list, read the same way as list_bestSeller.
     */
    private ArrayList<Integer> list_Category_Offer = new ArrayList<>();

    public FragmentOffers() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentOffers.
     */
    public static FragmentOffers newInstance(String param1, String param2) {
        // Values go in the arguments Bundle rather than fields, so they are there again when the
        // framework re-creates the fragment with its empty constructor.
        FragmentOffers fragment = new FragmentOffers();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as when built with the plain constructor, both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        myFragmentView = inflater.inflate(R.layout.fragment_fragment_offers, container, false);

        RecyclerView_BestSeller = (RecyclerView) myFragmentView.findViewById(R.id.RecyclerView_BestSeller);
        RecyclerView_ShopCategory = (RecyclerView) myFragmentView.findViewById(R.id.RecyclerView_ShopCategory);

        adapter_BestSeller = new BestSellerAdapter();

        // Three spans per row; e.g. seven images fill rows of 3, 3 and 1.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 3);

        RecyclerView_BestSeller.setLayoutManager(mLayoutManager);
        RecyclerView_BestSeller.setItemAnimator(new DefaultItemAnimator());
        RecyclerView_BestSeller.setAdapter(adapter_BestSeller);

        adapter_Category = new CategoryAdapter();
        LinearLayoutManager categoryManager = new LinearLayoutManager(getActivity().getApplicationContext());
        categoryManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Lets the list measure itself from its items, so it can size to its content inside the
        // fragment layout.
        categoryManager.setAutoMeasureEnabled(true);
        GridLayoutManager mLayoutManager1 = new GridLayoutManager(getActivity().getApplicationContext(), 1);

        RecyclerView_ShopCategory.setLayoutManager(categoryManager);
        RecyclerView_ShopCategory.setItemAnimator(new DefaultItemAnimator());
        RecyclerView_ShopCategory.setAdapter(adapter_Category);


        return myFragmentView;
    }

    public void onButtonPressed(Uri uri) {
        // After onDetach the listener is null, so presses are dropped instead of reaching a
        // detached activity.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the interface makes attach throw, so the failure shows at once rather
        // than at the first button press.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the activity once detached.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private class BestSellerAdapter extends RecyclerView.Adapter<BestSellerAdapter.MyViewHolder> {
        public class MyViewHolder extends RecyclerView.ViewHolder {

            private ImageView img_product;


            public MyViewHolder(View itemView) {
                super(itemView);
                img_product = (ImageView) itemView.findViewById(R.id.img_Shop);

            }
        }

        @Override
        public BestSellerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so the RecyclerView gives the item its default layout
            // params when it is added.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cardview_best_seller, null);
            return new BestSellerAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(BestSellerAdapter.MyViewHolder holder, final int position) {
            // Each entry is a drawable id, unboxed for setImageResource; a null entry would throw
            // on unboxing.
            final Integer imgObject = (Integer) list_bestSeller.get(position);
            holder.img_product.setImageResource(imgObject);
        }

        @Override
        public int getItemCount() {
            return list_bestSeller.size();
        }

    }

    private class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {
        public class MyViewHolder extends RecyclerView.ViewHolder {

            private ImageView img_product;


            public MyViewHolder(View itemView) {
                super(itemView);
                // Looks up img_Offer, the image id in cardview_shop_by_category, unlike the
                // best-seller holder's img_Shop.
                img_product = (ImageView) itemView.findViewById(R.id.img_Offer);

            }
        }

        @Override
        public CategoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cardview_shop_by_category, null);
            return new CategoryAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CategoryAdapter.MyViewHolder holder, final int position) {
            // Same binding as the best-seller grid, reading from list_Category_Offer at this row's
            // position.
            final Integer imgObject = (Integer) list_Category_Offer.get(position);

            holder.img_product.setImageResource(imgObject);


        }


        @Override
        public int getItemCount() {
            return list_Category_Offer.size();
        }
    }

}
