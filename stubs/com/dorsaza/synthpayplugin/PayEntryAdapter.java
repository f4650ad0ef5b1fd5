// Stand-in for the cashier plug-in's grid adapter com.dorsaza.synthpayplugin.PayEntryAdapter (a payment terminal's
// plug-in, not served): one cell per pay item, each item drawing itself.
package com.dorsaza.synthpayplugin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorsaza.synthpayplugin.entry.PayItem;

import java.util.List;

public class PayEntryAdapter extends BaseAdapter {
    private final List items;

    public PayEntryAdapter(Activity activity, List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return ((PayItem) items.get(position)).getView(parent);
    }
}
