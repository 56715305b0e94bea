/*
 * Shows the offer management menu: one row opens the admin offer list and the other opens the
 * upload screen for new offers. Unlike the product and shop screens, it fetches no counts, and it
 * never sets the text of the badge it looks up.
 */
package com.syvenix.ushop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.syvenix.ushop.MaterialBadgeview.MaterialBadgeTextView;

public class Activity_Manage_Offer extends AppCompatActivity {

    private LinearLayout layout_addoffer,layout_manageoffer;

    private MaterialBadgeTextView counter_pending,counter_app,counter_rej;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__manage__offer);



        counter_pending = (MaterialBadgeTextView)findViewById(R.id.counter_pending);
        layout_manageoffer       = (LinearLayout)findViewById(R.id.layout_manageoffer);
        layout_addoffer = (LinearLayout)findViewById(R.id.layout_addoffer);

        getSupportActionBar().setTitle("Offer Management");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getWindow().getAttributes().windowAnimations = R.style.myDialogAnim;

        // Opens the admin list of existing offers; no extra is passed.
        layout_manageoffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Activity_Manage_Offer.this,Activity_offerDetails_Admin.class);
                startActivity(i);
            }
        });
        // Opens the screen for uploading a new offer; no extra is passed.
        layout_addoffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent j = new Intent(Activity_Manage_Offer.this,Activity_UploadNew_Offers.class);
                startActivity(j);
            }
        });
    }

    /**
     * Only calls the base class; nothing is fetched again when the screen returns to the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as a back press; every item returns true and counts as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

        }
        return true;
    }

}
