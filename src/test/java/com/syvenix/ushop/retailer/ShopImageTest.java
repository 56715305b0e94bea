/*
 * Exercises the shop image flow on the StoreDetails dashboard. The image button opens a source
 * dialog, and the gallery or camera result comes back through receiveResult. A crop question and a
 * save question are then answered, and the picture lands in the test server's upload folder.
 * dashboard signs the retailer in and starts the activity, choose and answer drive the dialogs,
 * and imagePath reads the stored path back from the server. The ShadowFileImageDecoder registered
 * in @Config lets the dashboard show a picture that is given as a file Uri.
 */
package com.syvenix.ushop.retailer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import com.syvenix.ushop.ImageCrop.ChoosePhoto;
import com.syvenix.ushop.R;
import com.syvenix.ushop.StoreDetails;
import com.syvenix.ushop.Support.UshopParser;
import com.syvenix.ushop.TestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

/** The retailer changes his shop's image from the gallery or the camera, cropped or not, and it is uploaded by FTP. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShopImageTest.ShadowFileImageDecoder.class)
public class ShopImageTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    /**
     * Robolectric's legacy ImageDecoder lacks the file-descriptor form that ImageView.setImageURI takes for a file Uri;
     * this one reads the descriptor as a stream, as the stream form does.
     */
    @Implements(value = ImageDecoder.class, minSdk = Build.VERSION_CODES.P)
    public static class ShadowFileImageDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
            // Wraps the descriptor in a FileInputStream and hands it to the stream-based create
            // with a fresh byte array as its read buffer; length and preferAnimation are ignored.
            return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[8192], src);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so no test sees the FileProvider roots of an earlier one.
        RetailerScreens.forgetFileProviderRoots();
    }

    private StoreDetails dashboard(String shopId) {
        RetailerScreens.signInRetailer(RuntimeEnvironment.getApplication(), shopId);
        StoreDetails dashboard = Robolectric.buildActivity(StoreDetails.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreDetails.class).putExtra("SHOP_ID", shopId)).setup().get();
        // Runs the work the activity posted while starting, before the test clicks anything.
        ShadowLooper.idleMainLooper();
        return dashboard;
    }

    private static byte[] image(String format, int color) throws Exception {
        // A 40x30 picture with a single pixel set to color; different colors and formats make the
        // gallery and crop images differ in bytes, so the upload check can tell which one was
        // sent.
        BufferedImage picture = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        picture.setRGB(3, 3, color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, format, out);
        return out.toByteArray();
    }

    private static void write(Uri uri, byte[] bytes) throws Exception {
        // Writes through the content resolver, so the Uri handed out by the app is written the
        // same way whatever its scheme.
        OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri);
        out.write(bytes);
        out.close();
    }

    /** Clicks the shop image button and the source button in the choice dialog; gives the started request. */
    private static ShadowActivity.IntentForResult choose(StoreDetails dashboard, int source) {
        dashboard.findViewById(R.id.button_shopImage).performClick();
        // source is the id of a button in the dialog that the image button just showed; the
        // request is read right after, before anything else starts an activity.
        ShadowDialog.getLatestDialog().findViewById(source).performClick();
        return shadowOf(dashboard).getNextStartedActivityForResult();
    }

    /** Answers the latest "…?" dialog as the user would. */
    private static void answer(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Runs what the answer posted, so the next dialog or request already exists when the
        // caller looks for it.
        ShadowLooper.idleMainLooper();
    }

    private static String imagePath(String shopId) throws Exception {
        // Asks the server for the shop's details and takes Image_Path from the first row of the
        // Table array.
        return new JSONObject(String.valueOf(new UshopParser("RetriveShop").RetriveShopDetail("3", "", shopId, "", "")))
                .getJSONArray("Table").getJSONObject(0).getString("Image_Path");
    }

    @Test
    public void aGalleryPictureIsCroppedAndUploadedAsTheShopImage() throws Exception {
        StoreDetails dashboard = dashboard("1");
        File picked = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "shop.png");
        Files.write(picked.toPath(), image("png", 0xFF0000));
        ShadowActivity.IntentForResult gallery = choose(dashboard, R.id.button_gallary);
        // The gallery is reached through a chooser intent, not opened directly.
        assertEquals(Intent.ACTION_CHOOSER, gallery.intent.getAction());

        shadowOf(dashboard).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // A gallery pick first asks whether to crop.
        assertEquals("Do You want to Crop Image..?", RetailerScreens.dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);

        ShadowActivity.IntentForResult crop = shadowOf(dashboard).getNextStartedActivityForResult();
        // The crop request carries its output Uri in EXTRA_OUTPUT; the test plays the cropper by
        // writing a green JPEG there, so the upload must carry exactly these bytes.
        assertEquals(ChoosePhoto.SELECTED_IMG_CROP, crop.requestCode);
        byte[] cropped = image("jpg", 0x00FF00);
        write((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), cropped);
        shadowOf(dashboard).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        assertEquals("Do You want Save Image..?", RetailerScreens.dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);

        // The success message is read from a showing dialog, not from a toast.
        TestSupport.idleUntil(() -> RetailerScreens.dialogMessage().equals("Image Uploaded"));
        // The file goes to Shop/<shop id>/shopimage.jpg, and its bytes must equal the cropped
        // file, not the red PNG that was picked.
        assertArrayEquals(cropped, Files.readAllBytes(server.uploadDir().resolve("Shop/1/shopimage.jpg")));
        assertTrue(imagePath("1").endsWith("/Shop/1/shopimage.jpg"));
    }

    @Test
    public void aCameraPhotoUploadedUncroppedGoesToItsShopsFolder() throws Exception {
        // Registers a fake camera app that resolves ACTION_IMAGE_CAPTURE, so the package manager
        // finds a target for the capture intent.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        StoreDetails dashboard = dashboard("2");

        ShadowActivity.IntentForResult capture = choose(dashboard, R.id.button_camera);
        write((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), image("jpg", 0x0000FF));
        // A camera result comes back with no data intent; the photo exists only in the
        // EXTRA_OUTPUT file written just before.
        shadowOf(dashboard).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // Declining the crop question leads straight to the save question.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Do You want Save Image..?", RetailerScreens.dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);

        TestSupport.idleUntil(() -> RetailerScreens.dialogMessage().equals("Image Uploaded"));
        Path uploaded = server.uploadDir().resolve("Shop/2/shopimage.jpg");
        // Only a non-empty file is checked here; its bytes are not compared.
        assertTrue(Files.size(uploaded) > 0);
        assertTrue(imagePath("2").endsWith("/Shop/2/shopimage.jpg"));
    }

    /** Picks a gallery picture, crops it, and answers the save question; waits until the upload has ended. */
    private static void pickCropAndSave(StoreDetails dashboard, Runnable beforeSaving) throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "shop.jpg");
        Files.write(picked.toPath(), image("jpg", 0xFF0000));
        ShadowActivity.IntentForResult gallery = choose(dashboard, R.id.button_gallary);
        shadowOf(dashboard).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        answer(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult crop = shadowOf(dashboard).getNextStartedActivityForResult();
        // Unlike the first test, nothing is written to the crop output before the result arrives.
        shadowOf(dashboard).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // beforeSaving runs between the crop result and the save answer, which is where a test can
        // make the upload fail.
        beforeSaving.run();
        answer(DialogInterface.BUTTON_POSITIVE);
        // The latest dialog after saving is taken as the upload's progress dialog, and its closing
        // marks the end of the upload whether it succeeded or failed.
        final Dialog progress = ShadowDialog.getLatestDialog();
        TestSupport.idleUntil(() -> !progress.isShowing());
        // Runs anything the end of the upload posted, such as a toast or the result dialog.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aFailedUploadShowsNoSuccess() throws Exception {
        final StoreDetails dashboard = dashboard("1");
        pickCropAndSave(dashboard, () -> {
            // Deleting the crop_ files in the cache dir leaves the save with no file to upload;
            // each delete must succeed, or the test stops here.
            for (File f : dashboard.getCacheDir().listFiles()) {
                if (f.getName().startsWith("crop_")) assertTrue(f.delete());
            }
        });
        // String.valueOf gives "null" when no toast was shown, so the check fails instead of
        // throwing.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error "));
        // An empty message means no Image Uploaded dialog is showing.
        assertEquals("", RetailerScreens.dialogMessage());

        // The second attempt keeps the cropped file but stops the server before saving.
        pickCropAndSave(dashboard, () -> server.stop());
        assertEquals("", RetailerScreens.dialogMessage());
        // Neither attempt may leave a file in shop 1's upload folder.
        assertFalse(Files.exists(server.uploadDir().resolve("Shop/1/shopimage.jpg")));
    }
}
