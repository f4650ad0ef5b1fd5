/*
 * Holds one process-wide record of the screen orientation that BaseAppActivity chooses, so code
 * without an activity can ask whether the module runs in landscape.
 */
package cn.fenvonix.westore.wecommanage;

import android.content.pm.ActivityInfo;

/**
 * State of the WeCom module shared by its screens: the orientation its activities fixed by device
 * type.
 */
public class WecomApplication {
    private static final WecomApplication instance = new WecomApplication();
    /**
     * Portrait until an activity reports a different orientation.
     */
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public static WecomApplication getInstance() {
        return instance;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public boolean isHorizontalScreen() {
        return orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }
}
