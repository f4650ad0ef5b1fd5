/*
 * Lets a user edit up to three business-hour intervals and return them to the calling screen.
 * start() launches it for a result, with the current list under the "list" extra. initView binds
 * the views, initData loads that list into a TimeIntervalAdapter, and initListener wires the add
 * and save actions. Adding an interval or tapping an entry opens one reused ChooseTimeDialog,
 * whose confirm callback checks the chosen hour:minute strings with isValidTimeRange and
 * isTimeOverlapping (both built on timeToMinutes) before inserting or updating the adapter's list.
 * Saving returns that list under "list" with RESULT_OK and is refused with a toast while the list
 * is empty.
 */
package cn.fenvonix.westore.seller.function.businesshours;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvonix.westore.queue.base.BaseAppActivity;
import cn.fenvonix.westore.queue.function.setup.entity.TimeIntervalEntity;
import cn.fenvonix.westore.queue.widget.timepicker.ChooseTimeDialog;
import cn.fenvonix.westore.seller.R;

import com.cyredex.retail.westore.base.widget.IconToast;
import com.cyredex.retail.westore.base.widget.TitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 营业时间设置界面
 */
public class BusinessHourActivity extends BaseAppActivity {
    /**
     * Every method here first passes its arguments to PatchProxy.proxy. When the result reports
     * isSupported, the method returns at once, or returns the proxy's result, instead of running
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //region [ global attr ]------------------------------------------------------------------------

    private TitleBar titleBar;
    private RecyclerView intervalList;
    private TextView saveButton;
    private TextView addButton;

    /**
     * Created on the first showTimeDialog call and reused after that; onDestroy dismisses it and
     * clears the reference.
     */
    private ChooseTimeDialog timeDialog;   // 时间选择器对话框
    /**
     * The adapter's list holds the intervals; validation, the add-button limit and the result
     * intent all read it.
     */
    private TimeIntervalAdapter intervalAdapter;    // 时间数据适配器

    /**
     * Request code passed to startActivityForResult in start(); the caller gets it back with the
     * result, whose data carries the edited list under "list".
     */
    public static int REQUEST＿CODE = 1000;

    //endregion

    //region [ lifecycle ]--------------------------------------------------------------------------

