/*
 * Shows queue statistics for a date range in three RecyclerViews (title, content and a hidden
 * print table) that all read one shared entity list. initView sets today as the default range and
 * wires the widgets and view model, and initData and initListener depend on the fields it sets.
 * Each query goes through requestStatistics to the view model, and the LiveData observer fills the
 * shared list and refreshes the adapters. The time button either queries a preset start time
 * directly or opens a date picker for a custom range. print renders the print table into a scaled
 * bitmap, sends it to the printer and recycles it in the result callback.
 */
package cn.fenvonix.westore.queue.function.statistics;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvonix.westore.queue.QueueApplication;
import cn.fenvonix.westore.queue.QueueMainActivity;
import cn.fenvonix.westore.queue.ResourceIds;
import cn.fenvonix.westore.queue.base.BaseQueueFragment;
import cn.fenvonix.westore.queue.function.setup.activity.BluetoothPrintConnectionActivity;
import cn.fenvonix.westore.queue.function.statistics.adapter.ContentAdapter;
import cn.fenvonix.westore.queue.function.statistics.adapter.PrintAdapter;
import cn.fenvonix.westore.queue.function.statistics.adapter.TitleAdapter;
import cn.fenvonix.westore.queue.function.statistics.entity.StatisticsEntity;
import cn.fenvonix.westore.queue.function.statistics.model.bean.StatisticsListBean;
import cn.fenvonix.westore.queue.util.BitmapUtil;
import cn.fenvonix.westore.queue.widget.TitleBarTimeButton;
import cn.fenvonix.westore.queue.widget.timepicker.TermDatePickerDialog;

import com.cyredex.retail.printer.core.AppInitializer;
import com.cyredex.retail.printer.core.PrintResultListener;
import com.cyredex.retail.westore.base.loading.LoadingDialog;
import com.cyredex.retail.westore.base.utils.TimeUtils;
import com.cyredex.retail.westore.base.utils.Utils;
import com.cyredex.retail.westore.base.widget.IconToast;
import com.cyredex.retail.westore.base.widget.TitleBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/*
 * @Description: 统计信息fragment
 */

public class StatisticsFragment extends BaseQueueFragment implements TitleBarTimeButton.PrintListener, View.OnClickListener {
    /**
     * All three adapters hold this same list, so it is only changed in place with clear and addAll
     * and never reassigned.
     */
    private List<StatisticsEntity> entities = new ArrayList<>();
    private TitleBarTimeButton timeButton;
    private RecyclerView titleRecyclerView;
    private RecyclerView contentRecyclerView;
    private RecyclerView printRecyclerView;
    private LinearLayoutManager titleLayoutManager;
    private LinearLayoutManager contentLayoutManager;
    private LinearLayoutManager printLayoutManager;
    private TitleAdapter titleAdapter;
    private ContentAdapter contentAdapter;
    private PrintAdapter printAdapter;
    private StatisticsViewModel viewModel;
    private TermDatePickerDialog timePickerDialog;
    /**
     * Date parts are unpadded strings, so month index 2 becomes "3" and day 5 stays "5", and the
     * request times are built without zero padding; the end parts are set only in initView, so
     * they always mean today.
     */
    private String startYear;
    private String startMonth;
    private String startDay;
    private String endYear;
    private String endMonth;
    private String endDay;
    /**
     * Latest value from the time button; "false" means a custom range is wanted, and any other
     * value is used as the start time.
     */
    private String changedTime;
    private TextView shopNameView;
    private TextView statisticsDateView;
    private TextView printDateView;
    /**
     * The bitmap is held in a field until the print callback recycles it.
     */
    private Bitmap printBitmap;
    private LinearLayout printTableLayout;
    private TextView printButton;
    private TitleBar titleBar;

    @Override
    public int getContent() {
        return ResourceIds.LayoutRes.fragment_statistics;
    }

