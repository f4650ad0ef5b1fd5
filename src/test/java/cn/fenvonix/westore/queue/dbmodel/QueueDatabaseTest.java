/*
 * Checks the queue records' queries, the daily take-number count and the daily start-number
 * counter against an in-memory Room AppDatabase rebuilt for each test. setUp creates a
 * QueueApplication, runs its onCreate and then hands it the in-memory database, so the view model,
 * TakeNumberRequest and TakeNumberService all read the rows the test inserts through the DAOs.
 * record() builds a complete QueueRecordEntity for one store and shoppe, and published() runs one
 * view model load and returns the queuing numbers it emits, in order. The last test uses a named
 * database file to show that rows persist across reopening.
 */
package cn.fenvonix.westore.queue.dbmodel;

import static cn.fenvonix.westore.makecollections.FromHome.idle;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.room.Room;

import cn.fenvonix.westore.queue.QueueApplication;
import cn.fenvonix.westore.queue.TakeNumberService;
import cn.fenvonix.westore.queue.common.queue.QueueStatusConstants;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueRecordEntity;
import cn.fenvonix.westore.queue.dbmodel.entity.QueueStartNumberEntity;
import cn.fenvonix.westore.queue.function.queue.model.bean.QueueRecordListBean;
import cn.fenvonix.westore.queue.function.queue.model.request.queueRecord.TakeNumberRequest;
import cn.fenvonix.westore.queue.function.queue.model.viewmodel.QueueRecordViewModel;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.request.RequestCallback;
import cn.fenvonix.core.request.ResponseResult;

