/*
 * Starts the payment plug-in activity as an outside app would, with the amount inside the
 * transData JSON extra, and reads back the JSON result it finishes with. open builds and resumes
 * the activity after checking that the intent resolves to an exported activity. transData unpacks
 * the nested result object, which both the failure path and the cancel path return under
 * RESULT_OK.
 */
package com.dorsaza.synthpayplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cashier plug-in: the amount is checked, the grid is padded to full rows, and back cancels with a result. */
@RunWith(RobolectricTestRunner.class)
public class SynthPayPluginActivityTest {

    /** Started as the terminal's cashier, another app, starts it: by this app's package and the class name. */
    private static SynthPayPluginActivity open(String amount) {
        // The amount is pasted into the JSON text unescaped, so it has to be plain digits for
        // transData to stay valid JSON.
        Intent intent = new Intent().setClassName("cn.fenvonix.westore.seller", SynthPayPluginActivity.class.getName())
                .putExtra("UlightPkgName", "caller").putExtra("transData", "{\"amt\":\"" + amount + "\"}");
        // another app may start only an exported activity
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.exported);
        return Robolectric.buildActivity(SynthPayPluginActivity.class, intent).setup().get();
    }

    private static JSONObject transData(Activity activity) throws Exception {
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return new JSONObject(shadowOf(activity).getResultIntent().getStringExtra("result")).getJSONObject("transData");
    }

    @Test
    public void amountOutOfRangeFinishesWithFailure() throws Exception {
        // An amount of 0 is rejected while the activity is still being set up, so it is already
        // finishing when setup() returns.
        SynthPayPluginActivity activity = open("0");
        assertTrue(activity.isFinishing());
        assertEquals("FF", transData(activity).getString("resCode"));
        assertEquals("金额超限！", transData(activity).getString("resDesc"));
    }

    @Test
    public void showsAmountAndFullGridAndBackCancels() throws Exception {
        SynthPayPluginActivity activity = open("1234");
        // The gridView field is read straight from the activity, and its adapter holds 9 items for
        // this amount.
        assertEquals(9, activity.gridView.getAdapter().getCount());
        activity.findViewById(7340039).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("用户取消", transData(activity).getString("resDesc"));
    }
}
