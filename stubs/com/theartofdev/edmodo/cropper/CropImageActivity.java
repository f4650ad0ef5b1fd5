package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the cropper's crop screen (see CropImage): crops the centre of the source image
 * to the asked aspect ratio, writes it as a JPEG into the cache directory and returns at once.
 */
public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri source = in.getParcelableExtra(CropImage.EXTRA_SOURCE);
        int ax = in.getIntExtra(CropImage.EXTRA_ASPECT_X, 1);
        int ay = in.getIntExtra(CropImage.EXTRA_ASPECT_Y, 1);
        try {
            Bitmap image;
            try (InputStream is = getContentResolver().openInputStream(source)) {
                // The image is decoded as stored and EXIF orientation is ignored, while the
                // library turns a rotated photo upright before cropping.
                image = BitmapFactory.decodeStream(is);
            }
            if (image == null) {
                throw new IOException("cannot decode " + source);
            }
            int w = Math.min(image.getWidth(), image.getHeight() * ax / ay);
            int h = w * ay / ax;
            Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - w) / 2, (image.getHeight() - h) / 2, w, h);
            File out = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            finishWith(RESULT_OK, new CropImage.ActivityResult(Uri.fromFile(out), null));
        } catch (IOException | RuntimeException e) {
            finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new CropImage.ActivityResult(null, e));
        }
    }

    private void finishWith(int resultCode, CropImage.ActivityResult result) {
        setResult(resultCode, new Intent().putExtra(CropImage.EXTRA_RESULT, result));
        finish();
    }
}
