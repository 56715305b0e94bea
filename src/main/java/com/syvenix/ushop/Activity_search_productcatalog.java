/*
 * Lets the user search one shop's product catalog by name, by code or by category, and lists that
 * shop's categories for a direct pick. onCreate reads SHOP_ID, starts
 * RetriveShopWiseProductCatagory to load the categories in the background, and wires the click
 * handlers. Each search button checks its input, then after a one-second delay opens
 * Activity_ProductCatalog. That call always carries an "ID" extra naming the search kind, an extra
 * under that same key holding the value, and SHOP_ID. A category for the category search is chosen
 * in ProductCategori_For_EditProduct, and onActivityResult stores the choice for the later search.
 */
package com.syvenix.ushop;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.sqllite.GetUserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_search_productcatalog extends AppCompatActivity
{
    private TextView input_FullName,input_code,txt_searchcat,txt_searchcode,txt_searchname,txt_shopcategorylist;
    private TextView txt_category,txt_cat;
    private LinearLayout Cardlayout_search,card_shopcat;
    /**
     * Id of the category picked in onActivityResult; stays empty until a pick, and is sent as
     * PCAT_id by the category search.
     */
    private String   mProduct_catID = "";
    /**
     * Request code that onActivityResult matches to know the result came from the category picker.
     */
    private static final int PICK_CATEGORY=303;
    private String SHOP_ID ="";
    /**
     * Parallel lists filled together in onPostExecute: index i of both lists is the same category,
     * and the ListView shows only the names.
     */
    private ArrayList<String> list_ShopCatId =new ArrayList<>();
    private ArrayList<String> list_ShopCatName =new ArrayList<>();
    private ListView list_sopcatagory;
    private ArrayAdapter<String> shopAdapter;
    private GetUserInfo userInfo;

    @Override
    protected void onCreate( Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_productcatalog);
        userInfo =new GetUserInfo(this);

        getSupportActionBar().setTitle("Search Product");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // getStringExtra gives null when the caller sent no SHOP_ID, so the empty default above is
        // then replaced by null.
        SHOP_ID = getIntent().getStringExtra("SHOP_ID");
        input_FullName = (EditText) findViewById(R.id.input_FullName);
        input_code=(EditText)findViewById(R.id.input_code);
        txt_searchcat=(TextView)findViewById(R.id.txt_searchcat);
        txt_searchcode=(TextView)findViewById(R.id.txt_searchcode);
        txt_searchname=(TextView)findViewById(R.id.txt_searchname);
        txt_cat=(TextView)findViewById(R.id.txt_cat);
        txt_category =(TextView)findViewById(R.id.txt_category);
        Cardlayout_search=(LinearLayout) findViewById(R.id.layout_search);
        list_sopcatagory=(ListView) findViewById(R.id.list_sopcatagory);

        // The category search button tests this view's text, so it must hold the picked category
        // name rather than a label.
        txt_category.setVisibility(View.VISIBLE);
        txt_shopcategorylist =(TextView)findViewById(R.id.txt_shopcategorylist);

        // onPostExecute runs on the main thread only after onCreate returns, so shopAdapter,
        // created just below, already exists when the task's catch block notifies it.
        new RetriveShopWiseProductCatagory(SHOP_ID).execute();
        // The adapter wraps list_ShopCatName itself, so it starts empty and shows whatever the
        // task later adds.
        shopAdapter = new ArrayAdapter<String>(Activity_search_productcatalog.this, android.R.layout.simple_list_item_activated_1, list_ShopCatName);
        list_sopcatagory.setAdapter(shopAdapter);
        shopAdapter.notifyDataSetChanged();

        txt_searchname.setOnClickListener(new View.OnClickListener()
        {
            private Handler h;

            @Override
            public void onClick(View v)
            {
                // Only an exact empty string is refused; a keyword of only spaces passes and is
                // searched.
                if(!input_FullName.getText().toString().equalsIgnoreCase(""))
                {
                    // Created on the main thread inside onClick, so the Handler is bound to the
                    // main looper and the posted runnable runs there even though it is posted from
                    // the new thread.
                    this.h = new Handler();
                    new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            h.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    Intent i=new Intent(Activity_search_productcatalog.this,Activity_ProductCatalog.class);
                                    // The keyword is read when the delayed runnable runs, one
                                    // second after the tap, so edits made during that second are
                                    // what get searched.
                                    String Name=input_FullName.getText().toString();
                                    // "ID" tells Activity_ProductCatalog which search this is; its
                                    // value is also the key of the extra holding the search text.
                                    i.putExtra("ID","Name");
                                    i.putExtra("Name",Name);
                                    i.putExtra("SHOP_ID",SHOP_ID);
                                    startActivity(i);
                                }
                            },1000L);
                        }
                    }).start();
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"Please Enter Search Keyword...!",Toast.LENGTH_LONG).show();
                }
            }
        });

        txt_searchcode.setOnClickListener(new View.OnClickListener()
        {
            private Handler h;

            @Override
            public void onClick(View v)
            {
                if(!input_code.getText().toString().equalsIgnoreCase(""))
                {
                    this.h = new Handler();
                    new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            h.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    Intent i=new Intent(Activity_search_productcatalog.this,Activity_ProductCatalog.class);
                                    String Code=input_code.getText().toString();
                                    i.putExtra("ID","Code");
                                    i.putExtra("Code",Code);
                                    i.putExtra("SHOP_ID",SHOP_ID);
                                    startActivity(i);
                                }
                            },1000L);
                        }
                    }).start();
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"Please Enter Search Code...!",Toast.LENGTH_LONG).show();
                }
            }
        });

        // Tapping the card opens the category picker; the chosen name and id come back through
        // onActivityResult.
        Cardlayout_search.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent=new Intent(Activity_search_productcatalog.this,ProductCategori_For_EditProduct.class);
                startActivityForResult(intent,PICK_CATEGORY);
            }
        });

        txt_searchcat.setOnClickListener(new View.OnClickListener()
        {
            private Handler h;

            @Override
            public void onClick(View v)
            {
                // Passes only once txt_category has text, such as the name set by
                // onActivityResult.
                if(!txt_category.getText().toString().equalsIgnoreCase(""))
                {
                    this.h = new Handler();
                    new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            h.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    Intent i=new Intent(Activity_search_productcatalog.this,Activity_ProductCatalog.class);
                                    String Product_Catagory=txt_category.getText().toString();
                                    i.putExtra("ID","Product_Catagory");
                                    i.putExtra("Product_Catagory",Product_Catagory);
                                    // If the text was present without a pick through
                                    // onActivityResult, this sends an empty PCAT_id.
                                    i.putExtra("PCAT_id",mProduct_catID);
                                    i.putExtra("SHOP_ID",SHOP_ID);
                                    startActivity(i);
                                }
                            },1000L);
                        }
                    }).start();
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"Please Enter Search Category...!",Toast.LENGTH_LONG).show();
                }
            }
        });
        // A tap on a listed category searches at once, without the one-second delay the buttons
        // use.
        list_sopcatagory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent i=new Intent(Activity_search_productcatalog.this,Activity_ProductCatalog.class);
                String Product_Catagory=list_ShopCatName.get(position);
                i.putExtra("ID","Product_Catagory");
                i.putExtra("Product_Catagory",Product_Catagory);
                // list_ShopCatId and list_ShopCatName are filled in the same loop, so position
                // picks the id and the category text of the row that was tapped.
                i.putExtra("PCAT_id",list_ShopCatId.get(position).toString());
                i.putExtra("SHOP_ID",SHOP_ID);
                startActivity(i);
            }
        });
    }


    /**
     * Returns true for every item, so no menu item ever reaches the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        return true;
    }

    @Override
    public void onBackPressed()
    {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,  Intent data)
    {
        // A cancelled or failed pick falls through and keeps the previous category and id.
        if (requestCode == PICK_CATEGORY && resultCode == RESULT_OK)
        {
            // The keys "SelctionText" and "CODE" must match the extras the picker activity puts in
            // its result.
            String strSelectionText= data.getExtras().getString("SelctionText").toString();
            mProduct_catID = data.getExtras().getString("CODE").toString();
            txt_category.setText(strSelectionText.toString());
            txt_category.setVisibility(View.VISIBLE);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Loads the shop's categories: the constructor captures shop id and city, doInBackground calls
     * the parser, and onPostExecute fills the two parallel lists.
     */
    private class RetriveShopWiseProductCatagory extends AsyncTask<String, Integer, String>
    {
        private ProgressDialog dialog;
        private String ShopId="";
        private String bCity="";

        public RetriveShopWiseProductCatagory(String shopId)
        {
            this.ShopId = shopId;
            // The city is read here on the main thread, before execute, and is sent with the shop
            // id.
            this.bCity = userInfo.getBasedcity();
        }

        @Override
        protected void onPreExecute()
        {
            dialog = new ProgressDialog(Activity_search_productcatalog.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params)
        {
            // String.valueOf turns a null parser result into "null", which is not a JSON object,
            // so parsing later throws and the catch block shows the empty-list message.
            Object objShopProductCat=new UshopParser("ShopWiseProductCatagory").ShopWiseProductCatagory(ShopId,bCity);
            return String.valueOf(objShopProductCat);
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            // Both lists are cleared before parsing, so a parse failure leaves them empty rather
            // than half-filled.
            dialog.dismiss();
            list_ShopCatId.clear();
            list_ShopCatName.clear();

            try
            {
                String jsonString = String.valueOf(result);
                JSONObject jsonObject = new JSONObject(String.valueOf(jsonString));
                // The response must be an object with a "Table" array whose rows each hold
                // Product_Category_Id and Category_Name.
                JSONArray jsonArray = jsonObject.getJSONArray("Table");
                // With zero rows the list is hidden and the "no categories" text shown instead.
                if(jsonArray.length()==0)
                {
                    list_sopcatagory.setVisibility(View.GONE);
                    txt_shopcategorylist.setVisibility(View.VISIBLE);
                }
                else
                {
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject myObj = jsonArray.getJSONObject(i);
                        String categoryId = myObj.getString("Product_Category_Id");
                        String categoryName = myObj.getString("Category_Name");
                        list_ShopCatId.add(categoryId);
                        list_ShopCatName.add(categoryName);
                    }
                    // A fresh adapter over the same list replaces the one from onCreate so the
                    // ListView redraws with the new rows.
                    shopAdapter = new ArrayAdapter<String>(Activity_search_productcatalog.this, android.R.layout.simple_list_item_activated_1, list_ShopCatName);
                    list_sopcatagory.setAdapter(shopAdapter);
                    shopAdapter.notifyDataSetChanged();
                }
            }
            catch (Exception e)
            {
                String exMessage = e.getMessage();
                // The lists were cleared above, so the adapter is told to drop any rows it showed
                // before the list is hidden.
                shopAdapter.notifyDataSetChanged();
                list_sopcatagory.setVisibility(View.GONE);
                txt_shopcategorylist.setVisibility(View.VISIBLE);
            }
        }
    }


}
