/*
 * Applies the default font path to each TextView passed in, at most once per view. After the first
 * pass, the view is tagged TRUE under font_view_id, and later calls return it untouched. Views
 * that are not TextViews, or that the filter rejects, get the tag too but are otherwise unchanged.
 * A null filter counts as accepting. If the current typeface is already one THFontUtils reports as
 * loaded, the method returns before tagging.
 */
package cn.fenvonix.thbase.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.thbase.R;

public class THFontFactoryAdapter extends IFontFactoryAdapter {
    @Override
    public View onCreateView(View view, Context context, AttributeSet attrs) {
        if (view != null){
            int id = R.id.font_view_id;
            Object tag = view.getTag(id);

            // The identity check works because only the Boolean.TRUE constant is ever stored under
            // this id here.
            if (tag != Boolean.TRUE) {
                if (view instanceof TextView
                        && (getExtraProcess() == null || getExtraProcess().Process((TextView) view))) {
                    Typeface tf = ((TextView) view).getTypeface();
                    if (THFontUtils.isLoaded(tf)) { // 已经加载
                        return view;
                    }
                    String defaultFont = THFontUtils.GetFontPath();
                    if (!TextUtils.isEmpty(defaultFont)) { // 设置默认字体

                        THFontUtils.applyFontToTextView(context, (TextView) view, defaultFont);
                    }
                }
                view.setTag(id, Boolean.TRUE);
            }
        }

        return view;
    }

    @Override
    public THFontFactoryAdapter clone(){
        THFontFactoryAdapter clone = null;
        try {
            clone = (THFontFactoryAdapter) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }
}
