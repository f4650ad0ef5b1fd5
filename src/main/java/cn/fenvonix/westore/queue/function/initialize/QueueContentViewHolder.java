/*
 * Shows one queue's fields from its QueueEntity and sends every user edit back through the holder
 * callback, never writing to the entity itself. initData fills the views with binding set, so the
 * text watchers added in initListener stay quiet while the holder writes its own text. Taps on the
 * prefix or on delete send their action with no value.
 */
package cn.fenvonix.westore.queue.function.initialize;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenvonix.westore.queue.R;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueEntity;
import cn.fenvonix.westore.queue.function.initialize.model.bean.QueueEntityWrap;

import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder;

/**
 * One queue: its name (action 0), party size from and to (1, 2) and first number (3) as typed,
 * its prefix picked from a list (6), and deleting it (5).
 */
public class QueueContentViewHolder extends BaseRecyclerViewHolder<QueueEntityWrap> {
    private EditText nameView;
    private EditText minView;
    private EditText maxView;
    private EditText firstView;
    private TextView prefixView;
    /**
     * True only while initData sets text. The watchers check it so that filling the views is not
     * taken as a user edit.
     */
    private boolean binding;

    public QueueContentViewHolder(View itemView, int viewType) {
        super(itemView);
    }

    @Override
    public void initView() {
        nameView = (EditText) findViewById(R.id.et_queue_name);
        minView = (EditText) findViewById(R.id.et_min_people);
        maxView = (EditText) findViewById(R.id.et_max_people);
        firstView = (EditText) findViewById(R.id.et_first_number);
        prefixView = (TextView) findViewById(R.id.tv_number_prefix);
    }

    @Override
    public void initData() {
        QueueEntity entity = getData().getQueueEntity();
        binding = true;
        nameView.setText(entity.getQueueName());
        // Counts of 0 or less show as an empty field: a minimum of 0 shows blank, while 8 shows
        // "8".
        minView.setText(entity.getMinPeople() > 0 ? String.valueOf(entity.getMinPeople()) : "");
        maxView.setText(entity.getMaxPeople() > 0 ? String.valueOf(entity.getMaxPeople()) : "");
        firstView.setText(entity.getFirstNumber() > 0 ? String.valueOf(entity.getFirstNumber()) : "");
        prefixView.setText(entity.getNumberPrefix());
        binding = false;
    }

    @Override
    public void initListener() {
        watch(nameView, 0, false);
        watch(minView, 1, true);
        watch(maxView, 2, true);
        watch(firstView, 3, true);
        prefixView.setOnClickListener(v -> send(6, null));
        findViewById(R.id.iv_delete).setOnClickListener(v -> send(5, null));
    }

    private void send(int action, Object value) {
        // With no data there is no row to report for, so edits made then are dropped.
        if (getViewHolderCallback() != null && getData() != null) {
            getViewHolderCallback().eventCallback(action, getData(), value);
        }
    }

    /**
     * Reports each edit the user makes; a number field reports only when it holds a number.
     */
    private void watch(EditText editText, int action, boolean number) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // isDigitsOnly is true for empty text, so the length check keeps a cleared number
                // field silent. Typing 12 sends "12", and deleting it down to "" sends nothing, so
                // the last number stays. The name field sends every change, empty text included.
                if (!binding && (!number || TextUtils.isDigitsOnly(s) && s.length() > 0)) {
                    send(action, s.toString());
                }
            }
        });
    }
}
