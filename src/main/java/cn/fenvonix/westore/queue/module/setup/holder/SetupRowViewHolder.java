/*
 * Base for the setup screen's rows. initView looks up the title, value and options views once.
 * initData clears the options and the value, then calls the subclass's bind with the row's data
 * cast to T. Subclasses build their controls with addCheck, addButton and addNumberInput, which
 * append in call order, and call initData again to redraw after a change.
 */
package cn.fenvonix.westore.queue.module.setup.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.westore.queue.R;

import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder;
import com.cyredex.retail.westore.base.app.viewholder.RecyclerViewHolderEntity;

/**
 * A settings row (layout item_setup_row): a title, a value on the right and the row's controls,
 * which each update rebuilds from the row's data.
 */
public abstract class SetupRowViewHolder<T> extends BaseRecyclerViewHolder<RecyclerViewHolderEntity> {
    protected TextView tvTitle;
    protected TextView tvValue;
    protected LinearLayout llOptions;

    public SetupRowViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvValue = (TextView) findViewById(R.id.tv_value);
        llOptions = (LinearLayout) findViewById(R.id.ll_options);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        // Clearing first stops repeated initData calls from stacking a second set of controls
        // under the first.
        llOptions.removeAllViews();
        tvValue.setText("");
        bind(getEntity());
    }

    /**
     * Unchecked cast: the holder must only receive entities whose data is a T, otherwise bind
     * fails with a ClassCastException.
     */
    @SuppressWarnings("unchecked")
    protected T getEntity() {
        return (T) getData().getData();
    }

    protected abstract void bind(T entity);

    protected CheckBox addCheck(String text, boolean checked, View.OnClickListener listener) {
        CheckBox box = new CheckBox(getContext());
        box.setText(text);
        box.setChecked(checked);
        box.setOnClickListener(listener);
        llOptions.addView(box);
        return box;
    }

    protected TextView addButton(String text, View.OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(0xFFFF2332);
        button.setPadding(0, 16, 0, 16);
        button.setOnClickListener(listener);
        llOptions.addView(button);
        return button;
    }

    protected EditText addNumberInput(int value) {
        EditText input = new EditText(getContext());
        input.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        input.setText(String.valueOf(value));
        llOptions.addView(input);
        return input;
    }

    /**
     * Trims and parses the field. Empty text, letters or a number outside int range return def,
     * e.g. " 12 " gives 12 and "" gives def.
     */
    protected static int parse(EditText input, int def) {
        try {
            return Integer.parseInt(input.getText().toString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
