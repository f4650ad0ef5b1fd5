/*
 * Portrait-layout variant of the speaker connection screen, launched on non-tablets; it adds no
 * behaviour.
 */
package cn.fenvonix.westore.queue.function.setup.activity;

public class BluetoothSpeakerConnectionPortActivity extends BluetoothSpeakerConnectionActivity {
}