    @Override
    public void initView() {
        super.initView();
        Calendar calendar = Calendar.getInstance();
        startYear = calendar.get(Calendar.YEAR) + "";
        endYear = calendar.get(Calendar.YEAR) + "";
        // Calendar.MONTH counts from zero, so one is added to get the calendar month number.
        startMonth = (calendar.get(Calendar.MONTH) + 1) + "";
        endMonth = (calendar.get(Calendar.MONTH) + 1) + "";
        startDay = calendar.get(Calendar.DAY_OF_MONTH) + "";
        endDay = calendar.get(Calendar.DAY_OF_MONTH) + "";
        printButton = (TextView) findViewById(ResourceIds.IdRes.tv_bottom_print);
        titleBar = (TitleBar) findViewById(ResourceIds.IdRes.title_bar);
        timeButton = new TitleBarTimeButton(mContext);
        titleBar.addItemView(timeButton);
        // The preset branch uses the button's time as the start and the end of today as the end,
        // with hasDialog false, so the title is left unchanged.
        timeButton.setChangeTimeListener(time -> {
            Log.i("shibo:", "time=>" + time);
            changedTime = time;
            if ("false".equals(time)) {
                showTimePicker();
            } else {
                statisticsDateView.setText("统计日期:" + TimeUtils.getCurrentTime("MM月dd日") + timeButton.getTitle());
                requestStatistics(changedTime, QueueApplication.getInstance().getStoreCode(), endYear + "-" + endMonth + "-" + endDay + " 23:59:59",
                        QueueApplication.getInstance().getShoppeCode(), false, "");
            }
        });
        titleRecyclerView = (RecyclerView) findViewById(ResourceIds.IdRes.statistics_content_title);
        contentRecyclerView = (RecyclerView) findViewById(ResourceIds.IdRes.statistics_content);
        printRecyclerView = (RecyclerView) findViewById(ResourceIds.IdRes.statistics_content_print);
        printTableLayout = (LinearLayout) findViewById(ResourceIds.IdRes.ll_statistics_table_print);
        shopNameView = (TextView) findViewById(ResourceIds.IdRes.tv_shop_name);
        statisticsDateView = (TextView) findViewById(ResourceIds.IdRes.tv_statistics_date);
        printDateView = (TextView) findViewById(ResourceIds.IdRes.tv_statistics_print_date);
        // Each RecyclerView gets its own LayoutManager, because one manager cannot be attached to
        // two RecyclerViews.
        titleLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        titleRecyclerView.setLayoutManager(titleLayoutManager);
        contentLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        contentRecyclerView.setLayoutManager(contentLayoutManager);
        printLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        printRecyclerView.setLayoutManager(printLayoutManager);
        titleAdapter = new TitleAdapter(entities);
        titleRecyclerView.setAdapter(titleAdapter);
        contentAdapter = new ContentAdapter(entities);
        contentRecyclerView.setAdapter(contentAdapter);
        printAdapter = new PrintAdapter(entities);
        printRecyclerView.setAdapter(printAdapter);
        // The view model is scoped to this fragment, so it lives only as long as the fragment
        // does.
        viewModel = new ViewModelProvider(this).get(StatisticsViewModel.class);

    }

