// Stand-in for the cashier plug-in's com.dorsaza.synthpayplugin.util.BitmapUtil (a payment terminal's plug-in,
// not served): a pay app's icon, sent as a Base64 image by the terminal's pay-style provider; null when it is not one.
package com.dorsaza.synthpayplugin.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class BitmapUtil {
    public static Bitmap convertStringToBitmap(String image) {
        try {
            byte[] bytes = Base64.decode(image, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
