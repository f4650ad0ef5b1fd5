/*
 * Settings row with a seek bar for the media volume, plus a numeric field and save button for the
 * call count. Each user drag step writes the volume through VolumeUtil.
 * SetUpFragment.IS_USER_CHANGE_VOICE stays raised for as long as the touch lasts. Saving clamps
 * the count, stores it in QueueSettings and the entity, then rebuilds the row.
 */
package cn.fenvonix.westore.queue.module.setup.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.fenvonix.westore.queue.R;
import cn.fenvonix.westore.queue.function.setup.entity.SetupCallNumEntity;
import cn.fenvonix.westore.queue.function.setup.fragment.SetUpFragment;
import cn.fenvonix.westore.queue.util.QueueSettings;

import com.cyredex.retail.westore.base.utils.VolumeUtil;

/**
 * The media volume (set while dragging) and how many times a number is called.
 */
public class RecordingStyle1ViewHolder extends SetupRowViewHolder<SetupCallNumEntity> {

    public RecordingStyle1ViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bind(final SetupCallNumEntity entity) {
        tvTitle.setText(entity.getVolumeTitle());
        SeekBar volume = new SeekBar(getContext());
        volume.setMax(entity.getVolumeMaxValue());
        volume.setProgress(entity.getVolumeValue());
        volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only changes made by the user's drag set the volume; progress changes made in
                // code are ignored.
                if (fromUser) {
                    VolumeUtil.setMediaVolumeValue(getContext(), progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                SetUpFragment.IS_USER_CHANGE_VOICE = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SetUpFragment.IS_USER_CHANGE_VOICE = false;
            }
        });
        llOptions.addView(volume);
        TextView numTitle = new TextView(getContext());
        numTitle.setText(entity.getCallNumTitle());
        llOptions.addView(numTitle);
        final EditText num = addNumberInput(entity.getVoiceCallNum());
        addButton(getContext().getString(R.string.setup_save), v -> {
            // The count is clamped into the entity's min..max range. With min 1 and max 5, typing
            // 9 saves 5 and typing 0 saves 1. Blank input keeps the current count before clamping.
            int value = Math.max(entity.getVoiceCallMinNum(), Math.min(entity.getVoiceCallMaxNum(), parse(num, entity.getVoiceCallNum())));
            QueueSettings.saveVoiceNum(value);
            entity.setVoiceCallNum(value);
            initData();
        });
    }
}
