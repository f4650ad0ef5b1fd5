/*
 * Static lookups that call the newer Resources overloads on recent API levels and the older ones
 * below.
 */
package cn.fenvonix.westore.seller.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class ResourcesFinder {

	public static Drawable getDrawable(Resources res, int id) {
		Drawable drawable;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			drawable = res.getDrawable(id, null);
		} else {
			drawable = res.getDrawable(id);
		}
		if (drawable != null) {
			// Bounds are set to the intrinsic size so the drawable can be drawn at once. A 24×24
			// image gets bounds (0,0,24,24).
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		}
		return drawable;
	}

	public static int getColor(Resources res, int id) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return res.getColor(id, null);
		} else {
			return res.getColor(id);
		}
	}

}