    @Override
    public void initData() {
        super.initData();
        shopNameView.setText(QueueApplication.getInstance().getShoppeName());
        statisticsDateView.setText("统计日期:" + TimeUtils.getCurrentTime("MM月dd日") + timeButton.getTitle());
        printDateView.setText("打印时间:" + TimeUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
        // The first query covers today from 00:00:00 to 23:59:59, with no dialog flag and an empty
        // custom time.
        requestStatistics(startYear + "-" + startMonth + "-" + startDay + " 00:00:00", QueueApplication.getInstance().getStoreCode(),
                endYear + "-" + endMonth + "-" + endDay + " 23:59:59", QueueApplication.getInstance().getShoppeCode(), false, "");
    }

    @Override
    public void initListener() {
        super.initListener();
        titleBar.setOnBarItemClickListener(index -> {
            // Only bar item 0 is handled, and it goes back through the host activity.
            if (index == 0) {
                (((QueueMainActivity) mContext)).onBackPressed();
            }
        });
        timeButton.setOnPrintListener(this);
        // The print button is checked for null because the layout may not contain it.
        if (printButton != null) {
            printButton.setOnClickListener(this);
        }
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed,
        // while the fragment itself may live on.
        viewModel.getData().observe(getViewLifecycleOwner(), new Observer<StatisticsListBean>() {
            @Override
            public void onChanged(StatisticsListBean bean) {
                // On failure the list stays as it was and only a toast is shown; its text is empty
                // when the bean is null.
                if (bean == null || !bean.isSuccessful() || bean.getData() == null) {
                    Toast.makeText(getActivity(), bean == null ? "" : bean.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Log.i("shibo:", "bean=>" + bean);
                    entities.clear();
                    entities.addAll(bean.getData());
                    contentAdapter.notifyDataSetChanged();
                    titleAdapter.notifyDataSetChanged();
                    printAdapter.notifyDataSetChanged();
                    // Only results that carry the dialog flag replace the button title and the
                    // date label with the title from the result.
                    if (bean.getDialog()) {
                        timeButton.setTitle(bean.getTitle());
                        statisticsDateView.setText("统计日期:" + bean.getTitle());
                    }
                    // The picker is closed only after a successful load, so after a failed query
                    // it stays open for another try.
                    dismissTimePicker();
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // With no context, false is returned so that the caller handles the back press itself.
        if (mContext == null) {
            return false;
        }
        (((QueueMainActivity) mContext)).onBackPressed();
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == printButton) {
            print();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Menu item 1 is marked as selected each time the fragment resumes.
        if (getQueueMainActivity() != null) {
            getQueueMainActivity().selectedMenuItemStatus(1);
        }
    }

    /**
     * 打印表格
     */
    @Override
    public void print() {
        // The print time is updated before the capture, so the printed table shows when it was
        // printed.
        printDateView.setText("打印时间:" + TimeUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
        if (entities != null && entities.size() > 0) {
            // If printing is not ready, the Bluetooth printer connection screen opens and nothing
            // is printed.
            if (QueueApplication.getInstance().isPrint()) {
                printBitmap = createBitmap(printTableLayout);
                if (printBitmap != null) {
                    showLoading("", ResourceIds.StringRes.printing);
                    // The bitmap is sent at its own pixel size, which createBitmap has already
                    // scaled down to the target width.
                    AppInitializer.getInstance().printImage(getContext(), printBitmap, printBitmap.getWidth(), printBitmap.getHeight(), new PrintResultListener() {
                        @Override
                        public void onPrintResult(boolean result, String s) {
                            // showToast posts to the UI thread, so these toasts work on whatever
                            // thread this callback runs.
                            closeLoaing();
                            if (result) {
                                showToast("", ResourceIds.StringRes.print_success);
                            } else {
                                showToast("", ResourceIds.StringRes.print_error);
                            }
                            // The bitmap is recycled and the field cleared after every result, so
                            // each print renders a new bitmap.
                            if (printBitmap != null && !printBitmap.isRecycled()) {
                                printBitmap.recycle();
                                printBitmap = null;
                            }
                        }
                    });
                } else {
                    // A null bitmap means the print layout had no size yet or was missing.
                    showToast("", ResourceIds.StringRes.print_error);
                }
            } else {
                BluetoothPrintConnectionActivity.startActivity(getContext());
            }

        } else {
            showToast("", ResourceIds.StringRes.no_statistics_data);
        }
    }

    /**
     * 关闭提示框
     */
    public void closeLoaing() {
        LoadingDialog.dismiss();
    }

    /**
     * 展示提示框
     */
    public void showLoading(String text, int e) {
        // An empty text falls back to the string resource e, and e of 0 gives an empty message.
        if (TextUtils.isEmpty(text)) {
            if (e != 0)
                text = getContext().getString(e);
            else
                text = "";
        }
        LoadingDialog.show(getContext(), text);
    }

    /**
     * 展示吐司
     */
    public void showToast(String text, int e) {
        Activity activity = getActivity();
        // A detached fragment has no activity, so the toast is silently dropped.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Given text takes precedence over the resource; with empty text and e of 0,
                // nothing is shown.
                if (!TextUtils.isEmpty(text)) {
                    IconToast.makeText(activity, text).show();
                } else {
                    if (e != 0)
                        IconToast.makeText(activity, activity.getString(e)).show();
                }
            }
        });

    }

    /**
     * The scale is the target width (540 on tablets, 360 otherwise) divided by the view width and
     * rounded half-up to two decimals; for a 1080 px view on a tablet that gives 0.50, and for
     * 1000 px on a phone it gives 0.36. A null view or a zero width or height returns null, which
     * also avoids dividing by zero.
     */
    public Bitmap createBitmap(View view) {
        if (Utils.isTablet(mContext)) {
            if (view != null && view.getWidth() != 0 && view.getHeight() != 0) {
                float scale = new BigDecimal(540).divide(new BigDecimal(view.getWidth()), 2, BigDecimal.ROUND_HALF_UP).floatValue();
                return BitmapUtil.createBitmap(view, scale);
            }
        } else {
            if (view != null && view.getWidth() != 0 && view.getHeight() != 0) {
                float scale = new BigDecimal(360).divide(new BigDecimal(view.getWidth()), 2, BigDecimal.ROUND_HALF_UP).floatValue();
                return BitmapUtil.createBitmap(view, scale);
            }
        }
        return null;
    }

    private void showTimePicker() {
        // A new dialog is created on each call and replaces the field, so dismissTimePicker acts
        // only on the latest one.
        timePickerDialog = new TermDatePickerDialog();
        timePickerDialog.setData(getActivity()).show(getActivity().getSupportFragmentManager(), "测试");
        timePickerDialog.setTimeOkListener(new TermDatePickerDialog.TimeOkListener() {
            @Override
            public void TimeOk(String minYear, String minMonth, String minDay, String maxYear, String maxMonth, String maxDay) {

                // The custom label joins both dates with dots and a dash, and this query sets
                // hasDialog true with that label.
                String customTime = minYear + "." + minMonth + "." + minDay + "-" + maxYear + "." + maxMonth + "." + maxDay;
                requestStatistics(minYear + "-" + minMonth + "-" + minDay + " 00:00:00", QueueApplication.getInstance().getStoreCode(),
                        maxYear + "-" + maxMonth + "-" + maxDay + " 23:59:59", QueueApplication.getInstance().getShoppeCode(), true, customTime);

            }
        });

    }

    private void requestStatistics(String startTime, String storeCode, String endTime, String shoppeCode, boolean hasDialog, String customTime) {
        Log.i("shibo", "request.startTime=>" + startTime);
        // The result does not come back here; it arrives through the LiveData observer set up in
        // initListener.
        viewModel.httpData(getActivity(), startTime, storeCode, endTime, shoppeCode, hasDialog, customTime);

    }

    private void dismissTimePicker() {
        if (timePickerDialog != null && timePickerDialog.isShowing()) {
            // dismissAllowingStateLoss avoids the exception that dismiss throws once the activity
            // state has been saved.
            timePickerDialog.dismissAllowingStateLoss();
        }
    }
}
