/*
 * Wraps a base Context so that lookups of the layout inflater service return a
 * THFontLayoutInflater. That inflater is created on first request and then reused, and every other
 * service lookup passes through to the base.
 */
package cn.fenvonix.thbase.fonts;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

/**
 * 用于扩展systemService融入Font LayoutInflater
 *
 */
public class THContextDecorator extends ContextWrapper {
    private Context mContext = null;
    public THContextDecorator(Context base, Context context) {
        super(base);
        this.mContext = context;
    }

    protected LayoutInflater mInflater;

    @Override
    public Object getSystemService(String name) {
        if (LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (mInflater == null) {
                // Taking the inflater from getBaseContext() rather than this context keeps
                // LayoutInflater.from from calling back into this method.
                mInflater = new THFontLayoutInflater(LayoutInflater.from(getBaseContext()), mContext);
            }
            return mInflater;
        }
        return super.getSystemService(name);
    }
}
