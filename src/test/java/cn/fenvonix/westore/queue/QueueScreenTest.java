package cn.fenvonix.westore.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvonix.westore.backend.Backend;
import cn.fenvonix.westore.queue.dbmodel.dao.QueueDao;
import cn.fenvonix.westore.queue.dbmodel.dao.QueueRecordDao;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueEntity;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueRecordEntity;
import cn.fenvonix.westore.queue.function.queue.widget.QueueRecordListView;
import cn.fenvonix.westore.queue.function.waitinfo.QueueWaitInfoFragment;
import cn.fenvonix.westore.queue.util.QueueSettings;

import com.cyredex.retail.westore.base.utils.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/** The queue screen against the stand-in backend: take numbers, work the queue, reset, wait info, statistics. */
@RunWith(RobolectricTestRunner.class)
public class QueueScreenTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        System.setProperty("westore.server.url", backend.url());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<QueueEntity> queues = new ArrayList<>();
        queues.add(queue("Q1", "A", 1, 4, 1));
        queues.add(queue("Q2", "B", 5, 12, 0));
        db(() -> {
            QueueDao.getInstance().deleteAll();
            QueueRecordDao.getInstance().deleteAll();
            QueueDao.getInstance().insertQueueList(queues);
            return null;
        });
    }

    @After
    public void tearDown() {
        backend.stop();
        System.clearProperty("westore.server.url");
        settings().edit().clear().commit();
    }

    private static QueueEntity queue(String code, String prefix, int min, int max, int selected) {
        QueueEntity queue = new QueueEntity();
        queue.setQueueCode(code);
        queue.setQueueName(code);
        queue.setNumberPrefix(prefix);
        queue.setMinPeople(min);
        queue.setMaxPeople(max);
        queue.setFirstNumber(1);
        queue.setNumberFormat(3);
        queue.setSelected(selected);
        return queue;
    }

    private static android.content.SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("queue_settings", Context.MODE_PRIVATE);
    }

    private static <T> T db(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static QueueMainActivity open() throws InterruptedException {
        QueueMainActivity activity = Robolectric.buildActivity(QueueMainActivity.class).setup().get();
        await(() -> false);
        return activity;
    }

    private static Fragment current(QueueMainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static List<String> listed(QueueMainActivity activity) {
        List<String> numbers = new ArrayList<>();
        List<QueueRecordEntity> data = ((QueueRecordListView) activity.findViewById(R.id.list_queue_record)).getListData();
        if (data != null) {
            for (QueueRecordEntity record : data) {
                numbers.add(record.getQueuingNumber() + ":" + record.getStatus());
            }
        }
        return numbers;
    }

    /** Types the party size on the keypad and presses 取号. */
    private static void takeNumber(QueueMainActivity activity, String people) {
        activity.findViewById(R.id.qv_right).findViewWithTag(people).performClick();
        activity.findViewById(R.id.tv_take_number).performClick();
    }

    private static DialogFragment dialog(QueueMainActivity activity, String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Clicks the dialog's button with the text. */
    private static void press(DialogFragment dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(found.size() - 1).performClick();
    }

    @Test
    public void offlinePoolTakesNumbersOnTheDeviceUpToTheDailyLimitAndShowsTheWaitInfo() throws Exception {
        QueueMainActivity activity = open();
        takeNumber(activity, "2");
        Intent take = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TakeNumberService.class.getName(), take.getComponent().getClassName());
        Robolectric.buildService(TakeNumberService.class, take).create().startCommand(0, 1);
        await(() -> listed(activity).contains("A001:1"));
        assertEquals(listOf("A001:1"), listed(activity));

        // the limit is 1 a day: the next number is refused with the limit dialog, no service started
        settings().edit().putBoolean("is_max_call_num", true).putInt("max_call_num", 1).commit();
        takeNumber(activity, "3");
        await(() -> dialog(activity, "dialog") != null);
        assertNotNull(dialog(activity, "dialog"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        activity.navigateToWaitInfo();
        await(() -> current(activity) instanceof QueueWaitInfoFragment
                && ((QueueWaitInfoFragment) current(activity)).getListData().size() == 3);
        QueueWaitInfoFragment waitInfo = (QueueWaitInfoFragment) current(activity);
        assertEquals(1, waitInfo.getListData().get(1).getWaitNumber());
        assertEquals("A001", waitInfo.getListData().get(1).getCurrentTakeNo());
        assertEquals(0, waitInfo.getListData().get(2).getWaitNumber());
    }

    @Test
    public void onlinePoolTakesFromTheServerSeatsResetsAndReports() throws Exception {
        backend.queue.poolType = 2;
        QueueMainActivity activity = open();
        await(() -> QueueSettings.loadNumPoolMode() == 2);
        activity.changePoolSuccess();
        takeNumber(activity, "3");
        await(() -> listed(activity).contains("A001:1"));

        // seat the party: 就餐, confirmed; the server hears the new status
        RecyclerView rows = activity.findViewById(R.id.rv_record_ist);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.findViewById(R.id.ll_dining).performClick();
        await(() -> dialog(activity, "mPromptDialog2") != null);
        press(dialog(activity, "mPromptDialog2"), "确定");
        await(() -> backend.queue.records.get(0).get("status").getAsInt() == 5);
        assertEquals(listOf("A001:5"), listed(activity));

        // reset the numbers: the next number taken starts again at A001
        activity.findViewById(R.id.tv_reset_number).performClick();
        await(() -> dialog(activity, "dialog") != null);
        press(dialog(activity, "dialog"), "清空");
        await(() -> backend.queue.next.isEmpty());
        await(() -> false);
        takeNumber(activity, "2");
        await(() -> backend.queue.records.size() == 2);
        assertEquals("A001", backend.queue.records.get(1).get("queuingNumber").getAsString());

        // statistics for today: both numbers in queue Q1's row
        activity.selectStatistics();
        RecyclerView[] table = new RecyclerView[1];
        await(() -> (table[0] = activity.findViewById(R.id.statistics_content)) != null
                && table[0].getAdapter().getItemCount() == 2);
        RecyclerView.ViewHolder row = table[0].getAdapter().onCreateViewHolder(table[0], 0);
        table[0].getAdapter().onBindViewHolder(row, 0);
        assertTrue(((TextView) row.itemView).getText().toString().startsWith("取号2桌/5人"));
    }

    @Test
    public void anUndoAfterTheHourIsRefused() throws Exception {
        QueueRecordEntity old = record("A001", System.currentTimeMillis() - 2 * 3600_000L);
        QueueRecordEntity recent = record("A002", System.currentTimeMillis());
        db(() -> {
            QueueRecordDao.getInstance().insertQueueRecord(old);
            return QueueRecordDao.getInstance().insertQueueRecord(recent);
        });
        QueueMainActivity activity = open();
        await(() -> listed(activity).size() == 2);
        RecyclerView rows = activity.findViewById(R.id.rv_record_ist);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        ((ViewGroup) rows.getChildAt(0)).findViewById(R.id.ll_outmoded).performClick();
        await(() -> false);
        assertNull(dialog(activity, "dialog"));
        ((ViewGroup) rows.getChildAt(1)).findViewById(R.id.ll_outmoded).performClick();
        await(() -> dialog(activity, "dialog") != null);
        press(dialog(activity, "dialog"), "确定");
        await(() -> listed(activity).contains("A002:1"));
        assertEquals(listOf("A001:5", "A002:1"), listed(activity));
        assertFalse(listed(activity).contains("A001:1"));
    }

    private static QueueRecordEntity record(String number, long updatedAt) {
        QueueRecordEntity entity = new QueueRecordEntity();
        entity.setQueueCode("Q1");
        entity.setQueueName("Q1");
        entity.setStoreCode("S");
        entity.setShoppeCode("P");
        entity.setQueuingNumber(number);
        entity.setNumber(Integer.parseInt(number.substring(1)));
        entity.setNumberOfPeople(2);
        entity.setStatus(5);
        String now = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
        entity.setTakeNumberTime(now);
        entity.setCreatedAt(now);
        entity.setUpdatedAt(DateUtils.getCurrentTime(updatedAt, "yyyy-MM-dd HH:mm:ss"));
        return entity;
    }

    private static List<String> listOf(String... values) {
        return java.util.Arrays.asList(values);
    }
}
