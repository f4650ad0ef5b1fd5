// Stand-in for the cashier plug-in's grid item com.dorsaza.synthpayplugin.entry.PayItem (a payment terminal's
// plug-in, not served): a cell of the pay grid.
package com.dorsaza.synthpayplugin.entry;

import android.view.View;
import android.view.ViewGroup;

public abstract class PayItem {
    public abstract View getView(ViewGroup parent);
}
