/*
 * Declares no members, so the non-tablet screen opened by startActivity runs exactly the inherited
 * printer code.
 */
package cn.fenvonix.westore.queue.function.setup.activity;

public class BluetoothPrintConnectionPortActivity extends BluetoothPrintConnectionActivity {


}
