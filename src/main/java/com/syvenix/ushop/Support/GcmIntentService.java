/*
 * Runs on the IntentService worker thread for each wakeful intent from GcmBroadcastReceiver and
 * turns ordinary message pushes into a system notification. onHandleIntent ignores the send-error
 * and deleted-message types. It reads the message, the image and the offer, category and shop ids,
 * calls sendNotification, and then releases the receiver's wake lock. sendNotification picks the
 * screen a tap opens from which ids are non-zero and whether an image URL is present. Where an
 * image URL is given and the message is not empty, it downloads the image with getBitmapfromUrl
 * for the picture style. It then posts the notification, plays a sound and vibrates.
 */
package com.syvenix.ushop.Support;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.syvenix.ushop.Activity_Endless_ProductLoading;
import com.syvenix.ushop.Activity_Notification;
import com.syvenix.ushop.Activity_ShopProducts_view;
import com.syvenix.ushop.Activity_View_OfferProducts;
import com.syvenix.ushop.MainActivity;
import com.syvenix.ushop.R;
import com.syvenix.ushop.sqllite.GetUserInfo;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class GcmIntentService extends IntentService {
	public static final int NOTIFICATION_ID = 1;
	private NotificationManager mNotificationManager;

	private static final String TAG = "GcmIntentService";
	private String imageDta ="";
	private Handler h;
	/**
	 * Holds the last image downloaded by getBitmapfromUrl, which also returns this field's value.
	 */
	private Bitmap imgbitmap = null;

	public GcmIntentService() {
		super("GcmIntentService");
	}

	
	/**
	 * IntentService calls this off the main thread, one intent at a time, so the blocking image
	 * download inside sendNotification does not stall the UI.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);

		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			/*
			 * Filter messages based on message type; only regular GCM
			 * messages are turned into notifications.
			 */
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
					.equals(messageType)) {
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
					.equals(messageType)) {
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) {

				// Only ordinary messages reach this point; send-error and deleted types fall
				// through with no notification.
				Log.i(TAG, "Completed work @ " + SystemClock.elapsedRealtime());
				// Post notification of received message.

				String ImageUri = extras.getString("image", "");
				// A missing message becomes "" rather than null. Unlike the receiver, which then
				// stores nothing, this still posts a notification; with all ids "0" it lands in
				// the last inner branch below.
				String text = extras.getString("message", "");
				
				String Offer_id = extras.getString("offerid");
				// "0" marks an absent id; GcmBroadcastReceiver uses the same default, so storage
				// and routing agree.
				if(Offer_id == null) {
					Offer_id = "0";
				}
				String Catagoryid = extras.getString("catagoryid");
				if(Catagoryid == null) {
					Catagoryid = "0";
				}
				String Shop_id = extras.getString("shopid");
				if(Shop_id == null) {
					Shop_id = "0";
				}
				sendNotification(text, "",ImageUri,Offer_id,Catagoryid,Shop_id);
			}
		}
		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	// Put the message into a notification and post it.
	private void sendNotification(String msg,String userID,String ImageUri,
			String Offer_id,String Catagoryid,String Shop_id) {
		
		
		mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		GetUserInfo obj_userInfo=new GetUserInfo(GcmIntentService.this);
		obj_userInfo.getUser_ID();
		obj_userInfo.getUser_Type();
		
		PendingIntent contentIntent = null;

		// Notification channels exist only from Android 8.0. The id "youshop_channel" created here
		// must match the setChannelId call in every branch below, or the notification is not shown
		// on those versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			CharSequence name = getString(R.string.channel_name);
			NotificationChannel notificationChannel = new NotificationChannel("youshop_channel", name, NotificationManager.IMPORTANCE_HIGH);
			mNotificationManager.createNotificationChannel(notificationChannel);
		}
		NotificationCompat.Builder mBuilder =
				new NotificationCompat.Builder(this);

		
		// Routing order: a non-zero offer id wins over category and shop, then a category with no
		// shop, then a shop with or without a category. For example offerid "12" with no image
		// opens Activity_View_OfferProducts with off_Id "12", even if a shopid is also sent. Every
		// mix of zero and non-zero ids reaches exactly one branch, so contentIntent is always set
		// before use.
		if(Offer_id.equals("0") && Catagoryid.equals("0") && Shop_id.equals("0")) {
			// msg is dereferenced here; a push without "message" arrives as an empty string.
			if (ImageUri.equals("") && !msg.equalsIgnoreCase("")) {
				mBuilder.setSmallIcon(R.mipmap.ic_launcher_foreground)
						.setContentTitle("You Shop")
						.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
						.setChannelId("youshop_channel")
						.setContentText(msg);

				Intent intent = new Intent(this, MainActivity.class);
				contentIntent = PendingIntent.getActivity(this, new Random().nextInt(), intent, 0);
			} else if (!ImageUri.equals("") && !msg.equalsIgnoreCase("")) {

				// The download blocks this worker thread until the image arrives or fails; a
				// failure yields a null bitmap.
				Bitmap icon =getBitmapfromUrl(ImageUri);
				// The second setStyle replaces the BigTextStyle set just before it, so the
				// expanded view shows the picture while the collapsed view shows the text.
				mBuilder.setSmallIcon(R.mipmap.ic_launcher_foreground)
						.setContentTitle("You Shop")
						.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
						.setContentText(msg)

						.setChannelId("youshop_channel")
						.setStyle(new NotificationCompat.BigPictureStyle()
								.bigPicture(icon));

				// With an image and no ids, a tap opens Activity_Notification instead of
				// MainActivity.
				Intent intent = new Intent(this, Activity_Notification.class);
				contentIntent = PendingIntent.getActivity(this, new Random().nextInt(), intent, 0);

			} else {
				// Reached when msg is empty, with or without an image; no image is downloaded on
				// this path.
				mBuilder.setSmallIcon(R.mipmap.ic_launcher_foreground)
						.setContentTitle("You Shop")
						.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
						.setChannelId("youshop_channel")
						.setContentText(msg);

				Intent intent = new Intent(this, MainActivity.class);
				contentIntent = PendingIntent.getActivity(this, new Random().nextInt(), intent, 0);
			}

		} else if(!Offer_id.equals("0") && !ImageUri.equals("")) {
			 Bitmap icon =getBitmapfromUrl(ImageUri);
			mBuilder.setSmallIcon(R.mipmap.ic_launcher_foreground)
					.setContentTitle("You Shop")
					.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
					.setContentText(msg)
					.setChannelId("youshop_channel")
					.setStyle(new NotificationCompat.BigPictureStyle()
							.bigPicture(icon));
			Intent intent = new Intent(this, Activity_View_OfferProducts.class);
			intent.putExtra("off_Id", Offer_id);
			// A random request code keeps each PendingIntent separate. Intents that differ only in
			// extras, such as two offer ids, would otherwise match and share one PendingIntent.
			contentIntent = PendingIntent.getActivity(this, new Random().nextInt(), intent, 0);

		}else if(!Offer_id.equals("0") && ImageUri.equals("")) {
			mBuilder.setSmallIcon(R.mipmap.ic_launcher_foreground)
					.setContentTitle("You Shop")
					.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
					.setChannelId("youshop_channel")
					.setContentText(msg);

			Intent intent = new Intent(this, Activity_View_OfferProducts.class);
			intent.putExtra("off_Id", Offer_id);
			contentIntent = PendingIntent.getActivity(this, new Random().nextInt(), intent, 0);

		}else if(!Catagoryid.equals("0") && ImageUri.equals("") && Shop_id.equals("0")) {
			mBuilder.setSmallIcon(R.mipmap.ic_launcher_foreground)
					.setContentTitle("You Shop")
					.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
					.setChannelId("youshop_channel")
					.setContentText(msg);

			Intent intent = new Intent(this, Activity_Endless_ProductLoading.class);
			intent.putExtra("CategoryId", Catagoryid);
			intent.putExtra("maincatid", "");
			contentIntent = PendingIntent.getActivity(this, new Random().nextInt(), intent, 0);

		}else if(!Catagoryid.equals("0") && !ImageUri.equals("") && Shop_id.equals("0")) {
			Bitmap icon =getBitmapfromUrl(ImageUri);

			mBuilder.setSmallIcon(R.mipmap.ic_launcher_foreground)
					.setContentTitle("You Shop")
					.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
					.setContentText(msg)
					.setChannelId("youshop_channel")
					.setStyle(new NotificationCompat.BigPictureStyle()
							.bigPicture(icon));
			Intent intent = new Intent(this, Activity_Endless_ProductLoading.class);
			intent.putExtra("CategoryId", Catagoryid);
			intent.putExtra("maincatid", "");
			contentIntent = PendingIntent.getActivity(this, new Random().nextInt(), intent, 0);

		}else if(!Shop_id.equals("0") && !ImageUri.equals("") && Catagoryid.equals("0")) {
			Bitmap icon =getBitmapfromUrl(ImageUri);
		 	mBuilder.setSmallIcon(R.mipmap.ic_launcher_foreground)
					.setContentTitle("You Shop")
					.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
					.setContentText(msg)
					.setChannelId("youshop_channel")
					.setStyle(new NotificationCompat.BigPictureStyle()
					.bigPicture(icon));

			// Shop pushes send the category as "PCAT_id" when one is given and "" otherwise.
			Intent intent = new Intent(this, Activity_ShopProducts_view.class);
			intent.putExtra("Shop_Id", Shop_id);
			intent.putExtra("PCAT_id", "");
			contentIntent = PendingIntent.getActivity(this, new Random().nextInt(), intent, 0);

		}else if(!Shop_id.equals("0") && ImageUri.equals("") && Catagoryid.equals("0")) {
			mBuilder.setSmallIcon(R.mipmap.ic_launcher_foreground)
					.setContentTitle("You Shop")
					.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
					.setChannelId("youshop_channel")
					.setContentText(msg);

			Intent intent = new Intent(this, Activity_ShopProducts_view.class);
			intent.putExtra("Shop_Id", Shop_id);
			intent.putExtra("PCAT_id", "");
			contentIntent = PendingIntent.getActivity(this, new Random().nextInt(), intent, 0);

		}else if(!Shop_id.equals("0") && ImageUri.equals("") && !Catagoryid.equals("0")) {
			mBuilder.setSmallIcon(R.mipmap.ic_launcher_foreground)
					.setContentTitle("You Shop")
					.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
					.setChannelId("youshop_channel")
					.setContentText(msg);

			Intent intent = new Intent(this, Activity_ShopProducts_view.class);
			intent.putExtra("Shop_Id", Shop_id);
			intent.putExtra("PCAT_id", Catagoryid);
			contentIntent = PendingIntent.getActivity(this, new Random().nextInt(), intent, 0);

		}else if(!Shop_id.equals("0") && !ImageUri.equals("") && !Catagoryid.equals("0")) {
			Bitmap icon =getBitmapfromUrl(ImageUri);
			mBuilder.setSmallIcon(R.mipmap.ic_launcher_foreground)
					.setContentTitle("You Shop")
					.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
					.setContentText(msg)
					.setChannelId("youshop_channel")
					.setStyle(new NotificationCompat.BigPictureStyle()
							.bigPicture(icon));

			Intent intent = new Intent(this, Activity_ShopProducts_view.class);
			intent.putExtra("Shop_Id", Shop_id);
			intent.putExtra("PCAT_id", Catagoryid);
			contentIntent = PendingIntent.getActivity(this, new Random().nextInt(), intent, 0);

		}
	    // Auto-cancel removes the notification once it is tapped.
	    mBuilder.setAutoCancel(true);
		mBuilder.setContentIntent(contentIntent);

    // A random notification id means each push adds a new entry instead of replacing the previous
    // one.
    mNotificationManager.notify(new Random().nextInt(), mBuilder.build());
	    // The sound comes from res/raw/notification and is played through Ringtone, separately
	    // from the notification itself.
	    Uri ringToneUri = Uri.parse("android.resource://" + getPackageName() 
	    		+ "/" + R.raw.notification);
	    Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), ringToneUri);
	    ringtone.play();
	    // Calling vibrate requires the VIBRATE permission.
	    Vibrator  v = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
	    // Vibrate for 800 milliseconds
	    v.vibrate(800);
	}
	
	
	/**
	 * Returns null on any failure. The Toast is posted to the main thread, since this worker thread has no Looper.
	 */
	public Bitmap getBitmapfromUrl(String imageUrl){
		HttpURLConnection connection = null;
		InputStream input = null;
		try {
			URL url = new URL(imageUrl);
			// The cast to HttpURLConnection means only http and https URLs work; another scheme
			// throws ClassCastException, which is caught below.
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			input = connection.getInputStream();
			// decodeStream returns null when the bytes are not a decodable image, so null can also
			// follow a completed download.
			imgbitmap = BitmapFactory.decodeStream(input);
			return imgbitmap;

		} catch (Exception e) {
			// getMessage may be null for some exceptions, so the Toast can show empty text.
			final String msg= e.getMessage();
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
				}
			});
			return null;
		} finally {
			// The finally block runs after the return value is computed, closing the stream and
			// the connection on both success and failure.
			if (input != null) {
				try {
					input.close();
				} catch (IOException ignored) {
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

}
