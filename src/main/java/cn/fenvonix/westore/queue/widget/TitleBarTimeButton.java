/*
 * Title-bar item that shows the current period label and a print control. Tapping the period area
 * opens a popup list of five fixed ranges, and tapping the print area forwards to a PrintListener.
 * The popup is built on first open from getEvenList, and each later open refills the same timeList
 * the RecyclerViewAdapter holds, so the highlight follows selectedIndex. Row clicks go to the
 * inner TimeItemViewHolder, which turns the chosen row into a start-of-day timestamp string,
 * passes it to ChangeTimeListener, updates the title and selectedIndex, and dismisses the popup.
 * Each method guarded by PatchProxy returns early, or returns the patch result, when the proxy
 * reports the call as supported.
 */
package cn.fenvonix.westore.queue.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvonix.westore.queue.R;
import cn.fenvonix.westore.queue.function.statistics.entity.StatisticsTitleEntity;

import com.cyredex.retail.westore.base.app.ViewInitializer;
import com.cyredex.retail.westore.base.adapter.ViewHolderFactory;
import com.cyredex.retail.westore.base.adapter.RecyclerViewAdapter;
import com.cyredex.retail.westore.base.utils.DeviceUtils;
import com.cyredex.retail.westore.base.widget.TitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * describe: 时间选择
 */


public class TitleBarTimeButton extends LinearLayout implements ViewInitializer, View.OnClickListener, TitleBar.BarItem {
    /**
     * Patch redirect handed to every PatchProxy.proxy call made by the outer class's methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until the first tap on the period area, when togglePopup creates it; showPopup is only
     * reached after that assignment.
     */
    private PopupWindow popupWindow;
    /**
     * 更换时间监听
     */
    private ChangeTimeListener changeTimeListener;
    /**
     * Optional; printClick skips the call while this is null.
     */
    private PrintListener printListener;
    /**
     * 打印layout
     */
    private LinearLayout printLayout;
    /**
     * 时间选择layout
     */
    private LinearLayout timeLayout;
    /**
     * 标题
     */
    private TextView popupTitle;
    /**
     * 记录选中哪一项
     */
    private int selectedIndex = 0;

    /**
     * The adapter is given this same list instance, so togglePopup refills it in place and
     * notifies, instead of replacing it.
     */
    private List<StatisticsTitleEntity> timeList = new ArrayList<>();
    /**
     * Null until the popup is first built in togglePopup; the else branch there relies on it being
     * set.
     */
    private RecyclerViewAdapter<StatisticsTitleEntity, TimeItemViewHolder> adapter;
    /**
     * Used by TimeItemViewHolder.setData for ContextCompat colour lookups.
     */
    private Context context;

    /**
     * The layout must be inflated before initView finds the child views, and initView must run
     * before initListener attaches to them; swapping the steps would dereference null fields.
     */
    public TitleBarTimeButton(Context context) {
        super(context);
        this.context = context;
        inflate(context, getContent(), this);
        initView();
        initListener();
        initData();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public int getViewType() {
        return 2;
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3343, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        timeLayout.setOnClickListener(this);
        printLayout.setOnClickListener(this);
    }

    @Override
    public int getContent() {
        return R.layout.layout_title_bar_time;
    }

    /**
     * Builds five fresh rows in popup order. Each row's index equals the selectedIndex value its
     * click handler stores (0 to 4), so flagging index selectedIndex marks the last choice. The
     * bounds check skips marking when the index is outside the list.
     */
    private List<StatisticsTitleEntity> getEvenList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3352, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<StatisticsTitleEntity> timeList = new ArrayList<>();
        StatisticsTitleEntity t = new StatisticsTitleEntity();
        StatisticsTitleEntity t1 = new StatisticsTitleEntity();
        StatisticsTitleEntity t2 = new StatisticsTitleEntity();
        StatisticsTitleEntity t3 = new StatisticsTitleEntity();
        StatisticsTitleEntity t4 = new StatisticsTitleEntity();
        t.setTextTime("今天");
        t1.setTextTime("最近7天");
        t2.setTextTime("最近30天");
        t3.setTextTime("最近90天");
        t4.setTextTime("自定义日期");
        timeList.add(t);
        timeList.add(t1);
        timeList.add(t2);
        timeList.add(t3);
        timeList.add(t4);
        if (this.selectedIndex < timeList.size()) {
            timeList.get(this.selectedIndex).setSelected(true);
        }
        return timeList;
    }

