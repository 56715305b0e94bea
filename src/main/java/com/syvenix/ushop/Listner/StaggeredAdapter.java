/*
 * Feeds a list of product beans into a RecyclerView laid out as a staggered grid, with paging
 * shown through a placeholder row. A null entry marks that loading row: getItemViewType maps null
 * to the loading type, onCreateViewHolder inflates the progress layout for it, and
 * onBindViewHolder stretches it across the full grid width. addLoadingView appends the null and
 * removeLoadingView drops the last entry, so callers remove the placeholder before addData appends
 * the next page. Non-null entries fill a product card with name, prices, discount, shop name and a
 * Picasso-loaded image.
 */
package com.syvenix.ushop.Listner;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvenix.ushop.Bean.Bean_ProductDetail;
import com.syvenix.ushop.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class StaggeredAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is kept by reference, not copied, so addData and the loading-row methods
     * also change the caller's list; null entries are loading placeholders.
     */
    List<Bean_ProductDetail> dataViews;
    /**
     * Taken from the parent in onCreateViewHolder and used by Picasso while binding; it is unset
     * until the first holder is created.
     */
    private Context mcontext;
    /**
     * View types returned by getItemViewType: 0 for a product card, 1 for the null loading
     * placeholder.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    public StaggeredAdapter(List<Bean_ProductDetail> dataViews) {
        this.dataViews = dataViews;
    }

    /**
     * Appends a page at the end and redraws the whole list, even when the page is empty. Call
     * removeLoadingView first, or the placeholder stays between the two pages.
     */
    public void addData(List<Bean_ProductDetail> moreDataViews){
        dataViews.addAll(moreDataViews);
        notifyDataSetChanged();
    }

    /**
     * Returns the raw entry, which is null at the loading row's position; throws for a position
     * outside the list.
     */
    public Bean_ProductDetail getItemAtPosition(int position){
        return dataViews.get(position);
    }

    public void addLoadingView() {
        //Add loading item
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                dataViews.add(null);
                // Position of the just-appended null, e.g. a size of 10 after the add gives
                // position 9.
                notifyItemInserted(dataViews.size() - 1);
            }
        });
    }

    /**
     * Removes the last entry whether or not it is the null placeholder, and throws on an empty
     * list. Since the add in addLoadingView is posted, calling this before that post has run
     * removes the last product instead.
     */
    public void removeLoadingView() {

        //Remove loading item
        dataViews.remove(dataViews.size() - 1);
        // After the removal the size equals the old last index, e.g. 10 entries become 9 and
        // position 9 is reported removed.
        notifyItemRemoved(dataViews.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for the Picasso calls in onBindViewHolder.
        mcontext = parent.getContext();
        if (viewType == VIEW_TYPE_ITEM)
        {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_card_productpage, parent, false);

            return new UserViewHolder(view);
        }
        else if (viewType == VIEW_TYPE_LOADING)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);

            return new LoadingViewHolder(view);
        }
        // Reached only for a view type other than the two constants, which getItemViewType never
        // returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null here selects the loading-row branch below.
        Bean_ProductDetail dataView = dataViews.get(position);
        if (holder instanceof StaggeredHolder) {
            UserViewHolder userViewHolder = (UserViewHolder) holder;
        }
        else if (holder instanceof LoadingHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
        }
        StaggeredGridLayoutManager.LayoutParams layoutParams = null;

        // The loading row spans every column, so the progress indicator sits alone at full width
        // at the end of the list.
        if (dataView == null) {
            ViewGroup.LayoutParams itemLayoutParams = holder.itemView.getLayoutParams();
            if (itemLayoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                layoutParams = (StaggeredGridLayoutManager.LayoutParams) itemLayoutParams;
                layoutParams.setFullSpan(true);
                holder.itemView.setLayoutParams(layoutParams);
            }
        }
        else
        {
            ViewGroup.LayoutParams itemLayoutParams = holder.itemView.getLayoutParams();

            if (itemLayoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                layoutParams = (StaggeredGridLayoutManager.LayoutParams) itemLayoutParams;
                // Product cards take one column; the card is bound only when the layout params are
                // staggered-grid ones, so under another layout manager nothing is filled in.
                layoutParams.setFullSpan(false);

                UserViewHolder userViewHolder = (UserViewHolder) holder;

                // Shows the launcher icon until Picasso delivers the image or its error drawable.
                userViewHolder.img_product.setImageResource(R.mipmap.ic_launcher);
                userViewHolder.txt_prod_name.setText(dataView.getProduct_Name());
                // Handle discount prize

                if (Integer.parseInt(dataView.getProduct_Discount()) > 0) {
                    userViewHolder.txt_pro_prize.setText(dataView.getProduct_Price_After_Disc());
                    userViewHolder.txt_dsc_prize.setText(dataView.getProduct_Prize());
                    // OR-ing adds strike-through while keeping the view's other paint flags.
                    userViewHolder.txt_dsc_prize.setPaintFlags(userViewHolder.txt_dsc_prize.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    userViewHolder.txt_dsc_prcnt.setText(dataView.getProduct_Discount()+"%");
                    userViewHolder.txt_dsc_prize.setVisibility(View.VISIBLE);
                    userViewHolder.txt_dsc_prcnt.setVisibility(View.VISIBLE);
                    userViewHolder.txt_dsc_prize_rpicon.setVisibility(View.VISIBLE);
                } else {
                    userViewHolder.txt_pro_prize.setText(dataView.getProduct_Prize());
                    // These views are hidden here and shown again in the discount branch, so
                    // a recycled holder does not keep the visibility it had last.
                    userViewHolder.txt_dsc_prize.setVisibility(View.GONE);
                    userViewHolder.txt_dsc_prcnt.setVisibility(View.GONE);
                    userViewHolder.txt_dsc_prize_rpicon.setVisibility(View.GONE);
                }
                userViewHolder.txt_shop_name.setText(dataView.getShop_Name());

                // Throws NullPointerException if the bean has no image path.
                String pic_path = dataView.getImage_Path().toString();

                String shop_name = dataView.getShop_Name().toString();
                try {
                    // These switches act on Picasso's shared instance and are set again on every
                    // bind.
                    Picasso.with(mcontext).setIndicatorsEnabled(true);
                    Picasso.with(mcontext).setLoggingEnabled(true);

                    // skipMemoryCache skips the in-memory lookup, so each bind loads the image
                    // again; fit() scales it to the ImageView's size once that view is measured,
                    // and a failed load shows the launcher icon.
                    Picasso.with(mcontext).load(pic_path)
                            .skipMemoryCache().fit()
                            .error(R.mipmap.ic_launcher)
                            .into(userViewHolder.img_product);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }

    /**
     * Holder for the loading row; it keeps a reference to its progress bar.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);

            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return dataViews == null ? 0 : dataViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the loading placeholder; any other entry is a product card.
        return dataViews.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }


    /**
     * Holder for a product card; it looks up each child view once at creation, so binding does not
     * repeat the findViewById calls.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder{

        private final ImageView img_product;
        private TextView txt_shop_name;
        private TextView txt_dsc_prize;
        private TextView txt_pro_prize;
        private TextView txt_prod_name;
        private TextView txt_dsc_prcnt;
        private ImageView img_share;
        private TextView txt_dsc_prize_rpicon;

        public UserViewHolder(View itemView) {
            super(itemView);

            img_product = (ImageView)itemView.findViewById(R.id.img_product);
            txt_shop_name = (TextView) itemView.findViewById(R.id.txt_shop_name);
            txt_dsc_prize = (TextView) itemView.findViewById(R.id.txt_dsc_prize);
            txt_pro_prize = (TextView) itemView.findViewById(R.id.txt_pro_prize);
            txt_prod_name = (TextView) itemView.findViewById(R.id.txt_prod_name);
            txt_dsc_prcnt = (TextView) itemView.findViewById(R.id.txt_dsc_prcnt);
            img_share = (ImageView)itemView.findViewById(R.id.img_share);
            txt_dsc_prize_rpicon = (TextView)itemView.findViewById(R.id.txt_dsc_prize_rpicon);
        }
    }
}
