// Stand-in for the cashier plug-in's layout com.dorsaza.synthpayplugin.CasherLayout (a payment terminal's plug-in,
// not served): a back button (id 7340039), the header with the amount, the grid of pay entries and the cash
// button (id 7340036), built in code as the activity's literal ids expect.
package com.dorsaza.synthpayplugin;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

public class CasherLayout {
    private final LinearLayout root;
    private final TextView backView;
    private final TextView cashView;
    private final TextView amountView;
    private final GridView gridView;
    private long amount;

    public CasherLayout(Activity activity) {
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        backView = new TextView(activity);
        backView.setId(7340039);
        backView.setText("返回");
        root.addView(backView);
        View header = ((SynthPayPluginActivity) activity).buildHeaderView();
        amountView = header.findViewById(7340038);
        root.addView(header);
        gridView = new GridView(activity);
        gridView.setNumColumns(3);
        root.addView(gridView, new LinearLayout.LayoutParams(-1, 0, 1));
        cashView = new TextView(activity);
        cashView.setId(7340036);
        cashView.setText("现金");
        root.addView(cashView);
    }

    public View getRootView() {
        return root;
    }

    public View getBackView() {
        return backView;
    }

    public View getCashView() {
        return cashView;
    }

    public GridView getGridViewView() {
        return gridView;
    }

    /** The amount ("amt", in fen) of the transaction JSON, shown in yuan in the header. */
    public void setTransData(String transData) {
        try {
            amount = Long.parseLong(new JSONObject(transData).getString("amt"));
        } catch (Exception e) {
            amount = 0;
        }
        amountView.setText(String.format("%.2f", amount / 100.0));
    }

    public long getAmount() {
        return amount;
    }

    /** The layout has no inner page to go back from. */
    public boolean onKeyBack() {
        return false;
    }
}
