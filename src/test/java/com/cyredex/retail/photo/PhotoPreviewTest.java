/*
 * Checks the photo preview screens under Robolectric. The first test goes through
 * PhotoPicker.previewPhoto to capture the launch intent, builds the preview activity from it, then
 * taps the shown photo and advances the main looper so a delayed close can run before checking
 * that the activity is finishing. The second builds the detail variant straight from an intent
 * carrying the URLs under the URLS extra and expects one extra page after the photos.
 */
package com.cyredex.retail.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Previewing photos: the picker opens the pager at the asked photo, a tap closes it; the detail variant adds a last page. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPreviewTest {
    /**
     * Two local file URLs; index 1 is the last photo, so the pager should open on its second page.
     */
    private static final ArrayList<String> URLS = new ArrayList<>(Arrays.asList("file:///a.jpg", "file:///b.jpg"));

    @Test
    public void previewOpensAtThePhotoAndATapCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoPicker.getInstance().previewPhoto(host, URLS, 1, false);
        // previewPhoto is expected to start an activity from host; the shadow records that intent
        // instead of launching it.
        Intent intent = shadowOf(host).getNextStartedActivity();
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();
        ViewPager pager = preview.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // The last child of the pager is taken as the photo on screen.
        View photo = pager.getChildAt(pager.getChildCount() - 1);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap rather than a drag.
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Runs main-looper work due within one second, so a close scheduled after the tap has time
        // to happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void detailPreviewShowsTheDragHintPageAfterTheLastPhoto() {
        // The intent is built by hand with the URLS key, without going through PhotoPicker.
        Intent intent = new Intent().putStringArrayListExtra("URLS", URLS);
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewWithDetailActivity.class, intent).setup().get();
        ViewPager pager = preview.findViewById(R.id.view_pager);
        // Two photos plus the extra last page give three pages.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // Idling lets the pager create the view for page 2 before tv_vertical is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(pager.findViewById(R.id.tv_vertical));
    }
}
