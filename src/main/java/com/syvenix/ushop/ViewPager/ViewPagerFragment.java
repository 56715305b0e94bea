/*
 * Fragment page that shows one image, which Picasso loads from an asset string passed to setAsset
 * before the view is created. The string goes into the saved state and is read back when the
 * fragment is rebuilt without it, so a recreated page shows the same image.
 */
package com.syvenix.ushop.ViewPager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvenix.ushop.R;
import com.squareup.picasso.Picasso;

public class ViewPagerFragment extends Fragment {

    private static final String BUNDLE_ASSET = "asset";

    private String asset;

    public ViewPagerFragment() {
    }

    public void setAsset(String asset) {
        this.asset = asset;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_pager_page, container, false);

        // A value passed to setAsset after recreation wins over the saved one, because the bundle
        // is read only while asset is still null.
        if (savedInstanceState != null && asset == null && savedInstanceState.containsKey(BUNDLE_ASSET)) {
            asset = savedInstanceState.getString(BUNDLE_ASSET);
        }

        if (asset != null) {
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
            Picasso.with(getContext()).load(asset).into(imageView);
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves only when an asset is set, so a state saved before setAsset stores nothing.
        if (asset != null) {
            outState.putString(BUNDLE_ASSET, asset);
        }
    }
}
