/*
 * Restarts the old queue-record check whenever a broadcast reaches this receiver.
 */
package cn.fenvonix.westore.queue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Target of the alarm CheckOldQueueRecordService arms: each alarm runs the old-record check again.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Neither the intent nor its action is read, so any broadcast delivered here triggers the
        // same check.
        CheckOldQueueRecordService.start(context);
    }
}