import com.cyredex.retail.westore.base.utils.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The queue records' rules through the checked-in AppDatabase_Impl and the queue's own callers. */
@RunWith(RobolectricTestRunner.class)
public class QueueDatabaseTest {
    private Application context;
    private AppDatabase db;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        QueueApplication app = new QueueApplication();
        // The application is set as its own sub-application before onCreate runs.
        app.setSubApplication(app);
        app.onCreate(context);
        // allowMainThreadQueries lets the test call DAOs directly on its own thread; Room
        // otherwise rejects queries on the main thread.
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase.class).allowMainThreadQueries().build();
        // Set after onCreate, so the callers under test use the in-memory database.
        app.setRoomDatabase(db);
    }

    @After
    public void tearDown() {
        // Closing discards the in-memory rows, so every test starts from an empty database.
        db.close();
    }

    private static QueueRecordEntity record(String queue, String number, int status, String phone, long takenAt) {
        QueueRecordEntity entity = new QueueRecordEntity();
        entity.setStoreCode("S01");
        entity.setShoppeCode("P01");
        entity.setQueueCode(queue);
        entity.setQueueName(queue);
        entity.setQueuingNumber(number);
        // The numeric part follows the first character: "A012" gives 12 and "B009" gives 9; a
        // number whose tail is not digits throws.
        entity.setNumber(Integer.parseInt(number.substring(1)));
        entity.setStatus(status);
        entity.setCustomerPhone(phone);
        // One formatted timestamp serves as take, create and update time, so the day of takenAt
        // decides whether a record counts as today's.
        String time = DateUtils.getCurrentTime(takenAt, "yyyy-MM-dd HH:mm:ss");
        entity.setTakeNumberTime(time);
        entity.setCreatedAt(time);
        entity.setUpdatedAt(time);
        return entity;
    }

    private static List<String> numbers(QueueRecordListBean bean) {
        List<String> out = new ArrayList<>();
        for (QueueRecordEntity entity : bean.getData()) {
            out.add(entity.getQueuingNumber());
        }
        return out;
    }

    /** Runs the load on a new view model and returns the numbers it publishes. */
    private static List<String> published(java.util.function.Consumer<QueueRecordViewModel> load) throws InterruptedException {
        QueueRecordViewModel viewModel = new QueueRecordViewModel();
        final Object[] box = new Object[1];
        // observeForever needs no lifecycle owner; the first emitted bean fills the box.
        viewModel.getData().observeForever(bean -> box[0] = bean);
        load.accept(viewModel);
        // If nothing is emitted within the bound the box stays null and numbers() fails on it.
        idle(() -> box[0] != null, 500);
        return numbers((QueueRecordListBean) box[0]);
    }

    @Test
    public void recordsByStatusSearchAndTodaysCount() throws Exception {
        long now = System.currentTimeMillis();
        db.queueRecordDao().insertQueueRecord(record("a", "A002", 1, "13800001111", now));
        db.queueRecordDao().insertQueueRecord(record("a", "A001", 1, null, now));
        db.queueRecordDao().insertQueueRecord(record("a", "A003", 5, "13800003333", now));
        db.queueRecordDao().insertQueueRecord(record("b", "B001", 1, "13900002222", now));
        // Taken two days earlier, so it is still listed by status but not counted among today's
        // numbers.
        db.queueRecordDao().insertQueueRecord(record("b", "B009", 1, null, now - 2 * 24 * 3600000L));

        // records of one queue with the asked statuses, by number; an empty code takes every queue
        assertEquals(List.of("A001", "A002"), published(vm -> vm.loadData("a", QueueStatusConstants.QUEUE)));
        // Within queue "a" the order follows the numeric part, 1 before 2, and A003 appears only
        // when its status 5 is asked for.
        assertEquals(List.of("A003"), published(vm -> vm.loadData("a", 5)));
        // Across queues the order is by numeric part, so A001 and B001 (both 1) come before A002
        // (2) and B009 (9); A003 is dropped for its status 5.
        assertEquals(List.of("A001", "B001", "A002", "B009"), published(vm -> vm.loadData("", 1, 2)));

        // search by part of the number or of the phone, among the asked statuses
        assertEquals(List.of("B001"), published(vm -> vm.searchQueueRecordList("2222", QueueStatusConstants.ALL_STATUS)));
        // "2222" above matches only B001's phone, while "A00" matches all three A numbers because
        // every status is asked for.
        assertEquals(List.of("A001", "A002", "A003"), published(vm -> vm.searchQueueRecordList("A00", QueueStatusConstants.ALL_STATUS)));
        // "3333" matches A003's phone, but its status 5 lies outside QUEUE, so the result is
        // empty.
        assertEquals(List.of(), published(vm -> vm.searchQueueRecordList("3333", QueueStatusConstants.QUEUE)));

        // the daily limit counts only the numbers taken today
        final Object[] box = new Object[1];
        TakeNumberRequest request = new TakeNumberRequest();
        request.setCallback(new RequestCallback<TakeNumberRequest, Integer>() {
            @Override
            public void onResponse(TakeNumberRequest request, ResponseResult<Integer> result) {
                box[0] = result.getValue();
            }

            @Override
            public void onFailure(TakeNumberRequest request, ErrorException error) {
                box[0] = error;
            }
        });
        request.start();
        idle(() -> box[0] != null, 500);
        // Five records minus B009, taken two days earlier, give 4.
        assertEquals(4, box[0]);
    }

    @Test
    public void theDailyNumberCounterStartsAgainOnANewDay() {
        TakeNumberService service = new TakeNumberService();
        service.saveStartNumber("a", 8);
        // A second save for the same queue overwrites the first, so 9 is read back.
        service.saveStartNumber("a", 9);
        assertEquals(9, service.getStartNumber("a"));

        // a counter left from an earlier day is dropped, so the queue starts from its first number
        QueueStartNumberEntity old = new QueueStartNumberEntity();
        old.setQueueCode("b");
        old.setNumber(5);
        // A fixed past date marks this counter as belonging to an earlier day.
        old.setTime("2000-01-01 10:00:00");
        db.startNumberDao().insert(old);
        assertEquals(0, service.getStartNumber("b"));
        // Dropping the stale "b" counter leaves today's "a" counter untouched.
        assertEquals(9, service.getStartNumber("a"));
    }

    @Test
    public void recordsSurviveReopeningTheDatabaseFile() {
        // A named database file rather than an in-memory one, so closing and rebuilding opens the
        // same stored data.
        AppDatabase file = Room.databaseBuilder(context, AppDatabase.class, "rainbow_queue.db").allowMainThreadQueries().build();
        long id = file.queueRecordDao().insertQueueRecord(record("a", "A007", 1, "13800007777", System.currentTimeMillis()));
        file.close();

        file = Room.databaseBuilder(context, AppDatabase.class, "rainbow_queue.db").allowMainThreadQueries().build();
        // The row id returned by the insert, narrowed to int, finds the record again.
        QueueRecordEntity stored = file.queueRecordDao().getQueueRecord((int) id);
        assertEquals("A007", stored.getQueuingNumber());
        assertEquals("13800007777", stored.getCustomerPhone());
        // Exactly one row, the one inserted before reopening.
        assertEquals(1, file.queueRecordDao().getAllQueueCount());
        file.close();
    }
}
