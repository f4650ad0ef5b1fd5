/*
 * Shows two text rows, printer and speaker, each with its title and connection state; the printer
 * row also shows the device name. Tapping a row starts the matching pairing activity. The texts
 * are rebuilt in onResume from the application's state, so returning from a pairing screen shows
 * any new connection.
 */
package cn.fenvonix.westore.queue.function.setup.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.fenvonix.westore.queue.QueueApplication;
import cn.fenvonix.westore.queue.R;
import cn.fenvonix.westore.queue.function.setup.activity.BluetoothPrintConnectionActivity;
import cn.fenvonix.westore.queue.function.setup.activity.BluetoothSpeakerConnectionActivity;

/**
 * 蓝牙设置: the printer and the speaker with their state; each opens its pairing screen.
 */
public class SetupBluetoothFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setup_bluetooth, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // requireContext is read at click time, while the fragment is attached, not when the
        // listener is set.
        view.findViewById(R.id.tv_setup_printer).setOnClickListener(v -> BluetoothPrintConnectionActivity.startActivity(requireContext()));
        view.findViewById(R.id.tv_setup_speaker).setOnClickListener(v -> BluetoothSpeakerConnectionActivity.startActivity(requireContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
        QueueApplication app = QueueApplication.getInstance();
        show(R.id.tv_setup_printer, R.string.setup_print_title, app.isPrint(), app.printName());
        // The speaker row never shows a device name.
        show(R.id.tv_setup_speaker, R.string.setup_speaker_title, app.isSpeaker(), "");
    }

    /**
     * Joins the title, four spaces, the connected or unconnected label, one space and the name. A
     * null name becomes empty text and leaves only the trailing space.
     */
    private void show(int id, int title, boolean connected, String name) {
        ((TextView) requireView().findViewById(id)).setText(getString(title) + "    "
                + getString(connected ? R.string.setup_devices_connected : R.string.setup_devices_unconnected) + " " + (name == null ? "" : name));
    }
}
