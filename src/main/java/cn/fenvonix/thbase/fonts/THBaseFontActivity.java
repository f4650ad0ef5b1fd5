/*
 * Activity base that attaches a font-applying Context only when THFontUtils reports a non-empty
 * font path. Otherwise the base context is attached unchanged and mDecorateBase stays null. The
 * path is checked once, at attach time, so a path set later does not affect this activity.
 */
package cn.fenvonix.thbase.fonts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

/**
 * 设置了字体路径时，用 THContextDecorator 包装基础 Context 以替换字体
 */
@SuppressLint("NewApi")
public class THBaseFontActivity extends FragmentActivity {
    protected THContextDecorator mDecorateBase ;
    private static final boolean DISABLE = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        if(TextUtils.isEmpty(THFontUtils.GetFontPath())){
            super.attachBaseContext(newBase);
        }else{
            mDecorateBase = new THContextDecorator(newBase, this);
            super.attachBaseContext(mDecorateBase);
        }
    }
}
