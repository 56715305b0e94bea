package com.syvenix.ushop.ImageCrop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops a picked or captured image for the activity. The image is first copied to a file of the
 * app's own, then a crop app is started on it with startActivityForResult(..,
 * SELECTED_IMG_CROP) and writes the cropped image over that file, so getCropImageUrl() always
 * names a real image file.
 */
public class ChoosePhoto {

    public static final int SELECTED_IMG_CROP = 101;

    private final Activity activity;
    private File cropFile;

    public ChoosePhoto(Activity activity) {
        this.activity = activity;
    }

    /**
     * The result of a gallery pick: its data Uri is the image.
     */
    public void handleGalleryResult(Intent data) {
        cropImage(data.getData());
    }

    /**
     * The output Uri that the camera wrote to.
     */
    public void handleCameraResult(Uri uri) {
        cropImage(uri);
    }

    /**
     * A file Uri of the cropped image.
     */
    public Uri getCropImageUrl() {
        return Uri.fromFile(cropFile);
    }

    private void cropImage(Uri source) {
        cropFile = new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = activity.getContentResolver().openInputStream(source);
            out = new FileOutputStream(cropFile);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.close();
            in.close();
        } catch (Exception e) {
            closeQuietly(out);
            closeQuietly(in);
            Toast.makeText(activity, "Error To pick image", Toast.LENGTH_SHORT).show();
            return;
        }

        Uri output = FileProvider.getUriForFile(activity, "com.syvenix.ushop.provider", cropFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(output, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", "JPEG");
        intent.setClipData(ClipData.newRawUri("", output));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, SELECTED_IMG_CROP);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Whoops - your device doesn't support the crop action!", Toast.LENGTH_SHORT).show();
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }
}
