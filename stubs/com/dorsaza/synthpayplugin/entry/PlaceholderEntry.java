// Stand-in for the cashier plug-in's empty cell com.dorsaza.synthpayplugin.entry.PlaceholderEntry (a payment
// terminal's plug-in, not served): fills the grid's last row.
package com.dorsaza.synthpayplugin.entry;

import android.view.View;
import android.view.ViewGroup;

public class PlaceholderEntry extends PayItem {
    @Override
    public View getView(ViewGroup parent) {
        return new View(parent.getContext());
    }
}
