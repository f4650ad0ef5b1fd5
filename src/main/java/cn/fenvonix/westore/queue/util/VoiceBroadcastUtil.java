/*
 * Plays every spoken announcement of a queue-calling screen through one shared ExoPlayer, in three
 * modes: calling a queue number by chaining one audio clip per character, playing a single voice
 * clip, and looping an announcement list fetched from the server. The playMode field records which
 * mode owns the player and the shared concatenating playlist, and the end and error listeners
 * branch on it to decide what runs next. Requested numbers wait in callNumQueue; the head is
 * fetched, built into a playlist, played, counted in callNumCountMap, reported through the
 * listener and an event, and removed before the next one starts. When the queue empties, or a
 * voice clip ends, the automatic cycle is asked to resume, and it reschedules itself through a
 * Handler. The instance also listens on an event bus for play requests and posts end notices on
 * it.
 */
package cn.fenvonix.westore.queue.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.request.RequestCallback;
import cn.fenvonix.core.request.ResponseResult;
import cn.fenvonix.westore.queue.R;
import cn.fenvonix.westore.queue.dbmodel.entity.AudioEntity;
import cn.fenvonix.westore.queue.function.setup.model.bean.QueueDataBean;
import cn.fenvonix.westore.queue.function.setup.model.bean.VoiceFileListInquireBean;
import cn.fenvonix.westore.queue.module.setup.model.http.request.QueueDataRequest;
import cn.fenvonix.westore.queue.module.setup.model.http.request.VoiceFileListRequest;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.cyredex.retail.westore.base.BaseApp;
import com.cyredex.retail.westore.base.eventbus.BaseEvent;
import com.cyredex.retail.westore.base.eventbus.EventBus;
import com.cyredex.retail.westore.base.eventbus.EventReceiver;
import com.cyredex.retail.westore.base.http.BaseEntity;
import com.cyredex.retail.westore.base.config.AppConfig;
import com.cyredex.retail.westore.base.widget.IconToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A utility class for voice broadcast management
 */
public class VoiceBroadcastUtil implements Player.EventListener, EventReceiver {
    /**
     * Checked by every PatchProxy.proxy call below; when the proxy reports a call as supported,
     * the method returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "VoiceBroadcast";
    /**
     * The three modes tag the job the shared player is doing; end and error handling branch on
     * this value, so every playback path sets it before prepare().
     */
    private static final int MODE_CALL_NUM = 0;    // mPlayer and concatenateMediaSource used for calling user num play mode
    private static final int MODE_AUTOMATIC = 1;    // mPlayer and concatenateMediaSource used for waiting list num play mode
    private static final int MODE_VOICE = 2;    // mPlayer and concatenateMediaSource used for voice broadcast play mode

    /**
     * Asset clip that setpause inserts between repeats; being an asset: URI, it is opened through
     * AssetDataSource rather than checked as a file.
     */
    public static final String PAUSE_URL = "asset:///pause.mp3";

    /**
     * Only one player serves all modes, and every new playback clears concatSource first, so
     * starting one mode replaces whatever another mode was playing.
     */
    private final SimpleExoPlayer player;
    /**
     * Rebuilt from scratch for each playback; the player is always given this same instance
     * through setMediaSource.
     */
    private final ConcatenatingMediaSource concatSource;
    // 创建资源工厂
    private final ProgressiveMediaSource.Factory mediaSourceFactory;
    private CallNumListener callNumListener;
    private PlayEndCallback playEndCallback;

    /**
     * Path of the clip playing in voice mode; it is handed to the end callback and end event when
     * that clip ends, fails or is interrupted.
     */
    private String currentVoicePath;
    /**
     * Source of the clip coded "Z", appended after the repeated number; kept in a field so
     * replayCallNum can reuse it without a new request.
     */
    private ProgressiveMediaSource endingSource;
    /**
     * Sources of the server cycle list whose files exist locally, in server order.
     */
    private List<MediaSource> automaticSourceList = new ArrayList<>();      // 自动循环的资源
    /**
     * One source per character of the number being called, in character order.
     */
    private List<MediaSource> callNumSourceList = new ArrayList<>();
    /**
     * Numbers waiting to be called; index 0 is the one being processed, and it leaves the queue
     * only in finishCurrentCallNum or stopNumPlay.
     */
    private List<String> callNumQueue = new ArrayList<>();
    /**
     * Completed broadcasts per number; raised in finishCurrentCallNum and dropped by stopNumPlay.
     */
    private HashMap<String, Integer> callNumCountMap = new HashMap<>();

    /**
     * Used for toasts, string resources and opening assets.
     */
    private Context context;

    /**
     * Private bus on which this instance receives play requests and posts end events.
     */
    private EventBus eventBus;

    /**
     * 当前的播放模式
     */
    private int playMode = MODE_CALL_NUM;

    /**
     * call number queue is being processed
     */
    private boolean callNumPlaying;