    /**
     * Subtracts distanceDay from the current date through Calendar DAY_OF_YEAR, which rolls across
     * month and year boundaries, and formats the result as yyyy-MM-dd. For example, 6 gives the
     * date six days back, which together with today spans seven calendar days. A negative value
     * gives a future date.
     */
    public static String getOldDate(int distanceDay) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(distanceDay)}, null, changeQuickRedirect, true, 3353, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date beginDate = new Date();
        Calendar date = Calendar.getInstance();
        date.setTime(beginDate);
        date.add(Calendar.DAY_OF_YEAR, -distanceDay);
        String newDate = dateFormat.format(date.getTime());
        return newDate;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3342, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        timeLayout = (LinearLayout) findViewById(R.id.tv_item_time_title);
        printLayout = (LinearLayout) findViewById(R.id.tv_item_print_title);
        popupTitle = (TextView) findViewById(R.id.tv_popup_title);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3344, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both layouts share this listener, so the clicked view decides the action; any other view
        // does nothing.
        if (v.equals(this.timeLayout)) {
            togglePopup();
        } else if (v.equals(this.printLayout)) {
            printClick();
        }
    }

    /**
     * Returns whatever label is shown now, which a row click changes through setTitle.
     */
    public String getTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3346, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.popupTitle.getText().toString();
    }

    public interface ChangeTimeListener {
        /**
         * Receives a start-of-day timestamp string for the preset rows, or the literal "false"
         * when the custom-date row is chosen.
         */
        void ChangeTime(String time);
    }

    public interface PrintListener {
        void print();
    }

    public void setChangeTimeListener(ChangeTimeListener changeTimeListener) {
        this.changeTimeListener = changeTimeListener;
    }

    public void setOnPrintListener(PrintListener printListener) {
        this.printListener = printListener;
    }

    public void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 3345, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.popupTitle.setText(title);
    }

    @Override
    public void initData() {
    }

    private void showPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3349, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Tablets and phones differ in the anchor view and in the offsets used.
        if (DeviceUtils.isTablet(getContext())) {
            showPopupTablet();
        } else {
            showPopupPhone();
        }
    }

    private void showPopupTablet() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3351, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Anchored to the whole button, shifted right by dp_110 and pulled up by dp_30 so that it
        // overlaps the bar.
        this.popupWindow.showAsDropDown(this, getContext().getResources().getDimensionPixelOffset(R.dimen.dp_110), -getContext().getResources().getDimensionPixelOffset(R.dimen.dp_30));
    }

    private void showPopupPhone() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3350, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Anchored only to timeLayout, with a smaller right shift (dp_75) and a larger upward pull
        // (dp_45).
        this.popupWindow.showAsDropDown(timeLayout, getContext().getResources().getDimensionPixelOffset(R.dimen.dp_75), -getContext().getResources().getDimensionPixelOffset(R.dimen.dp_45));
    }

    private void togglePopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3348, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The first open builds the content view, the adapter and the window once; later opens
        // reuse them.
        if (this.popupWindow == null) {
            this.timeList.addAll(getEvenList());
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_play_popupwindow, null);
            RecyclerView lvFree = (RecyclerView) contentView.findViewById(R.id.rv_pop_play);
            PopupItemAdapter popupItemAdapter = new PopupItemAdapter();
            popupItemAdapter.setView(this);
            adapter = new RecyclerViewAdapter<>(getContext(), timeList, popupItemAdapter);
            lvFree.setAdapter(adapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            lvFree.setLayoutManager(linearLayoutManager);
            this.popupWindow = new PopupWindow(getContext());
            // Transparent background; -2 is WRAP_CONTENT, so the window sizes to the list.
            this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            this.popupWindow.setWidth(-2);
            this.popupWindow.setHeight(-2);
            // Focusable, so the window takes key events such as back while it is shown.
            this.popupWindow.setFocusable(true);
            this.popupWindow.setTouchable(true);
            this.popupWindow.setOutsideTouchable(false);
            this.popupWindow.setContentView(contentView);
        } else {
            // Rebuilding the entries picks up the latest selectedIndex, and clearing first keeps
            // the list at exactly five rows.
            timeList.clear();
            timeList.addAll(getEvenList());
            adapter.notifyDataSetChanged();
        }
        // Both branches end here, so every tap on the period area shows the popup.
        showPopup();
    }

    private void printClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3347, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (printListener != null) {
            printListener.print();
        }
    }

    /**
     * describe: popwindow的item adapter
     */
    public class PopupItemAdapter implements ViewHolderFactory<StatisticsTitleEntity, TimeItemViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set through setView to the owning button; every row bound by this adapter receives it.
         */
        private TitleBarTimeButton titleBarView;

        @Override
        public int getItemView(int itemViewType) {
            return R.layout.item_title_popupwindow;
        }

        public void setView(TitleBarTimeButton titleBarView) {
            this.titleBarView = titleBarView;
        }

        @Override
        public TimeItemViewHolder getViewHolder(View view, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(viewType)}, this, changeQuickRedirect, false, 3360, new Class[]{View.class, Integer.TYPE}, TimeItemViewHolder.class);
            if (result.isSupported) {
                return (TimeItemViewHolder) result.result;
            }
            return new TimeItemViewHolder(view);
        }

        @Override
        public void updateViewAndData(int position, StatisticsTitleEntity item, TimeItemViewHolder viewHolder) {
            if (PatchProxy.proxy(new Object[]{new Integer(position), item, viewHolder}, this, changeQuickRedirect, false, 3358, new Class[]{Integer.TYPE, StatisticsTitleEntity.class, TimeItemViewHolder.class}, Void.TYPE).isSupported) {
                return;
            }
            // The row gets its entity and the owning button, so its click can set the title and
            // dismiss the popup.
            viewHolder.setData(item, titleBarView);
        }

        @Override
        public void updateItemViewAndData(int position, StatisticsTitleEntity item, TimeItemViewHolder viewHolder, Object data) {
            if (PatchProxy.proxy(new Object[]{new Integer(position), item, viewHolder, data}, this, changeQuickRedirect, false, 3359, new Class[]{Integer.TYPE, StatisticsTitleEntity.class, TimeItemViewHolder.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // The payload argument is ignored; a partial rebind does the same full bind.
            viewHolder.setData(item, titleBarView);
        }
    }

    /**
     * A non-static inner class, so it reads the outer selectedIndex, timeList, context and
     * changeTimeListener directly.
     */
    public class TimeItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private AppCompatTextView textView;
        private StatisticsTitleEntity entity;
        private TitleBarTimeButton parentButton;
        private View rootView;

        public TimeItemViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews();
            initListener();
        }

        private void bindViews() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3354, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            textView = itemView.findViewById(R.id.tv_title_item_text);
            rootView = itemView.findViewById(R.id.root);
        }

        private void initListener() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3355, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3357, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Calendar MONTH is zero-based, hence the +1.
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);
            String time = "";
            switch (entity.getTextTime()) {
                case "今天":
                    // Built by hand from Calendar fields, so single-digit months and days have no
                    // leading zero, unlike the yyyy-MM-dd pattern used by the other rows.
                    time = year + "-" + month + "-" + day + " 00:00:00";
                    parentButton.setTitle(entity.getTextTime());
                    changeTimeListener.ChangeTime(time);
                    // getEvenList reads this on the next open to decide which row is highlighted.
                    selectedIndex = 0;
                    break;
                case "最近7天":
                    // Six days back plus today gives a seven-day range starting at midnight; 29
                    // and 89 follow the same rule for 30 and 90 days.
                    time = getOldDate(6) + " 00:00:00";
                    parentButton.setTitle(entity.getTextTime());
                    changeTimeListener.ChangeTime(time);
                    selectedIndex = 1;
                    break;
                case "最近30天":
                    time = getOldDate(29) + " 00:00:00";
                    parentButton.setTitle(entity.getTextTime());
                    changeTimeListener.ChangeTime(time);
                    selectedIndex = 2;
                    break;
                case "最近90天":
                    time = getOldDate(89) + " 00:00:00";
                    parentButton.setTitle(entity.getTextTime());
                    changeTimeListener.ChangeTime(time);
                    selectedIndex = 3;
                    break;
                case "自定义日期":
                    // Sends "false" instead of a date and leaves the title unchanged.
                    changeTimeListener.ChangeTime("false");
                    selectedIndex = 4;
                    break;
            }
            // Runs after every row click, including a label that matches no case.
            parentButton.popupWindow.dismiss();
        }

        public void setData(StatisticsTitleEntity item, TitleBarTimeButton parentButton) {
            if (PatchProxy.proxy(new Object[]{item, parentButton}, this, changeQuickRedirect, false, 3356, new Class[]{StatisticsTitleEntity.class, TitleBarTimeButton.class}, Void.TYPE).isSupported) {
                return;
            }
            this.entity = item;
            this.parentButton = parentButton;
            textView.setText(item.getTextTime());
            //设置背景
            if (selectedIndex == 0 && item.isSelected()) {
                rootView.setBackgroundResource(R.drawable.corners8_top_1aff2332);
            } else if (selectedIndex == (timeList.size() - 1) && item.isSelected()) {
                rootView.setBackgroundResource(R.drawable.corners8_bottom_1aff2332);
            } else if (item.isSelected()) {
                rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_0AFF2332));
            } else {
                rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            }
            //设置字体颜色
            textView.setTextColor(ContextCompat.getColor(context, item.isSelected() ? R.color.color_FF2332 : R.color.color_323232));
        }
    }
}
