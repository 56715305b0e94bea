/*
 * Shows the activity__rejected__product_list layout when created and adds no behaviour of its own.
 */
package com.syvenix.ushop;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Activity_Rejected_ProductList extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__rejected__product_list);
    }
}
