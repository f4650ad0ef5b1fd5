/*
 * Drives one PermissionChecker through the three camera-permission states under Robolectric and
 * checks the predicates that tell them apart: never asked, refused once, and granted. The listener
 * passed to requestPermissions and the all-granted listener set later both write into the shared
 * reported slot, so each phase clears it before asserting. Order matters: the first request must
 * happen before isFirstRequest turns false, and the rationale and the grant are faked on the
 * shadows only after the denial has been reported.
 */
package com.cyredex.retail.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The states BaseActivity's permission prompts are chosen from. */
@RunWith(RobolectricTestRunner.class)
public class PermissionCheckerTest {

    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    /**
     * A one-element holder so the lambdas, which may only capture effectively final variables, can
     * record the result array they are given.
     */
    private int[][] reported = new int[1][];

    @Test
    public void firstRequestOnceDeniedAndGrantedAreToldApart() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionChecker checker = new PermissionChecker(activity);
        // before any request: refused with no rationale, and a first request
        assertTrue(checker.isFirstRequest(activity, CAMERA));
        assertTrue(checker.isAllRefuse(activity, CAMERA));
        assertFalse(checker.isOnceDeny(activity, CAMERA));

        // Returns false because the permission is not held yet, so the answer is expected later
        // through onRequestPermissionsResult under the same code 7.
        assertFalse(checker.requestPermissions(activity, CAMERA, 7, (code, p, r) -> reported[0] = r));
        // the request is remembered, also by a checker made later
        assertFalse(new PermissionChecker(activity).isFirstRequest(activity, CAMERA));
        // Feeds back a denial (-1, PERMISSION_DENIED) under code 7; the listener registered with
        // that code must receive exactly this array.
        checker.onRequestPermissionsResult(7, CAMERA, new int[]{-1});
        assertArrayEquals(new int[]{-1}, reported[0]);

        // refused once: the system may still ask
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        assertTrue(checker.isOnceDeny(activity, CAMERA));
        assertFalse(checker.isAllRefuse(activity, CAMERA));
        assertTrue(checker.shouldShowRequestPermissionRationale(activity, CAMERA));

        // granted: a request is answered at once, and the all-granted listener hears it
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        reported[0] = null;
        checker.setPermissionAllResult((code, p, r) -> reported[0] = r);
        assertTrue(checker.isAllAllow(activity, CAMERA));
        // Returns true because the permission is now held, and the all-granted listener is
        // expected to have been called at once with a granted (0) result.
        assertTrue(checker.requestPermissions(activity, CAMERA, 7));
        assertEquals(0, reported[0][0]);
        // With the all-granted listener cleared, a later result for code 7 must reach no listener
        // at all, so reported stays null.
        checker.setPermissionAllResult(null);
        reported[0] = null;
        checker.onRequestPermissionsResult(7, CAMERA, new int[]{0});
        assertNull(reported[0]);
    }
}
