/*
 * Receives each push broadcast, hands it to GcmIntentService under a wake lock, and also records
 * the message in the local tbl_Notification table for the stored user. onReceive reads the
 * message, the image and the offer, category and shop ids from the intent extras. It replaces a
 * missing id with "0", as GcmIntentService does, and stamps the entry with the current local time.
 * It calls insertdata_from_Server only when the message is non-empty and a user id is stored.
 * insertdata_from_Server clears the user's stored rows once there are 50 of them, then adds the
 * new one.
 */
package com.syvenix.ushop.Support;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.syvenix.ushop.sqllite.GetUserInfo;
import com.syvenix.ushop.sqllite.Open_Helper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

	private Context context;
	private ContentResolver contentresolver;
	private SQLiteDatabase database;
	private Cursor cursor;
	private ContentValues contentValue;
	private GetUserInfo obj_userInfo=null;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Explicitly specify that GcmIntentService will handle the intent.
		ComponentName comp = new ComponentName(context.getPackageName(),
				GcmIntentService.class.getName());
		// Start the service, keeping the device awake while it is launching.
		startWakefulService(context, (intent.setComponent(comp)));
		setResultCode(Activity.RESULT_OK);
		// GetUserInfo is built from the receiving context; its user id decides whether the message
		// is stored, and its name and id are written with it.
		obj_userInfo=new GetUserInfo(context);
	
		DateFormat.getDateTimeInstance().format(new Date());

		Bundle b = intent.getExtras();

		b.keySet();

		// Getting notification message
		String message = b.getString("message");
		// A missing image extra becomes "", so the ImageUri column gets an empty string rather
		// than null.
		String imageUri = b.getString("image", "");
		b.getString("time");
		// The stored timestamp is the device's receive time, not any time sent in the payload.
		String date_time = getdate_time();
		String offer_id = b.getString("offerid");
		// Missing ids default to "0", the value GcmIntentService treats as "not set" when choosing
		// which screen a tap opens.
		if(offer_id == null) {
			offer_id = "0";
		}
		String catagoryid = b.getString("catagoryid");
		if(catagoryid == null) {
			catagoryid = "0";
		}
		String shop_id = b.getString("shopid");
		if(shop_id == null) {
			shop_id = "0";
		}
		
		// Storing is skipped for a missing or empty message and when the stored user id is empty,
		// even though the service still posts a notification for the same push.
		if (message != null &&
					 !message.equals("") &&
					!obj_userInfo.getUser_ID().equalsIgnoreCase("") && 
					!obj_userInfo.getUser_ID().isEmpty() &&
					obj_userInfo.getUser_ID().length()>=1) {
	
		insertdata_from_Server(context,obj_userInfo.getUser_Name(),obj_userInfo.getUser_ID(),date_time,
								message,imageUri,offer_id,catagoryid,shop_id);
		}
	}
	
	/**
	 * Formats the current local time, for example "13 Oct 2017 04:04 PM"; "aa" prints the same
	 * AM/PM marker as a single "a".
	 */
	public String getdate_time(){
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("dd' 'MMM' 'yyyy hh:mm aa");
		String datetime = sdf.format(cal.getTime());
		return datetime;
	}

	
/**
 * Opens a writable database on every call and closes it after a successful insert. Any exception
 * while opening, querying or inserting is logged, and the message is not stored.
 */
public void insertdata_from_Server(Context context_notification,String name,String uid,
		String timedate,String notification,String imageUri,String offerid,String catid,String shop_id) {
		
		try{
				Open_Helper open_Helper = new Open_Helper(context_notification);		
				SQLiteDatabase database = open_Helper.getWritableDatabase();
		
				ContentValues contentValue = new ContentValues();	
			
				/* Clear stored notifications once the user has 50 or more */
		
				cursor = database.query("tbl_Notification", 
						new String[] {"Id","UserName","UserID","Date","Notification","IsRead","ImageUri","Offerid","Catid","Shop_id"}, 
						"UserID=?",new String[] {uid},null,
						null,null,null);
				
				// Once the user has 50 or more rows, the user's oldest row and then the rest of the
				// user's rows are deleted; other users' rows stay.
				if(cursor.getCount() >= 50){
					// A failed delete is only logged; the new row is still inserted afterwards.
					try{
						if (cursor.moveToFirst())
					      {
							database.delete("tbl_Notification", "id"+ "=" +cursor.getString(cursor.getColumnIndex("Id")), null);
							database.delete("tbl_Notification", "UserID=?", new String[]{uid});
					      }
						}catch (Exception e) {
							Log.d("", "Error while deleting notification :- "+e);
							}
					}	
				
				// The row count has already been read, so the cursor, kept in the cursor field,
				// can be closed before the insert.
				cursor.close();
				contentValue.put("UserName", name);
				contentValue.put("UserID", uid);
				contentValue.put("Date", timedate);
				contentValue.put("Notification", notification);
				// New rows start unread, with the string "NO". Id is left out of the values.
				contentValue.put("IsRead", "NO");
				contentValue.put("ImageUri",imageUri);
				contentValue.put("Offerid",offerid);
				contentValue.put("Catid",catid);
				contentValue.put("Shop_id",shop_id);
				database.insert("tbl_Notification", null, contentValue);
				database.close();

			}catch (Exception e) {
				Log.d("", "Error while inserting notification :- "+e);
			}	
		
	}

	
	
}
