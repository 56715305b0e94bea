/*
 * Settings screen with three rows: contact us, user profile and customer logout. Contact and
 * profile just start their activities, with the profile opened with an empty MOBILE_NO extra.
 * Logout asks for confirmation, clears the stored login and local product id, recent and wishlist
 * tables in the app's SQLite database, then opens the login screen and finishes this one.
 */
package com.syvenix.ushop;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syvenix.ushop.sqllite.GetUserInfo;
import com.syvenix.ushop.sqllite.Open_Helper;

public class Activity_FAQs extends AppCompatActivity {
    private LinearLayout layout_logout,layout_user,layout_contactus;
    private GetUserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__faqs);
        getSupportActionBar().setTitle("Settings");
        userInfo=new GetUserInfo(getApplicationContext());
        layout_logout= (LinearLayout) findViewById(R.id.layout_logout);
        layout_user= (LinearLayout) findViewById(R.id.layout_user);
        layout_contactus= (LinearLayout) findViewById(R.id.layout_contactus);
        layout_contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Activity_FAQs.this,Activity_ContactUs.class);
                startActivity(intent);
            }
        });
        layout_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Activity_FAQs.this,Activity_UserProfile.class);
                intent.putExtra("MOBILE_NO","");
                startActivity(intent);
             }
        });
        layout_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_FAQs.this, R.style.MyAlertDialogStyle);
                builder.setTitle("Confirm");
                builder.setMessage("Do you want to logout as a customer?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The only call in this class passes the login table, so deleteUser always
                        // takes the branch that opens Login_Activity.
                        deleteUser("tbl_Userloin");
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**
     * The up arrow goes through onBackPressed, so it closes the screen the same way as the back
     * key; every other item is also reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                break;
        }
        return true;
    }
    /**
     * Empties the given table plus the product id, recent product and wishlist tables with
     * delete(null) on every row, then closes the database before navigating. Deleting from an
     * empty table just removes nothing.
     */
    private void deleteUser(String tableName){
        SQLiteDatabase sqLiteDatabase=new Open_Helper(Activity_FAQs.this).getWritableDatabase();
        sqLiteDatabase.delete(tableName,null,null);
        sqLiteDatabase.delete("tbl_ProductID",null,null);
        sqLiteDatabase.delete("tbl_recentproducts",null,null);
        sqLiteDatabase.delete("tbl_wishlistproducts",null,null);
        sqLiteDatabase.close();
        Toast.makeText(Activity_FAQs.this, "Logout successfully.", Toast.LENGTH_LONG).show();
        if(tableName.equals("tbl_Userloin")){
            startActivity(new Intent(Activity_FAQs.this,Login_Activity.class));
            finish();
        }else{
            MainActivity application = (MainActivity) getApplicationContext();
            application.setDefaultTabPosition(4);
        }
    }
}
