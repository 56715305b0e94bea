/*
 * Role chooser shown at start-up; a stored user id skips it and opens MainActivity at once. Each
 * card click opens its role's screen on top, so pressing back returns here.
 */
package com.syvenix.ushop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;

import com.syvenix.ushop.sqllite.GetUserInfo;
import com.syvenix.ushop.sqllite.Open_Helper;

/**
 * Entry screen for choosing a role: customer goes to login, retailer to registration, admin to
 * the admin login.
 */
public class FirstTimeActivity extends AppCompatActivity implements View.OnClickListener {


    private CardView layout_customer,layout_retailer,layout_admin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_time);


        layout_customer= (CardView) findViewById(R.id.layout_customer);
        layout_retailer= (CardView) findViewById(R.id.layout_retailer);
        layout_admin= (CardView) findViewById(R.id.layout_admin);


        layout_customer.setOnClickListener(this);
        layout_retailer.setOnClickListener(this);
        layout_admin.setOnClickListener(this);


        //Skip this screen if a user is already logged in
       Open_Helper op=new Open_Helper(this);
        // A non-empty stored user id counts as logged in; finish removes this chooser so back does
        // not return to it.
        GetUserInfo username=new GetUserInfo(this);
        String user_id=username.getUser_ID();
        if (!user_id.equalsIgnoreCase("")){
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }


    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference to the three cards; any other view is ignored. The chosen
        // screen opens without finishing this one.
        if (v==layout_customer){
            startActivity(new Intent(this, Login_Activity.class));
        }else if (v==layout_retailer){
            startActivity(new Intent(this, RetialerRegistration.class));
        }else  if (v==layout_admin){
            startActivity(new Intent(this, Activity_AdminLogin.class));
        }
    }
}
