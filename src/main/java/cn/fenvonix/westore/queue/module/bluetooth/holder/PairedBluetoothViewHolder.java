package cn.fenvonix.westore.queue.module.bluetooth.holder;

import android.bluetooth.BluetoothDevice;
import android.view.View;

import cn.fenvonix.westore.queue.R;
import cn.fenvonix.westore.queue.function.setup.contract.SpeakerPairingHelper;
import cn.fenvonix.westore.queue.function.setup.entity.SetupBluetoothInfo;
import cn.fenvonix.westore.queue.module.setup.holder.SetupRowViewHolder;

/**
 * The paired devices: tapping one connects it, or disconnects it when it is connected.
 */
public class PairedBluetoothViewHolder extends SetupRowViewHolder<SetupBluetoothInfo> {
    private final SpeakerPairingHelper.BluetoothActions actions;

    public PairedBluetoothViewHolder(View itemView, SpeakerPairingHelper.BluetoothActions actions) {
        super(itemView);
        this.actions = actions;
    }

    @Override
    protected void bind(SetupBluetoothInfo entity) {
        tvTitle.setText(entity.getTitelName());
        for (final BluetoothDevice device : entity.getBluetoothDeviceList()) {
            final boolean connected = actions.isConnectDevices(device);
            addButton(device.getName() + "  " + getContext().getString(connected
                    ? R.string.setup_devices_connected : R.string.setup_devices_unconnected), v -> {
                if (connected) {
                    actions.cancelConnectBluetooth(device);
                } else {
                    actions.connectBluetooth(device);
                }
            });
        }
    }
}