    /**
     * 界面启动方法
     */
    public static void start(Activity curAct, ArrayList<TimeIntervalEntity> list) {
        // Same early-return hook as the other methods; this static method passes null as the
        // instance.
        if (PatchProxy.proxy(new Object[]{curAct, list}, null, changeQuickRedirect, true, 5132, new Class[]{Activity.class, ArrayList.class}, Void.TYPE).isSupported)
            return;
        Intent intent = new Intent(curAct, BusinessHourActivity.class);
        // The "list" key must match the one initData reads and the one the save handlers write
        // back.
        intent.putParcelableArrayListExtra("list", list);
        curAct.startActivityForResult(intent, REQUEST＿CODE);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        // 初始化适配器
        intervalAdapter = new TimeIntervalAdapter(this);
        // 适配器中条目的点击事件
        intervalAdapter.setOnItemClickListener(new TimeIntervalAdapter.OnItemActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(int position, TimeIntervalEntity entity, Object obj) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(position), entity, obj}, this, changeQuickRedirect, false, 5145, new Class[]{Integer.TYPE, TimeIntervalEntity.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 调用时间选择dialog
                showTimeDialog(entity.getStartTime(), entity.getEndTime(), true, position);
            }

            @Override
            public void onItemRemove(int position, TimeIntervalEntity entity, Object obj) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(position), entity, obj}, this, changeQuickRedirect, false, 5146, new Class[]{Integer.TYPE, TimeIntervalEntity.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the list becomes empty, landscape hides the list entirely while portrait
                // keeps it visible; the line2 divider is shown only while entries remain.
                intervalAdapter.removeData(position);
                if (intervalAdapter.getList() == null || intervalAdapter.getList().size() <= 0) {
                    intervalList.setVisibility(isHorizontalScreen() ? View.GONE : View.VISIBLE);
                    findViewById(R.id.line2).setVisibility(View.GONE);
                } else {
                    intervalList.setVisibility(View.VISIBLE);
                    findViewById(R.id.line2).setVisibility(View.VISIBLE);
                }
                // Dropping below the limit of three makes adding possible again; initData and the
                // add path hide the button once three are reached.
                if (intervalAdapter.getList().size() < MAX_INTERVAL_COUNT)
                    addButton.setVisibility(View.VISIBLE);
            }
        });
        // 设置线性布局管理器作为列表数据摆放模式
        LinearLayoutManager interval_manager = new LinearLayoutManager(this);
        // Landscape lays the intervals out side by side; portrait stacks them.
        interval_manager.setOrientation(isHorizontalScreen() ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL);
        intervalList.setLayoutManager(interval_manager);
        intervalList.setAdapter(intervalAdapter);

        // 初始化时间列表
        ArrayList<TimeIntervalEntity> timeIntervalList = getIntent().getParcelableArrayListExtra("list");
        // A null or empty extra leaves the adapter without data and gives the same empty-state
        // visibility as removing the last entry.
        if (timeIntervalList != null && timeIntervalList.size() > 0) {
            intervalList.setVisibility(View.VISIBLE);
            findViewById(R.id.line2).setVisibility(View.VISIBLE);
            intervalAdapter.setData(timeIntervalList);
        } else {
            intervalList.setVisibility(isHorizontalScreen() ? View.GONE : View.VISIBLE);
            findViewById(R.id.line2).setVisibility(View.GONE);
        }
        // Example: starting with three intervals hides the add button at once, so only edits and
        // removals are possible until one is removed.
        if (intervalAdapter.getList().size() >= MAX_INTERVAL_COUNT)
            addButton.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5135, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListener();
        titleBar.setOnBarItemClickListener(new TitleBar.OnBarItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBarItemClick(int index) {
                if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 5147, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Index 0 acts as save, with the same empty check and result as saveButton.
                if (index == 0) {
                    if (intervalAdapter.getList() == null || intervalAdapter.getList().size() == 0) {
                        IconToast.makeIconText(BusinessHourActivity.this, "请设置营业时间", 1).show();
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("list", intervalAdapter.getList());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
        addButton.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5143, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Add mode: empty start and end strings, which timeToMinutes reads as 0 because they
            // contain no colon, and position -1, which is never used because isEdit is false.
            showTimeDialog("", "", false, -1);
        });
        saveButton.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5142, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // An empty list is rejected with a toast and the activity stays open, so the caller
            // never receives an empty result.
            if (intervalAdapter.getList() == null || intervalAdapter.getList().size() == 0) {
                IconToast.makeIconText(this, "请设置营业时间", 1).show();
                return;
            }
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("list", intervalAdapter.getList());
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5134, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        // Fields bound here are read by initData and initListener, so those need initView to have
        // run first.
        titleBar = findViewById(R.id.title_bar);
        getImmersive().titleView(titleBar);
        // This title bar handler only closes the screen and sets no result.
        titleBar.setOnBarItemClickListener(index -> {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, this, changeQuickRedirect, false, 5144, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            finish();
        });
        intervalList = findViewById(R.id.rv_time_interval);
        addButton = findViewById(R.id.tv_time_interval_add);
        saveButton = findViewById(R.id.tv_save);
    }


    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5136, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // If the dialog is still showing it is dismissed first; then the reference is cleared.
        if (timeDialog != null) {
            if (timeDialog.isShow()) {
                timeDialog.dismiss();
            }
            timeDialog = null;
        }
    }
    //endregion

    //region [ inner function ]---------------------------------------------------------------------
    private static final int MAX_INTERVAL_COUNT = 3;

    /**
     * 展示时间选择对话框
     */
    private void showTimeDialog(String start, String end, boolean isEdit, int editPosition) {
        if (PatchProxy.proxy(new Object[]{start, end, new Byte(isEdit ? (byte) 1 : (byte) 0), new Integer(editPosition)}, this, changeQuickRedirect, false, 5137, new Class[]{String.class, String.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // One dialog instance is built on first use and reused. Each call refreshes its times and
        // replaces its OK listener, so the callback always captures the current isEdit and
        // editPosition.
        if (timeDialog == null) {
            timeDialog = new ChooseTimeDialog();
            timeDialog.setData(this);
        }
        timeDialog.startTime(start);
        timeDialog.endTime(end);
        timeDialog.show(getSupportFragmentManager(), "ChooseTimeDialog");
        // Runs when the user confirms in the dialog and performs the checks below before changing
        // the list.
        timeDialog.setTimeOkListener((startTime, endTime) -> {
            if (PatchProxy.proxy(new Object[]{new Byte(isEdit ? (byte) 1 : (byte) 0), new Integer(editPosition), startTime, endTime}, this, changeQuickRedirect, false, 5141, new Class[]{Boolean.TYPE, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Example: 22:00 to 02:00 gives 120 > 1320, which is false, so ranges that cross
            // midnight are rejected; equal start and end are rejected too.
            if (!isValidTimeRange(startTime, endTime)) {
                IconToast.makeIconText(this, "结束时间必须大于开始时间", 3).show();
                return;
            }
            // When editing, the entry being edited is passed in so its old times are not counted
            // as a conflict with its new ones.
            if (isTimeOverlapping(startTime, endTime, isEdit ? intervalAdapter.getList().get(editPosition) : null)) {
                IconToast.makeIconText(this, "时间段设置有冲突,设置失败", 3).show();
                return;
            }
            // The dialog is dismissed only after both checks pass, so a rejected choice leaves it
            // open for another try.
            timeDialog.dismiss();
            if (isEdit) {
                // The existing entity is changed in place, then the whole list is redrawn.
                intervalAdapter.getList().get(editPosition).setStartTime(startTime);
                intervalAdapter.getList().get(editPosition).setEndTime(endTime);
                intervalAdapter.notifyDataSetChanged();
            } else {
                TimeIntervalEntity entity = new TimeIntervalEntity();
                entity.setStartTime(startTime);
                entity.setEndTime(endTime);
                intervalAdapter.addData(entity);
                if (intervalAdapter.getList() == null || intervalAdapter.getList().size() <= 0) {
                    intervalList.setVisibility(isHorizontalScreen() ? View.GONE : View.VISIBLE);
                    findViewById(R.id.line2).setVisibility(View.GONE);
                } else {
                    intervalList.setVisibility(View.VISIBLE);
                    findViewById(R.id.line2).setVisibility(View.VISIBLE);
                }
                // Reaching three intervals hides the add button; a removal shows it again.
                if (intervalAdapter.getList().size() >= MAX_INTERVAL_COUNT)
                    addButton.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 判断时间区间是否有效
     */
    private boolean isValidTimeRange(String start, String end) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{start, end}, this, changeQuickRedirect, false, 5138, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Strict comparison on minutes since midnight: 09:00 to 09:00 gives 540 > 540, which is
        // false.
        return timeToMinutes(end) > timeToMinutes(start);
    }

    /**
     * 判断时间区间是否重复
     */
    private boolean isTimeOverlapping(String start, String end, TimeIntervalEntity entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{start, end, entity}, this, changeQuickRedirect, false, 5139, new Class[]{String.class, String.class, TimeIntervalEntity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isOverlap = false;
        // Returns true as soon as any existing interval conflicts; an empty list never conflicts.
        if (intervalAdapter.getList().size() == 0) return isOverlap;

        for (TimeIntervalEntity model :
                intervalAdapter.getList()) {
            // Skips every entry whose start and end strings equal the edited entity's, so it
            // matches by value rather than by position.
            if (entity != null
                    && TextUtils.equals(model.getStartTime(), entity.getStartTime())
                    && TextUtils.equals(model.getEndTime(), entity.getEndTime()))
                continue;
            // Three cases, all with inclusive bounds: the new range lies inside the existing one,
            // it starts inside and runs past its end, or it starts before and ends inside or at
            // its start. Example: existing 09:00-12:00 (540-720) and new 12:00-14:00 (720-840)
            // give 720 <= 720 and 840 > 720, so touching intervals count as overlapping.
            boolean isInInterval = timeToMinutes(start) >= timeToMinutes(model.getStartTime())
                    && timeToMinutes(end) <= timeToMinutes(model.getEndTime());
            boolean isEndInInterval = timeToMinutes(start) <= timeToMinutes(model.getEndTime())
                    && timeToMinutes(end) > timeToMinutes(model.getEndTime());
            boolean isStartInInterval = timeToMinutes(end) >= timeToMinutes(model.getStartTime())
                    && timeToMinutes(start) < timeToMinutes(model.getStartTime());
            if (isInInterval || isEndInInterval || isStartInInterval) {
                isOverlap = true;
                break;
            }
        }
        return isOverlap;
    }

    /**
     * 时间字符串转换为分钟数
     */
    private long timeToMinutes(String start) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{start}, this, changeQuickRedirect, false, 5140, new Class[]{String.class}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Strings without a colon, including the empty strings used when adding, count as 0
        // minutes.
        if (!start.contains(":")) return 0;
        // Limit 2 keeps everything after the first colon in the minutes part. "08:30" gives
        // 8*60+30 = 510, while a non-numeric part makes Long.parseLong throw
        // NumberFormatException.
        String[] startSP = start.split(":", 2);
        return Long.parseLong(startSP[0]) * 60 + Long.parseLong(startSP[1]);
    }
    //endregion

    @Override
    public int getContent() {
        // Layout that supplies title_bar, rv_time_interval, tv_time_interval_add, tv_save and
        // line2, which this class looks up by id.
        return R.layout.activity_business_hour;
    }
}
