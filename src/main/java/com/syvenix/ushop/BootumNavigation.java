/*
 * A screen with a bottom navigation bar whose listener shows a title string in a text view for
 * each of four tabs. Returning true marks the tab as selected, and any id not handled returns
 * false so no tab is selected.
 */
package com.syvenix.ushop;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

public class BootumNavigation extends AppCompatActivity {

    private TextView mTextMessage;

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    mTextMessage.setText(R.string.title_home);
                    return true;
                case R.id.navigation_forYou:
                    mTextMessage.setText(R.string.title_dashboard);
                    return true;
                // Offers and Sell both show the notifications title.
                case R.id.navigation_Offers:
                    mTextMessage.setText(R.string.title_notifications);
                    return true;
                case R.id.navigation_Sell:
                    mTextMessage.setText(R.string.title_notifications);
                    return true;
            }
            return false;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bootum_navigation);

        mTextMessage = (TextView) findViewById(R.id.message);
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        // Must run after mTextMessage is found, because the listener writes to it on the first
        // selection.
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);


    }

}
