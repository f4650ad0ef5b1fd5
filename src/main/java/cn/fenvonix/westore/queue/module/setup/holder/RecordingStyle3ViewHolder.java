/*
 * Settings row listing the downloaded voice files, with the synchronise text in the value view
 * wired to the click listener passed in. Each file gets a play button, which posts an event of
 * type 107 carrying the file's path. Files not yet in the automatic cycle also get an add button,
 * which reports the file to the OnCycleChangeListener with cycle true.
 */
package cn.fenvonix.westore.queue.module.setup.holder;

import android.view.View;

import cn.fenvonix.westore.queue.R;
import cn.fenvonix.westore.queue.dbmodel.entity.AudioEntity;
import cn.fenvonix.westore.queue.function.setup.entity.SetupVoiceFileEntity;
import cn.fenvonix.westore.queue.util.VoiceBroadcast2Util;

import com.cyredex.retail.westore.base.eventbus.EventBus;

/**
 * The downloaded voices: each can be played once or added to the automatic cycle; the button
 * downloads the files again from the server.
 */
public class RecordingStyle3ViewHolder extends SetupRowViewHolder<SetupVoiceFileEntity> {
    private final RecordingStyle2ViewHolder.OnCycleChangeListener listener;
    private final View.OnClickListener onSynchronize;

    public RecordingStyle3ViewHolder(View itemView, RecordingStyle2ViewHolder.OnCycleChangeListener listener,
                                     View.OnClickListener onSynchronize) {
        super(itemView);
        this.listener = listener;
        this.onSynchronize = onSynchronize;
    }

    @Override
    protected void bind(SetupVoiceFileEntity entity) {
        tvTitle.setText(entity.getVoiceFileTitle());
        tvValue.setText(entity.getVoiceFileSynchronizeText());
        tvValue.setOnClickListener(onSynchronize);
        for (final AudioEntity audio : entity.getVoiceFileList()) {
            addButton("▶ " + audio.getAudioName(), v -> {
                VoiceBroadcast2Util.VoicePlayMessage message = new VoiceBroadcast2Util.VoicePlayMessage();
                message.setEventType(107);
                message.setExtra(audio.getAudioPath());
                new EventBus().post(message);
            });
            // Files already in the cycle get no add button; the automatic-playback row offers
            // their removal instead.
            if (!audio.isCycle()) {
                addButton("+ " + getContext().getString(R.string.setup_recording_automatic_voice_play),
                        v -> listener.onCycleChange(audio, true, v));
            }
        }
    }
}
