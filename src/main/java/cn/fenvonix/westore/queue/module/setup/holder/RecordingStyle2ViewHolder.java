/*
 * Settings row for automatic voice playback: an on/off switch, two mode checkboxes, a cycle-time
 * field with save, and one removal button per voice in the cycle. Every change is written to
 * QueueSettings and mirrored in the entity. The switch also posts an event of type 109 carrying
 * the new state. Mode and time changes rebuild the row so the ticks match the saved values.
 */
package cn.fenvonix.westore.queue.module.setup.holder;

import android.view.View;
import android.widget.EditText;

import cn.fenvonix.westore.queue.R;
import cn.fenvonix.westore.queue.dbmodel.entity.AudioEntity;
import cn.fenvonix.westore.queue.function.setup.entity.SetupAutomaticVoicePlayEntity;
import cn.fenvonix.westore.queue.util.QueueSettings;
import cn.fenvonix.westore.queue.util.VoiceBroadcast2Util;

import com.cyredex.retail.westore.base.eventbus.EventBus;

/**
 * Automatic playback: on or off (the broadcaster is told at once), when it plays (mode 1 while
 * somebody waits, mode 6 always), the pause between rounds, and the voices of the cycle; tapping
 * one takes it out of the cycle.
 */
public class RecordingStyle2ViewHolder extends SetupRowViewHolder<SetupAutomaticVoicePlayEntity> {
    private final OnCycleChangeListener listener;

    public interface OnCycleChangeListener {
        void onCycleChange(AudioEntity entity, boolean cycle, View from);
    }

    public RecordingStyle2ViewHolder(View itemView, OnCycleChangeListener listener) {
        super(itemView);
        this.listener = listener;
    }

    @Override
    protected void bind(final SetupAutomaticVoicePlayEntity entity) {
        tvTitle.setText(entity.getAutomaticVoicePlayTitle());
        addCheck(entity.getAutomaticVoicePlayTitle(), entity.isAutomaticPlay(), v -> {
            // Flips the entity's flag rather than reading the checkbox, so the entity, the saved
            // setting and the posted event always agree.
            entity.setAutomaticPlay(!entity.isAutomaticPlay());
            QueueSettings.saveAutomaticPlay(entity.isAutomaticPlay());
            VoiceBroadcast2Util.AutomaticVoicePlayMessage message = new VoiceBroadcast2Util.AutomaticVoicePlayMessage();
            message.setEventType(109);
            message.setExtra(entity.isAutomaticPlay());
            new EventBus().post(message);
        });
        mode(entity, entity.getAutomaticVoicePlayMode1(), 1);
        mode(entity, entity.getAutomaticVoicePlayMode2(), 6);
        // A button with a null listener, used only as a label above the time field.
        addButton(entity.getAutomaticVoicePlayCycleTimeTitle(), null);
        final EditText time = addNumberInput(entity.getAutomaticPlayCycleTime());
        addButton(getContext().getString(R.string.setup_save), v -> {
            // Seconds are at least 1, so entering 0 saves 1; blank input keeps the current cycle
            // time.
            int seconds = Math.max(1, parse(time, entity.getAutomaticPlayCycleTime()));
            QueueSettings.saveAutomaticPlayCycleTime(seconds);
            entity.setAutomaticPlayCycleTime(seconds);
            initData();
        });
        for (final AudioEntity audio : entity.getAudioInfoList()) {
            // Removal is left to the listener, which receives the voice with cycle false.
            addButton(audio.getAudioName() + "  ✕", v -> listener.onCycleChange(audio, false, v));
        }
    }

    /**
     * Adds one mode checkbox, ticked when the entity's mode equals the given code. A tap saves
     * that code, even if it is already chosen, and the rebuild unticks the other mode.
     */
    private void mode(final SetupAutomaticVoicePlayEntity entity, String name, final int mode) {
        addCheck(name, entity.getAutomaticPlayMode() == mode, v -> {
            QueueSettings.saveAutomaticPlayMode(mode);
            entity.setAutomaticPlayMode(mode);
            initData();
        });
    }
}
