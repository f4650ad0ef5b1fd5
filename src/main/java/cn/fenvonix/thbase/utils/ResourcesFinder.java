/*
 * Chooses the resource getter overload by platform level so callers need not branch themselves.
 * Drawables use the theme-taking overload from API 22 (LOLLIPOP_MR1) and colors from API 23, both
 * with a null theme.
 */
package cn.fenvonix.thbase.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class ResourcesFinder {

    public static Drawable getDrawable(Resources resources, int idRes) {
        Drawable drawable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // A null theme resolves the resource without any theme attributes.
            drawable = resources.getDrawable(idRes, null);
        } else {
            drawable = resources.getDrawable(idRes);
        }

        return drawable;
    }

    public static int getColor(Resources resources, int idRes) {
        int color;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // The strict greater-than means this branch runs from API 23 upward.
            color = resources.getColor(idRes, null);
        } else {
            color = resources.getColor(idRes);
        }

        return color;
    }
}
