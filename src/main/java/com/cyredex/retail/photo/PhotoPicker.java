/*
 * A singleton that starts the gallery pick, crop and preview activities and later turns their
 * results into file paths. A pick stores its count in maxCount, which onActivityResult reads, so
 * the pick must be started through this instance before its result is handled here.
 */
package com.cyredex.retail.photo;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks photos from the gallery (request code 1257), crops them (request code 203) and previews
 * them. onActivityResult turns both results into local file paths.
 */
public class PhotoPicker {
    /**
     * The request code of the gallery pick. onActivityResult tells it apart from the cropper's own
     * request code.
     */
    public static final int REQUEST_PICK = 1257;
    private static final PhotoPicker INSTANCE = new PhotoPicker();

    /** How many photos the running pick may return. */
    private int maxCount = 1;

    public static PhotoPicker getInstance() {
        return INSTANCE;
    }

    public void previewPhoto(Activity activity, ArrayList<String> urls, int position, boolean showIndicators) {
        PhotoPreviewActivity.start(activity, urls, position, showIndicators);
    }

    /**
     * Opens the system gallery for up to count photos. The gallery lays itself out, so the
     * orientation, column count and type of an in-app picker do not apply to it.
     */
    public void selectPhotoForResult(Activity activity, int count, int orientation, int columns, int type) {
        selectPhotoForResult(activity, count, type);
    }

    public void selectPhotoForResult(Activity activity, int count, int type) {
        // Remembered for onActivityResult, which copies no more than this many photos.
        maxCount = count;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1);
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    public void cropPhoto(Activity activity, Uri uri, int aspectX, int aspectY) {
        // The crop result comes back with CropImage's request code, not with REQUEST_PICK.
        CropImage.activity(uri).setAspectRatio(aspectX, aspectY).start(activity);
    }

    /**
     * The picked photos copied into the cache directory (at most the count asked for), or the
     * cropped photo; null when the result is not ours, was cancelled or failed.
     */
    public List<String> onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // A cancelled or empty result returns null before the request code is even checked.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        List<String> paths = new ArrayList<>();
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The path of the Uri that the cropper returns is used as the file path.
            paths.add(CropImage.getActivityResult(data).getUri().getPath());
        } else if (requestCode == REQUEST_PICK) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            // Multiple picks arrive in ClipData. A single pick may arrive only as getData, which
            // is used when the clip yields nothing.
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
            if (uris.isEmpty() && data.getData() != null) {
                uris.add(data.getData());
            }
            // Stops at maxCount. For example, maxCount 3 with 5 uris copies items 0, 1 and 2.
            for (int i = 0; i < uris.size() && i < maxCount; i++) {
                // The time plus the index keeps file names unique within one result.
                File file = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + "_" + i + ".jpg");
                try (InputStream in = activity.getContentResolver().openInputStream(uris.get(i));
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    paths.add(file.getPath());
                } catch (IOException e) {
                    file.delete();
                }
            }
        } else {
            // Other request codes return null, so callers can pass every activity result through
            // this method.
            return null;
        }
        return paths;
    }
}
