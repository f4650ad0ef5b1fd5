package cn.fenvonix.westore.queue.module.bluetooth.holder;

import android.bluetooth.BluetoothDevice;
import android.view.View;

import cn.fenvonix.westore.queue.R;
import cn.fenvonix.westore.queue.function.setup.contract.SpeakerPairingHelper;
import cn.fenvonix.westore.queue.function.setup.entity.SetupBluetoothInfo;
import cn.fenvonix.westore.queue.module.setup.holder.SetupRowViewHolder;

/**
 * The devices the scan found: tapping one pairs it; tapping the title scans again. While a scan
 * runs the title says so.
 */
public class ScannedBluetoothViewHolder extends SetupRowViewHolder<SetupBluetoothInfo> {
    private final SpeakerPairingHelper.BluetoothActions actions;

    public ScannedBluetoothViewHolder(View itemView, SpeakerPairingHelper.BluetoothActions actions) {
        super(itemView);
        this.actions = actions;
    }

    @Override
    protected void bind(SetupBluetoothInfo entity) {
        tvTitle.setText(entity.getTitelName());
        tvValue.setText(entity.isAnimation() ? "…" : "");
        tvTitle.setOnClickListener(v -> actions.scanBluetooth());
        for (final BluetoothDevice device : entity.getBluetoothDeviceList()) {
            addButton(device.getName() + "  " + getContext().getString(R.string.setup_devices_unpaired),
                    v -> actions.bondBluetooth(device));
        }
    }
}
