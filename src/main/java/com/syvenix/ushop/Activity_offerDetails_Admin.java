/*
 * Lists offers fetched from the server for the user's based city, each with a checkbox, and
 * deactivates the checked offers when layout_filter is tapped. RetriveOffersList calls
 * UshopParser.RetriveOffers off the UI thread, parses the "Table" JSON array into list_bestSeller
 * and refreshes CategoryAdapter. The adapter writes each checkbox state back into its Bean_Offers.
 * ApproveRejectOffer walks list_bestSeller, deactivates each checked offer using the admin user
 * id, and reloads the list when the result is all digits. Both tasks show a non-touch-cancelable
 * progress dialog while they run.
 */
package com.syvenix.ushop;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvenix.ushop.Bean.Bean_Offers;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.sqllite.GetUserAdminInfo;
import com.syvenix.ushop.sqllite.GetUserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_offerDetails_Admin extends AppCompatActivity {

    private LinearLayout layout_filter,layout_no_data;
    private RecyclerView RecyclerView_offerdetails;
    private CategoryAdapter adapter_Category;
    /**
     * Shared by the adapter, which reads it and stores checkbox states, the fetch task, which
     * clears and refills it, and the deactivate task, which reads the states.
     */
    private ArrayList<Bean_Offers> list_bestSeller = new ArrayList<>();
    private GetUserInfo userInfo;
    private GetUserAdminInfo userAdminInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_details__admin);

        // Both helpers must exist before either task is constructed, because the task constructors
        // read the city and the admin id from them.
        userInfo = new GetUserInfo(Activity_offerDetails_Admin.this);
        userAdminInfo = new GetUserAdminInfo(Activity_offerDetails_Admin.this);

        RecyclerView_offerdetails = (RecyclerView) findViewById( R.id.RecyclerView_offerdetails);
        layout_filter = (LinearLayout) findViewById( R.id.layout_filter);
        layout_no_data = (LinearLayout) findViewById( R.id.layout_no_data);

        adapter_Category = new CategoryAdapter();
        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        RecyclerView_offerdetails.setLayoutManager(mLayoutManager);
        RecyclerView_offerdetails.setItemAnimator(new DefaultItemAnimator());
        RecyclerView_offerdetails.setAdapter(adapter_Category);

        // layout_filter acts as the deactivate action for every checked offer.
        layout_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ApproveRejectOffer().execute();
            }
        });

        new RetriveOffersList().execute();

    }

    /**
     * Deactivates the checked offers in the background and reports one combined result string to
     * onPostExecute.
     */
    private class ApproveRejectOffer extends AsyncTask<String, Integer, String> {

        private Object obj;
        private String Approve = "",Reject = "",ShopID = "",proID = "",ApproveRejectBy = "",sCreteUpdateBy = "",mempid="",mOfferId="";
        private ProgressDialog dialog ;

        public ApproveRejectOffer() {

            // The admin user id is read once, on the UI thread, when the task is created.
            mempid = userAdminInfo.getUser_ID();

        }

        @Override
        protected void onPreExecute() {

            dialog = new ProgressDialog(Activity_offerDetails_Admin.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // One parser instance is reused for every checked offer in the loop below.
            UshopParser deactivateOffer = new UshopParser("DeactivateOffer");
            // obj keeps the first failed result, or else the result of the last deactivated offer.
            // With no offer checked, obj stays null and String.valueOf gives "null".
            for(int i=0;i<list_bestSeller.size();i++){
                // The checked flag is stored as the text "true" or "false" by the adapter's
                // checkbox listener.
                if(list_bestSeller.get(i).getIsChecked().equalsIgnoreCase("true")){
                    mOfferId =  list_bestSeller.get(i).getOffer_Id();
                    Object res = deactivateOffer.DeactivateOffer(mOfferId,mempid);
                    if(obj == null || String.valueOf(obj).matches("[0-9]+")){
                        obj = res;
                    }
                }
            }

            String val = String.valueOf(obj);

            return val;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();

            try {
                String output = String.valueOf(result);

                // Success means the whole result is digits: "1" reloads the list, while "null"
                // (nothing checked) or any error text opens the caution dialog.
                if(result.matches("[0-9]+")){
                    Toast.makeText(getApplicationContext(), "Offer Successfully Deactivated..", Toast.LENGTH_LONG).show();
                    // A fresh fetch replaces the list so that the deactivated offers are refreshed
                    // and the checkboxes are rebuilt from the new beans.
                    new RetriveOffersList().execute();
                }
                else {

                    // The dialog shows the raw result string under the failure message.
                    AlertDialog.Builder builder = new AlertDialog.Builder(Activity_offerDetails_Admin.this, R.style.MyAlertDialogStyle);

                    // Set the title for the alert
                    builder.setTitle("Caution!");

                    // Set a message for alert
                    builder.setMessage("Offer Deactivated failed!\n"+ result);

                    // set negative button
                    builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    // Create the Alert dialog
                    AlertDialog alertDialog = builder.create();

                    alertDialog.show();
                }

            } catch (Exception e) {
                String val = e.getMessage();
            }

        }
    }

    /**
     * Fetches the offer list for the user's based city and rebuilds list_bestSeller from the JSON
     * reply.
     */
    private class RetriveOffersList extends AsyncTask<String, Integer, String> {

        private ProgressDialog dialog ;
        private String shop_id = "";
        private String bCity = "";

        public RetriveOffersList() {
            // The city is read when the task is created, so each execute() needs a new instance.
            bCity = userInfo.getBasedcity();
        }

        @Override
        protected void onPreExecute() {

            dialog = new ProgressDialog(Activity_offerDetails_Admin.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Please wait...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            UshopParser retriveOffersList = new UshopParser("RetriveOffers");
            // String.valueOf turns a null reply into "null". The JSONObject constructor cannot
            // parse it, so it ends in the catch block in onPostExecute.
            String obj = String.valueOf(retriveOffersList.RetriveOffers("1","1",bCity));

            return obj;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            // The old list is cleared before parsing. If parsing throws, the adapter is refreshed
            // and a load error message is shown.
            list_bestSeller.clear();

            try {
                String output = String.valueOf(result);

                JSONObject jsonObject = new JSONObject(String.valueOf(result));
                // A reply without a "Table" array throws here and is handled by the catch block.
                JSONArray jsonArray = jsonObject.getJSONArray("Table");

// Extract data from json and store into ArrayList as class objects
                int len = jsonArray.length();
                // An empty array hides both the list and the deactivate action and shows the
                // no-data layout.
                if(len==0){
                    RecyclerView_offerdetails.setVisibility(View.GONE);
                    layout_filter.setVisibility(View.GONE);
                    layout_no_data.setVisibility(View.VISIBLE);
                }else {
                    len = jsonArray.length();

                    // getString throws when a key is missing. The offers added before that element
                    // stay in the list and are shown by the catch block's notify.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json_data = jsonArray.getJSONObject(i);
                        Bean_Offers bean_offers = new Bean_Offers();

                            bean_offers.setOffer_Id(json_data.getString("Offer_Id"));
                            bean_offers.setOffer_Title(json_data.getString("Offer_Title"));

                            bean_offers.setOffer_Description(json_data.getString("Offer_Description"));
                            bean_offers.setProduct_Id(json_data.getString("Product_Id"));
                            bean_offers.setCatagory_Id(json_data.getString("Catagory_Id"));
                            bean_offers.setShop_Id(json_data.getString("Shop_Id"));
                            bean_offers.setBrand_Id(json_data.getString("Brand_Id"));
                            bean_offers.setPerc_BaseDisc(json_data.getString("Perc_BaseDisc"));
                            bean_offers.setAmount_BaseDisc(json_data.getString("Amount_BaseDisc"));
                            bean_offers.setCreated_By(json_data.getString("Created_By"));
                            bean_offers.setCreated_On(json_data.getString("Created_On"));
                            bean_offers.setModified_By(json_data.getString("Modified_By"));
                            bean_offers.setModified_On(json_data.getString("Modified_On"));
                            bean_offers.setActive(json_data.getString("Active"));
                            // The server field Offer_Image_Path is stored as the offer image.
                            bean_offers.setOffer_Image(json_data.getString("Offer_Image_Path"));
                            list_bestSeller.add(bean_offers);

                    }

                    RecyclerView_offerdetails.setAdapter(adapter_Category);
                    adapter_Category.notifyDataSetChanged();
                }

            } catch (Exception e) {
                String val = e.getMessage();
                // Notifying here keeps the adapter consistent with the list cleared or partly
                // filled above before the error toast.
                adapter_Category.notifyDataSetChanged();
                Toast.makeText(getApplicationContext(), "Offers could not be loaded..", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Binds each offer's title and description to a checkbox row and keeps the checkbox state in
     * the offer bean, not in the recycled view.
     */
    private class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent means the layout_ attributes on the item root are
            // ignored.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_product_checkout, null);

            return new MyViewHolder(itemView);

        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            Bean_Offers bean_offers = list_bestSeller.get(position);
            String image = bean_offers.getOffer_Image().toString();

            holder.txt_offer_title.setText(bean_offers.getOffer_Title());
            holder.txt_offer_desc.setText(bean_offers.getOffer_Description().toString());

            int len = list_bestSeller.size();
            // detach the recycled row's listener before restoring this row's state
            holder.chk_offer.setOnCheckedChangeListener(null);
            // Without the null listener above, this setChecked would fire the previous row's
            // listener and overwrite another offer's flag.
            holder.chk_offer.setChecked(list_bestSeller.get(position).getIsChecked().equalsIgnoreCase("true"));

            // The listener writes into the bean captured for this bind, so the state survives view
            // recycling and is what ApproveRejectOffer reads.
            holder.chk_offer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked)
                    {
                        bean_offers.setIsChecked("true");
                    }
                    else
                    {
                        bean_offers.setIsChecked("false");
                    }
                }
            });




        }

        @Override
        public int getItemCount() {
            return list_bestSeller.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            private TextView txt_offer_title,txt_offer_desc;
            private CheckBox chk_offer;

            public MyViewHolder(View view) {
                super(view);

                this.txt_offer_title = (TextView) view.findViewById(R.id.txt_offer_title);
                this.txt_offer_desc = (TextView) view.findViewById(R.id.txt_offer_desc);
                this.chk_offer = (CheckBox) view.findViewById(R.id.chk_offer);
            }
        }

    }



}