    /**
     * 自动循环 handler
     */
    private Handler handler = new Handler();
    /**
     * True while a delayed cycleRunnable is pending; it lets voicePlayAutomaticCycle get past its
     * busy check so the pending run can be replaced.
     */
    private boolean cycleScheduled;
    /**
     * Runs one delayed round of the automatic cycle.
     */
    private Runnable cycleRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3267, new Class[0],
                    Void.TYPE).isSupported) {
                return;
            }
            // The flag is cleared first, so if a call number or voice clip is playing by now the
            // busy check stops the round, and if automatic audio is still playing the round is
            // rescheduled instead.
            cycleScheduled = false;
            voicePlayAutomaticCycle(false);
        }
    };
    private static VoiceBroadcastUtil instance;

    /**
     * Lazily creates the shared instance with double-checked locking; only the context of the
     * first call is kept, later contexts are ignored.
     */
    public static VoiceBroadcastUtil getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3240,
                new Class[]{Context.class}, VoiceBroadcastUtil.class);
        if (result.isSupported) {
            return (VoiceBroadcastUtil) result.result;
        }
        if (instance == null) {
            synchronized (VoiceBroadcastUtil.class) {
                if (instance == null) {
                    instance = new VoiceBroadcastUtil(context);
                }
            }
        }
        return instance;
    }

    /**
     * Builds the player and a progressive source factory over a default data source with the user
     * agent "QueueApplication", then hooks this object up as player listener and bus receiver.
     */
    public VoiceBroadcastUtil(Context context) {
        this.context = context;
        // 播放器创建一次，整个声音组件只有一个
        player = new SimpleExoPlayer.Builder(context).build();
        concatSource = new ConcatenatingMediaSource();
        DefaultDataSourceFactory defaultDataSourceFactory =
                new DefaultDataSourceFactory(context, "QueueApplication");
        mediaSourceFactory = new ProgressiveMediaSource.Factory(defaultDataSourceFactory);
        // Without this listener no end or error would reach onPlaybackStateChanged or
        // onPlayerError, and the call queue would never advance.
        player.addListener(this);

        eventBus = new EventBus();
        // Registered with the application context so onReceiveEvent gets the request messages.
        eventBus.register(BaseApp.newInstance().getContext(), this);
    }

    /**
     * 呼叫用户排号特定声音播放，发送呼叫
     */
    public void callNumPlay(String callNum, CallNumListener listener) {
        if (PatchProxy.proxy(new Object[]{callNum, listener}, this, changeQuickRedirect, false, 3243,
                new Class[]{String.class, CallNumListener.class}, Void.TYPE).isSupported) {
            return;
        }
        AppConfig.e(TAG, "callNumPlay: " + callNum);
        // Every number is queued, duplicates included, and the listener is replaced by the latest
        // one passed, so an earlier caller's listener gets no further callbacks.
        callNumQueue.add(callNum);
        callNumListener = listener;
        // A number already in progress means the new one just waits; finishCurrentCallNum starts
        // it when the head is done.
        if (callNumPlaying) {
            return;
        }
        callNumPlaying = true;
        // If call-mode audio is still sounding, nothing is fetched here; the end of that playback
        // runs finishCurrentCallNum, which acts on the queue head.
        if (player.isPlaying() && playMode == MODE_CALL_NUM) {
            return;
        }
        requestCallNumAudio(callNum);
    }

    /**
     * Starts the given number by fetching the voice list again; the queue itself is not changed
     * here.
     */
    private void playNextCallNum(String callNum) {
        if (PatchProxy.proxy(new Object[]{callNum}, this, changeQuickRedirect, false, 3244, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        requestCallNumAudio(callNum);
    }

    /**
     * The queue and flag are reset only when call audio is actually playing; in both branches the
     * automatic cycle is asked to resume, and counts in callNumCountMap are kept.
     */
    public void stopAllNumPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3241, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (playMode == MODE_CALL_NUM && player.isPlaying()) {
            player.stop();
            callNumQueue.clear();
            callNumPlaying = false;
            // The player was just stopped, so the busy check passes and, with automatic play
            // enabled, the cycle list is requested at once.
            voicePlayAutomaticCycle(false);
        } else {
            voicePlayAutomaticCycle(false);
        }
    }

    /**
     * Drops every queued copy of callNum and its count; in call mode it stops the player and moves
     * straight to the next number, without a listener call or event for the removed one.
     */
    public void stopNumPlay(String callNum) {
        if (PatchProxy.proxy(new Object[]{callNum}, this, changeQuickRedirect, false, 3242, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (this.playMode == MODE_CALL_NUM) {
            player.stop();
            for (int i = 0; i < callNumQueue.size(); i++) {
                if (callNumQueue.get(i).equals(callNum)) {
                    callNumQueue.remove(callNum);
                    // After a removal the following element shifts into index i, so the index is
                    // stepped back to examine it.
                    i--;
                }
            }
            removeCallNumCount(callNum);
            if (callNumQueue.size() > 0) {
                player.stop();
                playNextCallNum(callNumQueue.get(0));
            } else {
                player.stop();
                callNumPlaying = false;
                voicePlayAutomaticCycle(false);
            }
        } else {
            // Outside call mode only the flag is reset; the queue keeps its entries.
            callNumPlaying = false;
            voicePlayAutomaticCycle(false);
        }
    }

    /**
     * Completes the queue head: its count is raised, the new count goes to the listener and out as
     * event 106, and then the head is removed. The failure paths call it too, so a number that
     * could not be played is still counted and reported; for example the second completion of
     * "A12" reports 2.
     */
    private void finishCurrentCallNum() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An empty queue skips the reporting and falls through to resuming the cycle.
        if (callNumQueue != null && callNumQueue.size() > 0) {
            incrementCallNumCount(callNumQueue.get(0));
            if (callNumListener != null) {
                AppConfig.e(TAG, "Listener callNum: " + callNumQueue.get(0) + ",callNumNum:" + getCallNumCount(callNumQueue.get(0)));
                callNumListener.onEnd(callNumQueue.get(0), getCallNumCount(callNumQueue.get(0)));
            }
            postCallNumMsg(callNumQueue.get(0), getCallNumCount(callNumQueue.get(0)));
            callNumQueue.remove(0);
        }
        // Chains the next number, or when none is left clears the flag and lets the automatic
        // cycle resume.
        if (callNumQueue.size() > 0) {
            playNextCallNum(callNumQueue.get(0));
        } else {
            callNumPlaying = false;
            voicePlayAutomaticCycle(false);
        }
    }

    /**
     * 使用已加载的号码音频和结尾音频重新播放
     */
    private void replayCallNum() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3253, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancels a pending cycle run so it cannot replace this replay.
        handler.removeCallbacks(cycleRunnable);
        if (player.isPlaying()) {
            player.stop();
        }
        // Rebuilds the same layout as playCallNumVoices from the cached sources with no request;
        // with an empty list or a voice count of 0 only the ending clip is queued.
        concatSource.clear();
        int voiceNum = QueueSettings.loadVoiceNum();
        if (callNumSourceList != null && callNumSourceList.size() > 0) {
            for (int i = 0; i < voiceNum; i++) {
                concatSource.addMediaSources(callNumSourceList);
                setpause(1);
            }
        }
        if (endingSource != null) {
            concatSource.addMediaSource(endingSource);
        }
        // Play-when-ready is set before prepare so playback starts as soon as the sources are
        // ready.
        player.setPlayWhenReady(true);
        player.setMediaSource(concatSource);
        PlaybackParameters param = new PlaybackParameters(1f); //1倍速
        player.setPlaybackParameters(param);
        // Call mode is set before prepare so the end of this replay is routed to
        // finishCurrentCallNum.
        playMode = MODE_CALL_NUM;
        player.prepare();
    }

    private void requestCallNumAudio(final String callNum) {
        if (PatchProxy.proxy(new Object[]{callNum}, this, changeQuickRedirect, false, 3251, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Fetches the voice file list again for each number; a failure or an empty answer still
        // continues into playCallNumVoices with null, which reports the gap and finishes the
        // number so the queue keeps moving.
        VoiceFileListRequest voiceFileListRequest = new VoiceFileListRequest();
        voiceFileListRequest.setParam(3);
        voiceFileListRequest.setCallback(new RequestCallback<VoiceFileListRequest, VoiceFileListInquireBean>() {
            @Override
            public void onFailure(VoiceFileListRequest voiceFileListRequest, ErrorException e) {
                if (PatchProxy.proxy(new Object[]{voiceFileListRequest, e}, this, changeQuickRedirect, false, 3272,
                        new Class[]{VoiceFileListRequest.class, ErrorException.class}, Void.TYPE).isSupported) {
                    return;
                }
                playCallNumVoices(callNum, null);
            }

            @Override
            public void onResponse(VoiceFileListRequest voiceFileListRequest,
                                   ResponseResult<VoiceFileListInquireBean> response) {
                if (PatchProxy.proxy(new Object[]{voiceFileListRequest, response}, this, changeQuickRedirect, false, 3273,
                        new Class[]{VoiceFileListRequest.class, ResponseResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                BaseEntity<List<AudioEntity>> entity = response.getValue();
                if (entity != null && entity.isSuccessful() && entity.getData() != null && entity.getData().size() > 0) {
                    playCallNumVoices(callNum, entity.getData());
                } else {
                    playCallNumVoices(callNum, null);
                }
            }
        });
        voiceFileListRequest.start();
    }

    /**
     * @param audioEntities {@link VoiceFileListInquireBean} 返回的 voiceFileDTOList中的分组信息不做校验
     */
    private void playCallNumVoices(final String callNum, final List<AudioEntity> audioEntities) {
        if (PatchProxy.proxy(new Object[]{callNum, audioEntities}, this, changeQuickRedirect, false, 3252, new Class[]{String.class, List.class},
                Void.TYPE).isSupported) {
            return;
        }
        // An empty number cannot be spoken, so it is shown as an error and finished at once.
        if (TextUtils.isEmpty(callNum)) {
            AppConfig.e(TAG, "voiceCallNum callNum: " + callNum);
            IconToast.makeIconText(context, context.getString(R.string.voice_broadcas_call_num_error),
                    4).show();
            finishCurrentCallNum();
            return;
        }
        // No clip list means nothing can be built; the number is finished so the next one can
        // start.
        if (audioEntities == null || audioEntities.size() == 0) {
            AppConfig.e(TAG, "voiceCallNum data: " + (audioEntities == null ? "null" : "" + audioEntities.size()));
            IconToast.makeIconText(context, context.getString(R.string.voice_broadcas_no_file), 4).show();
            finishCurrentCallNum();
            return;
        }
        // A pending cycle run is cancelled so it cannot take over the player while the number is
        // prepared.
        handler.removeCallbacks(cycleRunnable);
        if (player.isPlaying() && playMode == MODE_CALL_NUM) {
            player.stop();
        } else if (player.isPlaying() && playMode == MODE_VOICE) {
            player.stop();
            notifyVoiceEnd(currentVoicePath, playEndCallback);
        }
        callNumSourceList.clear();
        concatSource.clear();
        int voiceNum = QueueSettings.loadVoiceNum();

        // For "A12" the pieces are "A", "1", "2"; empty pieces that some runtimes return at the
        // start are skipped, and each piece is matched against every entity's voice file code.
        String[] callNumChars = callNum.split("");
        String audioPath = "";
        for (int i = 0; i < callNumChars.length; i++) {
            String numCode = callNumChars[i];
            if (!TextUtils.isEmpty(numCode)) {
                for (AudioEntity voiceFileEntity : audioEntities) {
                    if (numCode.equals(voiceFileEntity.getVoiceFileCode())) {
                        audioPath = voiceFileEntity.getAudioPath();
                        String audioName = voiceFileEntity.getAudioName();
                        // Every clip must exist locally; a single missing file aborts the whole
                        // number through finishCurrentCallNum.
                        if (isVoiceFileAvailable(audioPath)) {
                            ProgressiveMediaSource mediaSource =
                                    mediaSourceFactory.createMediaSource(MediaItem.fromUri(audioPath));
                            callNumSourceList.add(mediaSource);
                        } else {
                            AppConfig.e(TAG, "voiceCallNum isVoiceFile: " + audioName);
                            String errorMsg = String.format(context.getString(R.string.voice_broadcas_lack_file_specify), audioName);
                            IconToast.makeIconText(context, errorMsg, 4).show();
                            finishCurrentCallNum();
                            return;
                        }
                    }
                }
            }
        }
        // Each character must yield exactly one clip: "A12" needs 3 sources, so a character with
        // no entry, or with two entries for the same code, makes the counts differ and the number
        // is skipped.
        if (callNum.length() != callNumSourceList.size()) {
            String errorMsg = context.getString(R.string.voice_broadcas_lack_file);
            IconToast.makeIconText(context, errorMsg, 4).show();
            finishCurrentCallNum();
            return;
        }
        if (callNumSourceList.size() == 0) {
            AppConfig.e(TAG, "voiceCallNum mCallNumSourceList: " + callNumSourceList.size());
            IconToast.makeIconText(context, context.getString(R.string.voice_broadcas_call_num_no_file), 4).show();
            finishCurrentCallNum();
            return;
        }
        // The number repeats the configured number of times, each followed by one pause; with a
        // count of 2, "A12" becomes A, 1, 2, pause, A, 1, 2, pause, before the ending clip.
        for (int i = 0; i < voiceNum; i++) {
            concatSource.addMediaSources(callNumSourceList);
            setpause(1);
        }

        for (AudioEntity voiceFileEntity : audioEntities) {
            // Each entry coded "Z" is appended after the repeats; with several, all are queued and
            // endingSource keeps the last.
            if ("Z".equals(voiceFileEntity.getVoiceFileCode())) {
                audioPath = voiceFileEntity.getAudioPath();
                String audioName = voiceFileEntity.getAudioName();
                if (isVoiceFileAvailable(audioPath)) {
                    endingSource =
                            mediaSourceFactory.createMediaSource(MediaItem.fromUri(audioPath));
                    concatSource.addMediaSource(endingSource);
                } else {
                    AppConfig.e(TAG, "voiceCallNum isVoiceFile: " + audioName);
                    String errorMsg = String.format(context.getString(R.string.voice_broadcas_lack_file_specify), audioName);
                    IconToast.makeIconText(context, errorMsg, 4).show();
                    finishCurrentCallNum();
                    return;
                }
            }
        }

        // A missing ending clip only raises a warning toast; the number still plays without it.
        if (endingSource == null) {
            AppConfig.e(TAG, "voiceCallNum isVoiceFile mConcatenatingMediaSource: ");
            String errorMsg = String.format(context.getString(R.string.voice_broadcas_lack_file_specify),
                    context.getString(R.string.voice_broadcas_call_num_no_file_ending));
            IconToast.makeIconText(context, errorMsg, 4).show();
        }
        player.setPlayWhenReady(true);
        player.setMediaSource(concatSource);
        PlaybackParameters param = new PlaybackParameters(1f); //1倍速
        player.setPlaybackParameters(param);
        playMode = MODE_CALL_NUM;
        if (callNumListener != null) {
            // onStart receives the count before this broadcast, so the first call of a number
            // reports 0.
            callNumListener.onStart(callNum, getCallNumCount(callNum));
        }
        player.prepare();
    }

    /**
     * 普通语音播放，不带有呼叫结束回调
     * 仅用于播放 Asset 包音频
     */
    public void playAssetVoice(final String audioPath, PlayEndCallback playEndCallback) {
        if (PatchProxy.proxy(new Object[]{audioPath, playEndCallback}, this, changeQuickRedirect, false, 3246,
                new Class[]{String.class, PlayEndCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Call-number playback has priority: the request is reported as ended at once and nothing
        // is played.
        if (playMode == MODE_CALL_NUM && player.isPlaying()) {
            notifyVoiceEnd(audioPath, playEndCallback);
            return;
        }
        try {
            handler.removeCallbacks(cycleRunnable);
            // When a different clip is interrupted it gets its end callback now; replaying the
            // same path gives no end callback for the interrupted run.
            if (player.isPlaying()) {
                if (!audioPath.equals(currentVoicePath)) {
                    notifyVoiceEnd(currentVoicePath, this.playEndCallback);
                }
                player.stop();
            }
            this.playEndCallback = playEndCallback;
            currentVoicePath = audioPath;
            concatSource.clear();
            // The asset is opened only to resolve its URI and to throw AssetDataSourceException
            // when it is missing; playback goes through mediaSourceFactory with that URI.
            DataSpec dataSpec = new DataSpec(Uri.parse(audioPath));
            final AssetDataSource assetDataSource = new AssetDataSource(context);
            assetDataSource.open(dataSpec);

            DataSource.Factory factory = new DataSource.Factory() {
                @Override
                public DataSource createDataSource() {
                    return assetDataSource;
                }
            };
            DataSource mediaDataSource = factory.createDataSource();
            // With no URI nothing is queued, the player stays stopped and no end callback fires.
            if (mediaDataSource.getUri() != null) {
                ProgressiveMediaSource mediaSource =
                        mediaSourceFactory.createMediaSource(MediaItem.fromUri(mediaDataSource.getUri()));
                concatSource.addMediaSource(mediaSource);
                player.setPlayWhenReady(true);
                player.setMediaSource(concatSource);
                PlaybackParameters param = new PlaybackParameters(1f); //1倍速
                player.setPlaybackParameters(param);
                playMode = MODE_VOICE;
                player.prepare();
            }
        } catch (AssetDataSource.AssetDataSourceException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the pause asset pausecount times to the end of concatSource, reusing one source
     * instance; it never touches the player, so it is only useful while a playlist is being built.
     * Any failure is logged and the playlist simply has no pause there.
     */
    public void setpause(int pausecount) {
        if (PatchProxy.proxy(new Object[]{pausecount}, this, changeQuickRedirect, false, 3263, new Class[]{int.class},
                Void.TYPE).isSupported) {
            return;
        }
        try {
            DataSpec dataSpec = new DataSpec(Uri.parse(PAUSE_URL));
            final AssetDataSource assetDataSource = new AssetDataSource(context);
            assetDataSource.open(dataSpec);
            DataSource.Factory factory = new DataSource.Factory() {
                @Override
                public DataSource createDataSource() {
                    return assetDataSource;
                }
            };
            DataSource mediaDataSource = factory.createDataSource();
            ProgressiveMediaSource mediaSource =
                    mediaSourceFactory.createMediaSource(MediaItem.fromUri(mediaDataSource.getUri()));
            for (int i = 0; i < pausecount; i++) {
                concatSource.addMediaSource(mediaSource);
            }
        } catch (Exception e) {
            AppConfig.e(TAG, "setpause exception: " + e.getMessage());
        }
    }

    /**
     * 普通语音播放
     */
    public void voicePlay(String audioPath, PlayEndCallback playEndCallback) {
        if (PatchProxy.proxy(new Object[]{audioPath, playEndCallback}, this, changeQuickRedirect, false, 3245,
                new Class[]{String.class, PlayEndCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The path is checked as a local file; a missing file is reported as ended right away, so
        // a caller's callback still fires when nothing plays.
        if (!isVoiceFileAvailable(audioPath)) {
            AppConfig.e(TAG, "voicePlay isVoiceFile: " + audioPath);
            IconToast.makeIconText(context, context.getString(R.string.voice_broadcas_no_file), 4).show();
            notifyVoiceEnd(audioPath, playEndCallback);
            return;
        }
        // Call-number playback has priority, so the clip is refused and reported as ended.
        if (playMode == MODE_CALL_NUM && player.isPlaying()) {
            AppConfig.e(TAG, "voicePlay voicePlay callNuming: " + (playMode == MODE_CALL_NUM));
            notifyVoiceEnd(audioPath, playEndCallback);
            return;
        }
        handler.removeCallbacks(cycleRunnable);
        // An interrupted clip with another path gets its end callback now, because a stopped
        // player does not report STATE_ENDED.
        if (player.isPlaying()) {
            if (!audioPath.equals(currentVoicePath)) {
                notifyVoiceEnd(currentVoicePath, this.playEndCallback);
            }
            player.stop();
        }
        this.playEndCallback = playEndCallback;
        currentVoicePath = audioPath;
        concatSource.clear();
        ProgressiveMediaSource mediaSource =
                mediaSourceFactory.createMediaSource(MediaItem.fromUri(audioPath));
        concatSource.addMediaSource(mediaSource);
        player.setPlayWhenReady(true);
        player.setMediaSource(concatSource);
        PlaybackParameters param = new PlaybackParameters(1f); //1倍速
        player.setPlaybackParameters(param);
        // Voice mode makes the end of this clip resume the cycle and run the stored callback.
        playMode = MODE_VOICE;
        player.prepare();
    }

    /**
     * @param immediate when false and the player is idle, the cycle list is requested at once,
     *                  else the cycle is scheduled after the configured delay
     */
    public void voicePlayAutomaticCycle(boolean immediate) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(immediate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3247,
                new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Skips the round while a call number or voice clip is playing, unless a delayed run is
        // pending, in which case that run is replaced below.
        if ((playMode == MODE_CALL_NUM || (playMode == MODE_VOICE))
                && player.isPlaying() && !cycleScheduled) {
            AppConfig.e(TAG, "voicePlay voicePlay callNuming: " + (playMode == MODE_CALL_NUM) + ",voice:" + (playMode == MODE_VOICE));
            return;
        }
        boolean enable = QueueSettings.loadAutomaticPlay();
        int waitNumber = QueueSettings.loadAutomaticPlayMode();
        if (enable) {
            // Only an idle player with immediate false starts a request now; every other case,
            // including automatic audio still playing, waits for the next delayed run.
            if (!immediate && !player.isPlaying()) {
                // Setting value 6 fetches the cycle list directly; any other value first asks the
                // server through QueueDataRequest whether to play.
                if (waitNumber == 6) {
                    requestAutomaticCycleList();
                } else {
                    requestQueueData();
                }
            } else {
                // Removing earlier runs keeps at most one pending; with a cycle time of 30 the
                // next run fires after 30000 ms.
                handler.removeCallbacks(cycleRunnable);
                int cycleDelayTime = QueueSettings.loadAutomaticPlayCycleTime();
                cycleScheduled = true;
                handler.postDelayed(cycleRunnable, cycleDelayTime * 1000);
            }
        }
    }

    /**
     * Stops the player only when automatic audio is playing, so call or voice playback is left
     * alone; a pending cycle run is cancelled in every case.
     */
    public void stopAutomaticCycle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3248, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (playMode == MODE_AUTOMATIC && player.isPlaying()) {
            player.stop();
        }
        handler.removeCallbacks(cycleRunnable);
    }

    /**
     * Failure or an empty list only logs; nothing reschedules from here, so the cycle continues
     * only on the next call to voicePlayAutomaticCycle, for example after a call or clip ends or
     * on a type 109 event.
     */
    private void requestAutomaticCycleList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3250, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        VoiceFileListRequest voiceFileListRequest = new VoiceFileListRequest();
        voiceFileListRequest.setParam(1);
        voiceFileListRequest.setCallback(new RequestCallback<VoiceFileListRequest, VoiceFileListInquireBean>() {
            @Override
            public void onFailure(VoiceFileListRequest voiceFileListRequest, ErrorException e) {
                if (PatchProxy.proxy(new Object[]{voiceFileListRequest, e}, this, changeQuickRedirect, false, 3270,
                        new Class[]{VoiceFileListRequest.class, ErrorException.class}, Void.TYPE).isSupported) {
                    return;
                }
                AppConfig.e(TAG, "voiceAutomaticCycleRequest onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(VoiceFileListRequest voiceFileListRequest,
                                   ResponseResult<VoiceFileListInquireBean> response) {
                if (PatchProxy.proxy(new Object[]{voiceFileListRequest, response}, this, changeQuickRedirect, false, 3271,
                        new Class[]{VoiceFileListRequest.class, ResponseResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                BaseEntity<List<AudioEntity>> entity = response.getValue();
                if (entity != null && entity.isSuccessful() && entity.getData() != null && entity.getData().size() > 0) {
                    playAutomaticCycle(entity.getData());

                } else {
                    AppConfig.e(TAG, "voiceAutomaticCycleRequest no data: ");
                }
            }
        });
        voiceFileListRequest.start();
    }

    /**
     * The cycle list is fetched only when the server answers a successful TRUE; false, null or a
     * failure end the round the same way as an empty list.
     */
    private void requestQueueData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3249, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        QueueDataRequest queueDataRequest = new QueueDataRequest();
        queueDataRequest.setCallback(new RequestCallback<QueueDataRequest, QueueDataBean>() {
            @Override
            public void onFailure(QueueDataRequest queueDataRequest, ErrorException e) {
                if (PatchProxy.proxy(new Object[]{queueDataRequest, e}, this, changeQuickRedirect, false, 3268,
                        new Class[]{QueueDataRequest.class, ErrorException.class}, Void.TYPE).isSupported) {
                    return;
                }
                AppConfig.e(TAG, "queueDataRequest onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(QueueDataRequest queueDataRequest, ResponseResult<QueueDataBean> response) {
                if (PatchProxy.proxy(new Object[]{queueDataRequest, response}, this, changeQuickRedirect, false, 3269,
                        new Class[]{QueueDataRequest.class, ResponseResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                BaseEntity<Boolean> entity = response.getValue();
                if (entity != null && entity.isSuccessful() && Boolean.TRUE.equals(entity.getData())) {
                    requestAutomaticCycleList();
                } else {
                    AppConfig.e(TAG, "queueDataRequest no data: ");
                }
            }
        });
        queueDataRequest.start();
    }

    private void playAutomaticCycle(List<AudioEntity> audioEntities) {
        if (PatchProxy.proxy(new Object[]{audioEntities}, this, changeQuickRedirect, false, 3254, new Class[]{List.class},
                Void.TYPE).isSupported) {
            return;
        }
        automaticSourceList.clear();
        if (audioEntities != null && audioEntities.size() > 0) {
            for (AudioEntity voiceFileEntity : audioEntities) {
                // Unavailable files are skipped silently. Each kept file is followed by two
                // pauses when the playlist is built below.
                if (isVoiceFileAvailable(voiceFileEntity.getAudioPath())) {
                    ProgressiveMediaSource mediaSource =
                            mediaSourceFactory.createMediaSource(MediaItem.fromUri(voiceFileEntity.getAudioPath()));
                    automaticSourceList.add(mediaSource);
                }
            }
        }
        // If a call number or voice clip started while the request was in flight, the player is
        // busy and the list is dropped and logged below.
        if (automaticSourceList.size() != 0 && !player.isPlaying()) {
            concatSource.clear();
            // Each file is followed by two pauses, so 3 available files give a 9-item playlist.
            for (MediaSource source : automaticSourceList) {
                concatSource.addMediaSource(source);
                setpause(2);
            }
            player.setPlayWhenReady(true);
            player.setMediaSource(concatSource);
            PlaybackParameters param = new PlaybackParameters(1f); //1倍速
            player.setPlaybackParameters(param);
            // Automatic mode makes the end of this list schedule the next round after the
            // configured delay.
            playMode = MODE_AUTOMATIC;
            player.prepare();
            return;
        }
        AppConfig.e(TAG, "voiceAutomaticCycle: " + automaticSourceList.size() + ",isPlaying:" + player.isPlaying());
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 3255, new Class[]{int.class},
                Void.TYPE).isSupported) {
            return;
        }
        AppConfig.e(TAG, "onPlaybackStateChanged: " + state);
        // Only the ended state is handled; buffering and idle changes are ignored.
        if (state == Player.STATE_ENDED) {
            if (playMode == MODE_CALL_NUM) {
                finishCurrentCallNum();
            } else if (playMode == MODE_VOICE) {
                // The cycle request is sent before the end callback runs and is asynchronous, so
                // if the callback starts another clip, playAutomaticCycle later finds the player
                // busy and drops the list.
                voicePlayAutomaticCycle(false);
                notifyVoiceEnd(currentVoicePath, playEndCallback);
            } else if (playMode == MODE_AUTOMATIC) {
                // Automatic playback ended on its own, so the next round is delayed rather than
                // started at once.
                voicePlayAutomaticCycle(true);
            }
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3256,
                new Class[]{ExoPlaybackException.class}, Void.TYPE).isSupported) {
            return;
        }
        // After a toast, errors are routed like a normal end, so a number whose audio fails is
        // still counted and reported as finished.
        AppConfig.e(TAG, "onPlayerError: " + error.getMessage());
        IconToast.makeIconText(context, context.getString(R.string.voice_broadcas_bad_file), 4).show();
        if (playMode == MODE_CALL_NUM) {
            finishCurrentCallNum();
        } else if (playMode == MODE_VOICE) {
            voicePlayAutomaticCycle(false);
            notifyVoiceEnd(currentVoicePath, playEndCallback);
        } else if (playMode == MODE_AUTOMATIC) {
            voicePlayAutomaticCycle(true);
        }
    }

    /**
     * The callback is optional, but event 108 with the path is posted every time.
     */
    private void notifyVoiceEnd(String voiceName, PlayEndCallback callBack) {
        if (PatchProxy.proxy(new Object[]{voiceName, callBack}, this, changeQuickRedirect, false, 3259,
                new Class[]{String.class, PlayEndCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callBack != null) {
            callBack.onEnd(voiceName);
        }
        postVoiceEvent(voiceName);
    }

    @Override
    public void onReceiveEvent(Object message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 3257, new Class[]{Object.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Only the listed type codes start work, and the codes this class posts itself, 106 and
        // 108, are not among them, so its own events on the same bus do not start playback again.
        if (message instanceof AutomaticVoicePlayMessage) {
            AutomaticVoicePlayMessage customEvent = (AutomaticVoicePlayMessage) message;
            int type = customEvent.getEventType();
            Boolean automatic = customEvent.getExtra();
            if (type == 109) {
                if (automatic) {
                    voicePlayAutomaticCycle(true);
                } else {
                    stopAutomaticCycle();
                }
            }
        } else if (message instanceof VoicePlayMessage) {
            VoicePlayMessage customEvent = (VoicePlayMessage) message;
            int type = customEvent.getEventType();
            String audioPath = customEvent.getExtra();
            if (type == 107) {
                voicePlay(audioPath, null);
            }
        } else if (message instanceof CallNumVoicePlayMessage) {
            CallNumVoicePlayMessage customEvent = (CallNumVoicePlayMessage) message;
            int type = customEvent.getEventType();
            CallNumVoicePlayBean voicePlayBean = customEvent.getExtra();
            if (type == 105) {
                // The number is passed with a null listener, which replaces any listener an
                // earlier callNumPlay call had set.
                callNumPlay(voicePlayBean.getCallNum(), null);
            }
        }
    }

    private void removeCallNumCount(String callNum) {
        if (PatchProxy.proxy(new Object[]{callNum}, this, changeQuickRedirect, false, 3266, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Forgets the count so a later call of the same number starts again from 0.
        callNumCountMap.remove(callNum);
    }

    private int getCallNumCount(String callNum) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callNum}, this, changeQuickRedirect, false, 3265,
                new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Scans every entry and returns 0 for a number that has never completed.
        int callNumNum = 0;
        for (Map.Entry<String, Integer> entry : callNumCountMap.entrySet()) {
            if (entry.getKey().equals(callNum)) {
                callNumNum = entry.getValue();
            }
        }
        return callNumNum;
    }

    private void incrementCallNumCount(String callNum) {
        if (PatchProxy.proxy(new Object[]{callNum}, this, changeQuickRedirect, false, 3264, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The first completion stores 1; each later one adds 1, so the third completion of a
        // number gives 3.
        boolean hasKey = false;
        for (Map.Entry<String, Integer> entry : callNumCountMap.entrySet()) {
            if (entry.getKey().equals(callNum)) {
                entry.setValue(entry.getValue() + 1);
                hasKey = true;
            }
        }
        if (!hasKey) {
            callNumCountMap.put(callNum, 1);
        }
    }

    private void postCallNumMsg(String callNum, int callNumNum) {
        if (PatchProxy.proxy(new Object[]{callNum, Integer.valueOf(callNumNum)}, this, changeQuickRedirect, false, 3261,
                new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AppConfig.e(TAG, "postCallNumMsg: " + callNum);
        // Posted as event 106 with the number and its updated count.
        CallNumVoicePlayBean playBean = new CallNumVoicePlayBean();
        playBean.setCallNum(callNum);
        playBean.setCallNumNum(callNumNum);
        CallNumVoicePlayMessage callNumVoicePlayMessage = new CallNumVoicePlayMessage();
        callNumVoicePlayMessage.setEventType(106);
        callNumVoicePlayMessage.setExtra(playBean);
        eventBus.post(callNumVoicePlayMessage);
    }

    private void postVoiceEvent(String audioPath) {
        if (PatchProxy.proxy(new Object[]{audioPath}, this, changeQuickRedirect, false, 3262, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        AppConfig.e(TAG, "postVoiceMsg: ");
        // Posted as event 108 with the path of the clip that ended or was refused.
        VoicePlayMessage voicePlayMessage = new VoicePlayMessage();
        voicePlayMessage.setEventType(108);
        voicePlayMessage.setExtra(audioPath);
        eventBus.post(voicePlayMessage);
    }

    private boolean isVoiceFileAvailable(String audioPath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{audioPath}, this, changeQuickRedirect, false, 3260,
                new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The path is checked as a plain file path; only existing regular files pass, directories
        // fail.
        File file = new File(audioPath);
        return file.isFile() && file.exists();
    }

    /**
     * Receives the path of the clip that ended, failed, was interrupted or was refused.
     */
    public interface PlayEndCallback {
        void onEnd(String callNum);
    }

    /**
     * onStart gets the count before the broadcast and onEnd the count after it was raised.
     */
    public interface CallNumListener {
        /**
         * @param callNumNum 呼叫个数
         */
        void onStart(String callNum, int callNumNum);

        /**
         * @param callNumNum 呼叫个数
         */
        void onEnd(String callNum, int callNumNum);
    }

    /**
     * Payload carried by CallNumVoicePlayMessage: the number and how many times it has been
     * broadcast.
     */
    public static class CallNumVoicePlayBean implements Serializable {
        private static final long serialVersionUID = -2495694659806717511L;
        private String callNum;
        private int callNumNum;

        public String getCallNum() {
            return callNum;
        }

        public int getCallNumNum() {
            return callNumNum;
        }

        public void setCallNum(String callNum) {
            this.callNum = callNum;
        }

        public void setCallNumNum(int callNumNum) {
            this.callNumNum = callNumNum;
        }
    }

    /**
     * Carries a clip path; type 107 asks for playback and type 108 reports an end.
     */
    public static class VoicePlayMessage extends BaseEvent<String> {
    }

    /**
     * Carries a flag; with type 109, true resumes the cycle and false stops it.
     */
    public static class AutomaticVoicePlayMessage extends BaseEvent<Boolean> {
    }

    /**
     * Carries a CallNumVoicePlayBean; type 105 asks for a call and type 106 reports one finished.
     */
    public static class CallNumVoicePlayMessage extends BaseEvent<CallNumVoicePlayBean> {
    }
}
