/*
 * Pins down small utility rules: trimming trailing zeros from price strings, formatting and
 * parsing dates with soft failure, ignoring repeated clicks within one second, and a countdown
 * timer that can pause. Time-dependent checks use Robolectric's fake time: ShadowSystemClock
 * advances the clock the click throttle reads, and idling the main looper for a span runs the
 * timer's posted ticks without real waiting.
 */
package com.cyredex.retail.westore.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.cyredex.retail.westore.printer.content.TakeTicketContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    @Test
    public void pricesLoseTrailingZeros() {
        // Zeros after the point go, and the point with them when nothing is left: 12.50 gives
        // 12.5, 12.00 gives 12 and 0.00 gives 0. A number without a point keeps its zeros, null
        // becomes an empty string and non-numeric text comes back unchanged.
        assertEquals("12.5", PriceTool.trailingZeros("12.50"));
        assertEquals("12", PriceTool.trailingZeros("12.00"));
        assertEquals("100", PriceTool.trailingZeros("100"));
        assertEquals("0", PriceTool.trailingZeros("0.00"));
        assertEquals("", PriceTool.trailingZeros(null));
        assertEquals("面议", PriceTool.trailingZeros("面议"));
    }

    @Test
    public void datesFormatAndParseWithThePatternAndFailSoftly() {
        // the takeaway ticket drops the seconds of the arrival time
        TakeTicketContent ticket = new TakeTicketContent();
        // Set with seconds and read back without them; text that does not parse reads back as
        // empty.
        ticket.setArrivalTime("2000-01-02 03:04:05");
        assertEquals("2000-01-02 03:04", ticket.getArrivalTime());
        ticket.setArrivalTime("soon");
        assertEquals("", ticket.getArrivalTime());

        // Parses with the first pattern and formats with the second, so only month, day, hour and
        // minute remain.
        assertEquals("01/02 03:04", DateUtils.changeDateFormat("2000-01-02 03:04:05", "yyyy-MM-dd HH:mm:ss", "MM/dd HH:mm"));
        long t = DateUtils.getTimeInMillis("2000-01-02 03:04:05", "yyyy-MM-dd HH:mm:ss");
        // A round trip through milliseconds with the same pattern gives back the original text.
        assertEquals("2000-01-02 03:04:05", DateUtils.getCurrentTime(t, "yyyy-MM-dd HH:mm:ss"));
        // a missing or unparsable time gives 0, which callers read as long past
        assertEquals(0, DateUtils.getTimeInMillis(null, "yyyy-MM-dd"));
        assertEquals(0, DateUtils.getTimeInMillis("2000/01/02", "yyyy-MM-dd"));
        // Today's date, formatted and parsed back, falls inside today; t lies in 2000, so it does
        // not.
        assertTrue(DateUtils.isToday(DateUtils.getTimeInMillis(DateUtils.getCurrentTime("yyyy-MM-dd"), "yyyy-MM-dd")));
        assertFalse(DateUtils.isToday(t));
    }

    @Test
    public void clicksWithinOneSecondOfTheLastAcceptedOneAreIgnored() {
        View view = new View(RuntimeEnvironment.getApplication());
        int[] clicks = {0};
        // clickView installs a throttled listener; two clicks at the same instant count once.
        ClickUtils.clickView(view, v -> clicks[0]++);
        view.performClick();
        view.performClick();
        assertEquals(1, clicks[0]);
        // 999 ms after the accepted click is still inside the window; one more millisecond makes
        // 1000 ms and the click passes.
        ShadowSystemClock.advanceBy(Duration.ofMillis(999));
        view.performClick();
        assertEquals(1, clicks[0]);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        view.performClick();
        assertEquals(2, clicks[0]);
    }

    @Test
    public void countDownTicksEverySecondStandsStillWhilePausedAndFinishes() {
        List<Long> ticks = new ArrayList<>();
        String[] end = {null};
        // 3000 ms in all, ticking every 1000 ms; each tick is stored as whole seconds remaining.
        CustomCountDownTimer timer = new CustomCountDownTimer(3000, 1000, new CustomCountDownTimer.OnCountDownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                ticks.add(millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                end[0] = "finish";
            }

            @Override
            public void onCancel() {
                end[0] = "cancel";
            }
        });
        timer.start();
        // After one second two ticks have come, with 3 and then 2 seconds left, so the first tick
        // arrives as soon as the timer starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        timer.pause();
        // paused time does not count
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals("[3, 2]", ticks.toString());
        // start resumes from the paused remainder; two more seconds bring the last tick, with 1
        // second left, and then onFinish.
        timer.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(Long.valueOf(1), ticks.get(ticks.size() - 1));
        assertEquals("finish", end[0]);
        // stop after the finish still reports onCancel, which overwrites the finish mark.
        timer.stop();
        assertEquals("cancel", end[0]);
    }
}
