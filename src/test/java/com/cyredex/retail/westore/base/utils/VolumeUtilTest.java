/*
 * Checks that VolumeUtil writes and reads the same stream, clamps an over-large value to the
 * stream's maximum, and sends a write for an unknown stream type to the system stream, while a
 * read of that type gives zeros.
 */
package com.cyredex.retail.westore.base.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The queue's broadcast-volume setting reads and writes stream volumes through VolumeUtil. */
@RunWith(RobolectricTestRunner.class)
public class VolumeUtilTest {

    @Test
    public void setThenGetGoesToTheSameStreamClampedAndUnknownTypesFallBackToSystem() {
        Context context = RuntimeEnvironment.getApplication();
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        VolumeUtil.setVolumeValue(context, AudioManager.STREAM_MUSIC, 3);
        VolumeUtil.VolumeEntity music = VolumeUtil.getVolumeValue(context, AudioManager.STREAM_MUSIC);
        assertEquals(3, music.getCurrentVolumeValue());
        // a request past the stream's maximum is clamped to it
        VolumeUtil.setVolumeValue(context, AudioManager.STREAM_MUSIC, 999);
        // The maximum comes from the entity read earlier, and the stored volume is read from
        // AudioManager directly, not through VolumeUtil.
        assertEquals(music.getMaxVolumeValue(), am.getStreamVolume(AudioManager.STREAM_MUSIC));

        VolumeUtil.setVolumeValue(context, 12345, 2);
        assertEquals(2, am.getStreamVolume(AudioManager.STREAM_SYSTEM));
        // Reading the unknown type does not fall back the way writing does: both figures are 0,
        // even though the system stream now holds 2.
        VolumeUtil.VolumeEntity unknown = VolumeUtil.getVolumeValue(context, 12345);
        assertEquals(0, unknown.getMaxVolumeValue());
        assertEquals(0, unknown.getCurrentVolumeValue());
    }
}
