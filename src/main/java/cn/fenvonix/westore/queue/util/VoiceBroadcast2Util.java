/*
 * Plays queue announcements on one ExoPlayer and decides which of three kinds may run: call-number
 * announcements built from one voice file per character, single voice files, and a timed automatic
 * loop. playState records which kind started last and playing says whether it is active, and
 * together they set the priority: a call-number round stops a manual voice or the loop, a manual
 * voice stops the loop but yields to call numbers, and the loop only starts when nothing else
 * plays. A call-number session runs callNumPlay, requestCallNumVoices, playCallNumVoices, the
 * player's end or error, then onCallNumPlayDone, and repeats until every entry's played count
 * reaches its total, after which endCallNum restarts the loop. Requests also arrive as bus events
 * 105, 107 and 109, and results leave as events 106 and 108.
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
import com.cyredex.retail.westore.base.config.AppConfig;
import com.cyredex.retail.westore.base.widget.IconToast;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * @desc 语音播报工具类
 */
public class VoiceBroadcast2Util implements Player.EventListener, EventReceiver {
    /**
     * Voice file code of the closing clip that is appended once after all call numbers in a round.
     */
    private static final String TAIL_VOICE_CODE = "TAIL";
    private static final String TAG = "VoiceBroadcast";
    /**
     * Asset clip used as a gap: once after each call number and twice after each automatic voice
     * file.
     */
    private static final String PAUSE_AUDIO_URI = "asset:///pause.mp3";
    /** 播放叫号状态 */
    private static final int STATE_CALL_NUM = 1;
    /** 播放自动化语音状态 */
    private static final int STATE_AUTOMATIC = 2;
    /** 播放语音状态 */
    private static final int STATE_VOICE = 3;
    /**
     * Filled by getInstance; the constructor is public as well, and each instance it builds owns
     * its own player and bus registration.
     */
    private static VoiceBroadcast2Util instance;
    private final SimpleExoPlayer player;
    private Context context;
    private final ConcatenatingMediaSource concatSource;
    private ProgressiveMediaSource tailSource;
    private final ProgressiveMediaSource.Factory mediaSourceFactory;
    private List<MediaSource> automaticSources = new ArrayList<>();
    /**
     * Keyed by call number id. Being a TreeMap, each round queues call numbers in ascending id
     * order, so ids 7 and 3 are announced as 3 then 7. Entries stay after their counts are used up
     * until they are removed or cleared.
     */
    private Map<Integer, CallNumInfo> callNumMap = new TreeMap<>();
    /**
     * Ids queued in the current round. It is rebuilt at the start of every playCallNumVoices, and
     * updateCallNumResult uses it to credit only those entries.
     */
    private List<Integer> callNumIds = new ArrayList<>();
    private CallNumListener listener;
    private VoicePlayCallback callback;
    /**
     * One of the STATE_* values, or 0 before any playback. It is read with playing to decide what
     * may interrupt what and which branch the player's end and error callbacks take.
     */
    private int playState = 0;
    private boolean playing = false;
    /**
     * Built with no looper argument, so cycleRunnable runs on the looper of the thread that
     * created this object.
     */
    private Handler handler = new Handler();
    private final EventBus eventBus;
    private String voicePath;
    /**
     * Set from the first callNumPlay until endCallNum or stopAllNumPlay. While it is set, new call
     * numbers only join callNumMap, and the next round picks them up because each round re-reads
     * the map.
     */
    private boolean callNumStarted;
    /**
     * True while cycleRunnable is posted and waiting. It lets voicePlayAutomaticCycle get past its
     * busy check, so a waiting run can be replaced with a fresh delay.
     */
    private boolean cyclePending;
    private Runnable cycleRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag is cleared first, so if a call number or manual voice is now playing the
            // call returns at the busy check. The loop then waits for that playback's end handler
            // to restart it.
            cyclePending = false;
            voicePlayAutomaticCycle(false);
        }
    };

    /**
     * Asks the server whether queue data exists. Only a successful TRUE answer goes on to fetch
     * the automatic voice list; false, null, unsuccessful or failed responses take the cancel
     * path, which only schedules the next try.
     */
    private void checkQueueData() {
        QueueDataRequest queueDataRequest = new QueueDataRequest();
        queueDataRequest.setCallback(new RequestCallback<QueueDataRequest, QueueDataBean>() {
            @Override
            public void onResponse(QueueDataRequest request, ResponseResult<QueueDataBean> cancellable) {
                QueueDataBean bean = cancellable.getValue();
                // 语音播报处理
                if (bean != null && bean.isSuccessful() && Boolean.TRUE.equals(bean.getData())) {
                    // 有数据按顺序语音播报
                    AppConfig.e(TAG, "queueDataRequest data: ");
                    requestAutomaticVoices();
                } else {
                    // 无数据停止播报
                    AppConfig.e(TAG, "queueDataRequest no data: ");
                    voicePlayAutomaticCycle(true);
                }
            }

            @Override
            public void onFailure(QueueDataRequest request, ErrorException exception) {
                AppConfig.e(TAG, "queueDataRequest onFailure: " + exception.getMessage());
                voicePlayAutomaticCycle(true);
            }
        });
        queueDataRequest.start();
    }

    /**
     * Fetches the automatic voice list with parameter 1. A successful non-empty list is handed to
     * playAutomaticVoices; an empty list or a failure schedules another try after the cycle delay.
     */
    private void requestAutomaticVoices() {
        VoiceFileListRequest voiceFileRequest = new VoiceFileListRequest();
        voiceFileRequest.setParam(1);
        voiceFileRequest.setCallback(new RequestCallback<VoiceFileListRequest, VoiceFileListInquireBean>() {
            @Override
            public void onResponse(VoiceFileListRequest request, ResponseResult<VoiceFileListInquireBean> cancellable) {
                VoiceFileListInquireBean bean = cancellable.getValue();
                // 语音播报处理
                if (bean != null && bean.isSuccessful() && bean.getData() != null && bean.getData().size() > 0) {
                    // 有数据按顺序语音播报
                    AppConfig.e(TAG, "voiceAutomaticCycleRequest data: ");
                    playAutomaticVoices(bean.getData());
                } else {
                    // 无数据停止播报
                    AppConfig.e(TAG, "voiceAutomaticCycleRequest no data: ");
                    voicePlayAutomaticCycle(true);
                }

            }

            @Override
            public void onFailure(VoiceFileListRequest request, ErrorException exception) {
                AppConfig.e(TAG, "voiceAutomaticCycleRequest onFailure: " + exception.getMessage());
                voicePlayAutomaticCycle(true);
            }
        });
        voiceFileRequest.start();
    }

    /**
     * Closes a call-number session: it resets both flags, reports the final counts to the listener
     * and as event 106, then calls voicePlayAutomaticCycle(false). With playing now false, that
     * call starts the automatic loop at once if the loop is enabled.
     */
    private void endCallNum() {
        AppConfig.e(TAG, "voiceCallNumEnd callNum: " + callNumMap);
        callNumStarted = false;
        playing = false;
        if (listener != null) {
            AppConfig.e(TAG, "voiceCallNumEnd mListener onEnd: " + callNumMap);
            listener.onEnd(callNumMap);
        }
        postCallNumMsg(callNumMap);
        voicePlayAutomaticCycle(false);
    }

    /**
     * Fetches the call-number voice list with parameter 3. Failures and empty lists still go to
     * playCallNumVoices, with null, so its pending-count check and failure accounting run.
     */
    private void requestCallNumVoices() {
        VoiceFileListRequest voiceFileRequest = new VoiceFileListRequest();
        voiceFileRequest.setParam(3);
        voiceFileRequest.setCallback(new RequestCallback<VoiceFileListRequest, VoiceFileListInquireBean>() {
            @Override
            public void onResponse(VoiceFileListRequest request, ResponseResult<VoiceFileListInquireBean> cancellable) {
                VoiceFileListInquireBean bean = cancellable.getValue();
                // 语音播报处理
                if (bean != null && bean.isSuccessful() && bean.getData() != null && bean.getData().size() > 0) {
                    playCallNumVoices(bean.getData());
                } else {
                    playCallNumVoices(null);
                }
            }

            @Override
            public void onFailure(VoiceFileListRequest request, ErrorException exception) {
                playCallNumVoices(null);
            }
        });
        voiceFileRequest.start();
    }

    /**
     * @param context 上下文
     */
    public static VoiceBroadcast2Util getInstance(Context context) {
        // Only the context passed on the first call is kept, and later contexts are ignored. The
        // second null check inside the lock stops two threads that both saw null from each
        // building a player.
        if (instance == null) {
            synchronized (VoiceBroadcast2Util.class) {
                if (instance == null) {
                    instance = new VoiceBroadcast2Util(context);
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     */
    public VoiceBroadcast2Util(Context context) {
        // Builds the player, the shared concatenating source and a progressive source factory
        // whose data sources use the user agent "QueueApplication". It then subscribes to player
        // events and registers on the event bus with the application context.
        this.context = context;
        player = new SimpleExoPlayer.Builder(context).build();
        concatSource = new ConcatenatingMediaSource();
        DefaultDataSourceFactory dataSource = new DefaultDataSourceFactory(context, "QueueApplication");
        mediaSourceFactory = new ProgressiveMediaSource.Factory(dataSource);
        player.addListener(this);
        eventBus = new EventBus();
        eventBus.register(BaseApp.newInstance().getContext(), this);
    }

    private Map getCallNumMap() {
        return callNumMap;
    }

    /**
     * 开始播报叫号
     */
    public void callNumPlay(int callNumId, String callNum, CallNumListener listener) {
        // The entry is added or its total raised before anything else, so a call made during a
        // running session still counts. The stored listener is always replaced, and a null one, as
        // sent for event 105, clears the previous listener.
        AppConfig.e(TAG, "callNumPlay: " + callNum);
        addCallNum(callNumId, callNum);
        this.listener = listener;
        if (callNumStarted) {
            return;
        }
        callNumStarted = true;
        // 已经在播报直接返回
        if (playing && playState == STATE_CALL_NUM) {
            return;
        }

        // Starts the first round. Later rounds are started by onCallNumPlayDone through
        // restartCallNum.
        requestCallNumVoices();
    }

    /**
     * 叫号是否在启动中
     */
    public boolean isStartCallNum() {
        return callNumStarted;
    }

    /**
     * 循环播放语音
     * @param cancel  是否取消
     */
    public void voicePlayAutomaticCycle(boolean cancel) {
        // 是否正在语音播报
        if ((playState == STATE_CALL_NUM || playState == STATE_VOICE) && playing && !cyclePending) {
            // Reached only when a call number or manual voice is playing and no run is waiting.
            // The loop is left for that playback's end handler to resume.
            AppConfig.e(TAG, "voicePlay voicePlay callNuming: " + (playState == STATE_CALL_NUM) + ",voice:" + (playState == STATE_VOICE));
            return;
        }

        // 判断是否启动自动化语音
        boolean automaticPlay = QueueSettings.loadAutomaticPlay();
        // The setting and mode are read on every call, so changes apply at the next cycle. Mode
        // value 6 requests the voice list directly, and any other mode checks queue data first.
        // With automatic play off, nothing is scheduled or started.
        int automaticPlayModel = QueueSettings.loadAutomaticPlayMode();
        if (automaticPlay) {
            // 启动
            if (cancel || playing) {
                // 取消
                handler.removeCallbacks(cycleRunnable);
                // 自动化播报间隔
                int automaticPlayCycleTime = QueueSettings.loadAutomaticPlayCycleTime();
                // Any waiting run is removed before posting, so this path leaves at most one run
                // queued. The delay setting is in seconds, so 30 gives 30000 ms.
                cyclePending = true;
                handler.postDelayed(cycleRunnable, automaticPlayCycleTime * 1000);
            } else {
                // 播放策略判断
                if (automaticPlayModel == 6) {
                    // 系统设置的语音
                    requestAutomaticVoices();
                } else {
                    // 系统呼叫器策略
                    checkQueueData();
                }
            }
        }
    }

    /**
     * Routes the end of playback to the handler for whichever kind is current, which is why every
     * start path sets playState before prepare.
     */
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        AppConfig.e(TAG,"onPlaybackStateChanged: "+playbackState);
        // A call-number round that ends normally counts as a success for each id queued in it. A
        // manual voice clears playing, resumes the loop and then reports its end. An automatic
        // queue clears playing and schedules the next run.
        if (playbackState == Player.STATE_ENDED) {
            if (playState == STATE_CALL_NUM) {
                //播放叫号结束
                //叫号播放结束 更新状态
                onCallNumPlayDone(true,-1,true);
            } else if (playState == STATE_VOICE) {
                playing = false;
                // 播放完成
                voicePlayAutomaticCycle(false);
                // 语音播报结束
                notifyVoiceEnd(voicePath, callback);
            } else  if (playState == STATE_AUTOMATIC) {
                playing = false;
                voicePlayAutomaticCycle(true);
            }
        } else if(playbackState == Player.STATE_IDLE){
            // An idle state while automatic playback is current is handled like its end: playing
            // is cleared and the next run is scheduled.
            if (playState == STATE_AUTOMATIC) {
                playing = false;
                voicePlayAutomaticCycle(true);
            }
        }
    }

    /**
     * Shows a bad-file toast and then dispatches like a normal end. A call-number round is instead
     * counted as failed, and the true flag limits that count to the ids queued in the round.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        AppConfig.e(TAG,"onPlayerError: "+error.getMessage());
        // 语音文件损坏
        IconToast.makeIconText(context, context.getString(R.string.voice_broadcas_bad_file), 4).show();
        if (playState == STATE_CALL_NUM) {
            onCallNumPlayDone(false,-1,true);
        } else if (playState == STATE_VOICE) {
            playing = false;
            // 播放完成
            voicePlayAutomaticCycle(false);
            // 语音播报结束
            notifyVoiceEnd(voicePath, callback);
        } else  if (playState == STATE_AUTOMATIC) {
            playing = false;
            voicePlayAutomaticCycle(true);
        }
    }

    @Override
    public void onReceiveEvent(Object event) {
        // Bus requests: code 109 starts the loop with a delay when its extra is true and stops it
        // when false, 107 plays a voice path with no callback, and 105 queues a call number with
        // no listener.
        if (event instanceof VoiceBroadcast2Util.AutomaticVoicePlayMessage) {
            AutomaticVoicePlayMessage audioPlayMessage = (AutomaticVoicePlayMessage) event;
            int eventType = audioPlayMessage.getEventType();
            Boolean automaticPlay = audioPlayMessage.getExtra();
            switch (eventType) {
                case 109:
                    // 循环播放
                    if (automaticPlay) {
                        voicePlayAutomaticCycle(true);
                    } else {
                        stopAutomaticCycle();
                    }
                    break;
            }
        } else if (event instanceof VoiceBroadcast2Util.VoicePlayMessage) {
            VoiceBroadcast2Util.VoicePlayMessage audioPlayMessage = (VoiceBroadcast2Util.VoicePlayMessage) event;
            int eventType = audioPlayMessage.getEventType();
            String voicePath = audioPlayMessage.getExtra();
            switch (eventType) {
                case 107:
                    voicePlay(voicePath, null);
                    break;
            }
        } else if (event instanceof VoiceBroadcast2Util.CallNumVoicePlayMessage) {
            VoiceBroadcast2Util.CallNumVoicePlayMessage audioPlayMessage = (VoiceBroadcast2Util.CallNumVoicePlayMessage) event;
            int eventType = audioPlayMessage.getEventType();
            VoiceBroadcast2Util.CallNumPlayMessage callNumPlayMessage = audioPlayMessage.getExtra();
            switch (eventType) {
                case 105:
                    callNumPlay(callNumPlayMessage.getCallNumId(), callNumPlayMessage.getCallNum(), null);
                    break;
            }
        }
    }

    /**
     * Opens an AssetDataSource on the pause clip only to get its resolved uri, builds one media
     * source from it and adds that same source num times to the shared queue. If opening the asset
     * throws, the exception is logged and nothing is added.
     */
    public void setpause(int num) {
        try {
            DataSpec dataSpec = new DataSpec(Uri.parse(PAUSE_AUDIO_URI));
            final AssetDataSource assetDataSource = new AssetDataSource(context);
            assetDataSource.open(dataSpec);
            DataSource.Factory factory = new DataSource.Factory() {
                @Override
                public DataSource createDataSource() {
                    return assetDataSource;
                }
            };
            ProgressiveMediaSource audioSource = mediaSourceFactory.createMediaSource(MediaItem.fromUri(factory.createDataSource().getUri()));
            for (int i = 0; i < num; i++) {
                concatSource.addMediaSource(audioSource);
            }
        } catch (Exception e) {
            AppConfig.e(TAG,"setpause exception: " + e.getMessage());
        }
    }

    /**
     * Same as the other overload, but appends the pause source to the given list rather than the
     * shared queue.
     */
    public void setpause(int num, List<MediaSource> sourceList) {
        try {
            DataSpec dataSpec = new DataSpec(Uri.parse(PAUSE_AUDIO_URI));
            final AssetDataSource assetDataSource = new AssetDataSource(context);
            assetDataSource.open(dataSpec);
            DataSource.Factory factory = new DataSource.Factory() {
                @Override
                public DataSource createDataSource() {
                    return assetDataSource;
                }
            };
            ProgressiveMediaSource audioSource = mediaSourceFactory.createMediaSource(MediaItem.fromUri(factory.createDataSource().getUri()));
            for (int i = 0; i < num; i++) {
                sourceList.add(audioSource);
            }
        } catch (Exception e) {
            AppConfig.e(TAG,"setpause exception: " + e.getMessage());
        }
    }

    /**
     * 停止所有叫号播放
     */
    public void stopAllNumPlay() {
        // 停止叫号播放
        if (playState == STATE_CALL_NUM && playing) {
            // Only an active call-number playback is stopped: pending entries are dropped and both
            // flags reset. The voicePlayAutomaticCycle(false) call that follows then starts the
            // automatic loop at once when it is enabled and nothing plays.
            player.stop();
            clearCallNumMap();
            callNumStarted = false;
            playing = false;
        }
        //  关闭循环播放
        voicePlayAutomaticCycle(false);
    }

    /**
     * 停止循环播放
     */
    public void stopAutomaticCycle() {
        // 停止循环播放
        if (playState == STATE_AUTOMATIC && playing) {
            // The player is stopped only when automatic playback is current. The waiting run is
            // removed either way.
            player.stop();
        }
        // 关闭循环播放
        handler.removeCallbacks(cycleRunnable);
    }

    /**
     * 停止单个叫号
     */
    public void stopNumPlay(int callNumId) {
        //移除callNumId
        removeCallNum(callNumId);
        // A removed entry is no longer counted or queued in later rounds, but audio already queued
        // for the current round still plays.
        AppConfig.e(TAG, "stopNumPlay: " + callNumMap);
    }

    /**
     * 播放单个语音文件，叫号中时不播放，直接通知播报结束
     */
    public void voicePlay(String voicePath, VoicePlayCallback callback) {
        // 语音文件是否存在
        if (!isVoiceFileExist(voicePath)) {
            // A missing file still ends with onEnd and event 108, so callers waiting for an end
            // are never left hanging.
            AppConfig.e(TAG, "voicePlay isVoiceFile: " + voicePath);
            // 没有配置语音播报
            IconToast.makeIconText(context, context.getString(R.string.voice_broadcas_no_file), 4).show();
            // 通知语音播报结束
            notifyVoiceEnd(voicePath, callback);

            return;
        }
        // Call numbers have priority: the voice is skipped and its end is reported at once.
        if (playState == STATE_CALL_NUM && playing) {
            // 叫号中
            AppConfig.e(TAG, "voicePlay voicePlay callNuming: " + (playState == STATE_CALL_NUM));
            // 通知语音播报结束
            notifyVoiceEnd(voicePath, callback);
            return;
        }
        // 停止循环播放
        handler.removeCallbacks(cycleRunnable);
        // Interrupting an earlier voice reports that voice's end only when its path differs.
        // Replaying the same path replaces the old callback without an end notice.
        if (playing) {
            if (!voicePath.equals(this.voicePath)) {
                //当前正在播放的取消后续回调
                notifyVoiceEnd(this.voicePath, this.callback);
            }
            player.stop();
        }
        // 赋值语音播报回调及播报文件
        this.callback = callback;
        this.voicePath = voicePath;

        // The shared queue is replaced with this single file.
        concatSource.clear();
        ProgressiveMediaSource audioSource = mediaSourceFactory.createMediaSource(MediaItem.fromUri(voicePath));
        concatSource.addMediaSource(audioSource);

        // setPlayWhenReady comes before prepare, so playback starts as soon as the source is
        // ready. PlaybackParameters(1) means normal speed.
        player.setPlayWhenReady(true);
        player.setMediaSource(concatSource);
        PlaybackParameters playbackParameters = new PlaybackParameters(1);
        player.setPlaybackParameters(playbackParameters);
        // Set before prepare so the end and error callbacks take the voice branch.
        playState = STATE_VOICE;
        playing = true;
        player.prepare();
    }

    /**
     * Builds one round of audio for every entry still owed plays, in id order. Each entry
     * contributes its character clips and a pause, repeated voiceNum times, and the round closes
     * with the tail clip. Any missing file aborts the round through onCallNumPlayDone, which
     * counts the failure and starts another round.
     */
    private synchronized void playCallNumVoices(List<AudioEntity> dataList) {
        AppConfig.e(TAG, "voiceCallNum mCallNumMap: " + callNumMap);
        callNumIds.clear();
        // 是否播放
        boolean isPaley = false;
        // An entry is owed plays while totalNum > currentNum: totalNum 2 with currentNum 1 keeps
        // it, and 2 with 2 does not. When no entry is owed plays, the session ends.
        for (Map.Entry<Integer, CallNumInfo> entry  : callNumMap.entrySet()) {
            CallNumInfo callNum = entry.getValue();
            // 判断是否播放
            if (callNum.getTotalNum() > callNum.getCurrentNum()) {
                // 全部的叫号数要大于已经播放的叫号数，则还有需要播放的叫号数
                isPaley = true;
            }
        }

        AppConfig.e(TAG, "voiceCallNum isPaley: " + isPaley);
        if (!isPaley) {
            // 叫号全部播放完，则结束播放
            // 结束播放
            endCallNum();
            return;
        }

        // A null or empty list comes from a failed or empty fetch. Passing -1 with false counts a
        // failure on every entry in the map, so repeated failures still use up each entry's total.
        if (dataList == null || dataList.size() == 0) {
            AppConfig.e(TAG, "voiceCallNum data: " + (dataList == null ? "null" : dataList.size()));
            // 播放语音文件不存在
            IconToast.makeIconText(context, context.getString(R.string.voice_broadcas_no_file), 4).show();
            // 提示叫号语音文件
            onCallNumPlayDone(false,-1, false);
            return;
        }
        // 停止循环播放
        handler.removeCallbacks(cycleRunnable);
        // A running call-number playback is stopped here. A manual voice that is playing is
        // stopped and its end is notified.
        if (playing && playState == STATE_CALL_NUM) {
            player.stop();
        } else if (playing && playState == STATE_VOICE) {
            player.stop();
            playing = false;
            notifyVoiceEnd(voicePath, callback);
        }

        // Cleared only after the checks above pass, so a round that ends early leaves the previous
        // queue untouched.
        concatSource.clear();

        // 叫号次数
        int voiceNum = QueueSettings.loadVoiceNum();

        // Holds one list reference per repeat of each call number, later added to the queue in
        // order.
        List<List<MediaSource>> concatSources = new ArrayList<>();
        // Each queued id first gets an empty value and receives its call number text once its
        // sources are complete.
        Map<Integer, String> stringMap = new HashMap<>(100);
        for (Map.Entry<Integer, CallNumInfo> entry  : callNumMap.entrySet()) {
            int callNumId = entry.getKey();
            CallNumInfo value = entry.getValue();
            String callNum = value.getCallNum();
            // 全部的叫号数要大于已经播放的叫号数，则还有需要播放的叫号数
            if (value.getTotalNum() <= value.getCurrentNum()) {
                // 该叫号已经全部播放完成
                continue;
            }
            AppConfig.e(TAG, "voiceCallNum callNumId: " + callNumId + ",callNum:" + callNum);

            stringMap.put(callNumId, "");
            List<MediaSource> callNumSourceList = new ArrayList<>();

            // 分割叫号
            String[] split = callNum.split("");

            // Splitting on the empty pattern gives one string per character, so "A12" gives "A",
            // "1", "2", and any empty piece is skipped. Each character is compared with every
            // entry's voice file code, so the sources follow the character order.
            for (int i = 0; i < split.length; i++) {
                // 循环每一个叫号的码
                String callNumKye = split[i];
                if (TextUtils.isEmpty(callNumKye))  {
                    // 跳过空字符开始
                    continue;
                };
                // 查找语音协议检测音频
                for (AudioEntity audioEntity : dataList) {
                    // 服务器返回
                    String fileName = audioEntity.getVoiceFileCode();
                    if (callNumKye.equals(fileName)) {
                        String path = audioEntity.getAudioPath();

                        String audioName = audioEntity.getAudioName();
                        // 查询到语音文件路径

                        if (isVoiceFileExist(path)) {
                            // 语音文件存在
                            ProgressiveMediaSource audioSource = mediaSourceFactory.createMediaSource(MediaItem.fromUri(path));
                            // 保存单个叫号的资源队列
                            callNumSourceList.add(audioSource);
                        } else {
                            // A matching code whose file is missing aborts the whole round and
                            // counts a failure only for this id.
                            AppConfig.e(TAG, "voiceCallNum isVoiceFile: " + audioName);
                            // 音频文件损坏
                            String format = String.format(context.getString(R.string.voice_broadcas_lack_file_specify), audioName);
                            IconToast.makeIconText(context, format, 4).show();

                            // 提示叫号语音文件
                            onCallNumPlayDone(false, callNumId, false);
                            return;
                        }
                    }
                }
            }
            AppConfig.e(TAG, "voiceCallNum callNum: " + callNum.length() + ",callNumSourceList:" + callNumSourceList.size());
            // Every character must yield exactly one source, so "A12" needs 3. This is checked
            // before the pause is appended, and a mismatch counts a failure for this id and aborts
            // the round.
            if (callNum.length() != callNumSourceList.size()) {
                // 单个叫号语音文件不全
                String format = context.getString(R.string.voice_broadcas_lack_file);
                IconToast.makeIconText(context, format, 4).show();

                // 提示叫号语音文件
                onCallNumPlayDone(false, callNumId, false);
                return;
            }
            // A zero-source list also counts a failure for this id and aborts the round.
            if (callNumSourceList.size() == 0)  {
                AppConfig.e(TAG, "voiceCallNum callNumSourceList: " + callNumSourceList.size());
                // 播放语音文件不存在
                IconToast.makeIconText(context, context.getString(R.string.voice_broadcas_call_num_no_file), 4).show();
                // 提示叫号语音文件
                onCallNumPlayDone(false,callNumId,false);
                return;
            }
            // 把每一个叫号的语音资源集合添加到总叫号列表
            for (int i = 0; i < voiceNum; i++) {
                // The same list object is added voiceNum times, so the pause appended just after
                // appears in every repeat. With voiceNum 2, "A1" plays A, 1, pause, A, 1, pause.
                concatSources.add(callNumSourceList);
            }

            setpause(1, callNumSourceList);
            stringMap.put(callNumId, callNum);
            // Only ids recorded here are credited when the round ends or fails with the
            // queued-only flag.
            callNumIds.add(callNumId);
        }

        AppConfig.e(TAG, "voiceCallNum map: " + stringMap);
        // An id left with an empty value counts a failure for the ids queued so far and aborts the
        // round.
        for (Map.Entry<Integer, String> entry : stringMap.entrySet()) {
            // 单个叫号语音文件不全
            Integer key = entry.getKey();
            String value = entry.getValue();
            if (TextUtils.isEmpty(value)) {
                // 单个叫号的语音是不全的
                String format = context.getString(R.string.voice_broadcas_lack_file);
                IconToast.makeIconText(context, format, 4).show();

                // 提示叫号语音文件
                onCallNumPlayDone(false, key, true);
                return;
            }
        }

        // Call numbers enter the queue in id order, each repeated as built above.
        for (List<MediaSource> sources : concatSources) {
            concatSource.addMediaSources(sources);
        }

        // 添加封尾叫号
        tailSource = null;
        // Every entry coded TAIL whose file exists is appended, and tailSource keeps the last one.
        // A TAIL entry with a missing file aborts the round as a failure for the queued ids.
        for (AudioEntity audioEntity : dataList) {
            String fileName = audioEntity.getVoiceFileCode();
            if (TAIL_VOICE_CODE.equals(fileName)) {
                String path = audioEntity.getAudioPath();
                String audioName = audioEntity.getAudioName();
                if (isVoiceFileExist(path)) {
                    // 语音文件存在
                    tailSource = mediaSourceFactory.createMediaSource(MediaItem.fromUri(path));
                    concatSource.addMediaSource(tailSource);

                } else {
                    AppConfig.e(TAG, "voiceCallNum isVoiceFile: " + audioName);
                    // 音频文件损坏
                    String format = String.format(context.getString(R.string.voice_broadcas_lack_file_specify), audioName);
                    IconToast.makeIconText(context, format, 4).show();

                    // 提示叫号语音文件
                    onCallNumPlayDone(false, -1, true);
                    return;
                }
            }
        }

        // A round without any tail clip still plays; only a warning toast is shown.
        if (tailSource == null) {
            // 音频文件封尾未配置
            AppConfig.e(TAG, "voiceCallNum isVoiceFile mConcatenatingMediaSource: " );
            String tailFormat = String.format(context.getString(R.string.voice_broadcas_lack_file_specify), context.getString(R.string.voice_broadcas_call_num_no_file_ending));
            IconToast.makeIconText(context, tailFormat, 4).show();
        }

        player.setPlayWhenReady(true);
        player.setMediaSource(concatSource);
        PlaybackParameters playbackParameters = new PlaybackParameters(1);
        player.setPlaybackParameters(playbackParameters);
        // Set before prepare so end and error callbacks take the call-number branch.
        playState = STATE_CALL_NUM;
        playing = true;
        if (listener!=null) {
            AppConfig.e(TAG, "voiceCallNum mListener onStart: ");
            // The listener hears onStart before prepare, with the same map that is later passed to
            // onEnd.
            listener.onStart(callNumMap);
        }
        player.prepare();
    }

    /**
     * Each new round re-fetches the voice list, so files added meanwhile are used.
     */
    private void restartCallNum() {
        requestCallNumVoices();
    }

    /**
     * Every existing file is followed by two pause clips. For example two files give
     * file1,pause,pause,file2,pause,pause.
     */
    private void playAutomaticVoices(List<AudioEntity> audioEntityList) {
        // The loop never interrupts other playback: with anything playing, this run is dropped,
        // and the end of that playback restarts the loop.
        if (playing) {
            AppConfig.e(TAG, "voiceAutomaticCycle isPlaying:" + playing);
            return;
        }
        // 清空上次播放队列
        automaticSources.clear();
        concatSource.clear();
        if (audioEntityList != null && audioEntityList.size() > 0) {
            // 遍历播放音频文件，不存在的跳过
            for (AudioEntity audioEntity : audioEntityList) {
                String path = audioEntity.getAudioPath();
                // Missing files are skipped silently, and each file that exists is followed by two
                // pause clips.
                if (isVoiceFileExist(path)) {
                    // 语音文件存在
                    ProgressiveMediaSource audioSource = mediaSourceFactory.createMediaSource(MediaItem.fromUri(path));
                    // 添加播放队列
                    automaticSources.add(audioSource);

                    setpause(2, automaticSources);
                }
            }
        }

        // 判断当前是否需要继续或添加播放队列
        if (automaticSources.size() != 0 && !playing) {
            // 添加语音自动播放队列
            concatSource.addMediaSources(automaticSources);

            // setPlayWhenReady before prepare starts playback as soon as the source is ready, at
            // normal speed.
            player.setPlayWhenReady(true);
            player.setMediaSource(concatSource);
            PlaybackParameters playbackParameters = new PlaybackParameters(1);
            player.setPlaybackParameters(playbackParameters);
            // 设置播放状态
            playState = STATE_AUTOMATIC;
            playing = true;
            player.prepare();
        } else {
            AppConfig.e(TAG, "voiceAutomaticCycle: " + automaticSources.size() + ",isPlaying:" + playing);
        }
    }

    /**
     * Reports a voice's end to its callback, when one is set, and always as event 108 on the bus.
     */
    private void notifyVoiceEnd(String voicePath, VoicePlayCallback callback) {
        if (callback != null) {
            callback.onEnd(voicePath);

        }
        postVoiceMsg(voicePath);
    }

    /**
     * isFile is already false for a missing path or a directory, so only existing regular files
     * pass.
     */
    private boolean isVoiceFileExist(String path) {
        File audioFile = new File(path);
        return audioFile.isFile() && audioFile.exists();
    }

    /**
     * Event 106 carries the call-number map with its counts after each round and at the end of a
     * session.
     */
    private void postCallNumMsg(Map<Integer, CallNumInfo> callNumMap) {
        AppConfig.e(TAG, "postCallNumMsg: " + callNumMap);
        CallNumVoicePlayCallbackMessage audioMessage = new CallNumVoicePlayCallbackMessage();
        audioMessage.setEventType(106);
        audioMessage.setExtra(callNumMap);
        eventBus.post(audioMessage);
    }

    /**
     * Credits results for one round. A success adds one to currentNum and successNum of each
     * queued id. A failure with id -1 adds one to currentNum and failNum of the queued ids when
     * isAddPlay is true, or of every entry when it is false. A failure with a real id touches only
     * that entry. For example, with entries 3 and 7 where only 3 was queued, a round that ends
     * normally moves 3 from 0/2 to 1/2 and leaves 7 as it was.
     */
    private void updateCallNumResult(boolean isPalySuccess, int failCallNumId, boolean isAddPlay) {
        for (Map.Entry<Integer, CallNumInfo> entry : callNumMap.entrySet()) {
            Integer key = entry.getKey();
            CallNumInfo value = entry.getValue();
            // 未播放的叫号进行播放结果统计
            if (isPalySuccess) {
                // 判断叫号
                for (Integer integer : callNumIds) {
                    if ((int) key == (int)integer) {
                        value.setCurrentNum(value.getCurrentNum() + 1);
                        value.setSuccessNum(value.getSuccessNum() + 1);
                    }
                }
            } else {
                //  重新播报的本次失败的数量不计入
                if (failCallNumId == -1) {
                    // 是否需要插入播报
                    if (isAddPlay) {
                        // 判断叫号
                        for (Integer integer : callNumIds) {
                            if ((int) key == (int)integer) {
                                value.setCurrentNum(value.getCurrentNum() + 1);
                                value.setFailNum(value.getFailNum() + 1);
                            }
                        }

                    } else {
                        value.setCurrentNum(value.getCurrentNum() + 1);
                        value.setFailNum(value.getFailNum() + 1);
                    }
                } else {
                    // 只记录当前失败的叫号
                    if ((int) key == failCallNumId) {
                        // The map holds each id once, so the loop can stop after its only match.
                        value.setCurrentNum(value.getCurrentNum() + 1);
                        value.setFailNum(value.getFailNum() + 1);
                        break;
                    }
                }

            }

        }
    }

    /**
     * Empty text is rejected with a toast and no entry is made. An existing id gets its total
     * raised and keeps its first text; a new id starts with a total of 1 and zero counts. Calling
     * id 4 twice before its round gives a total of 2, so it is announced in two rounds.
     */
    private synchronized void addCallNum(int callNumId,String callNum) {
        // 检测叫号是否出错
        if (TextUtils.isEmpty(callNum)) {
            AppConfig.e(TAG, "voiceCallNum callNum: " + callNum);
            // 播放语音文件不存在
            IconToast.makeIconText(context, context.getString(R.string.voice_broadcas_call_num_error), 4).show();
            return;
        }

        boolean state = false;
        for (Map.Entry<Integer, CallNumInfo> entry  : callNumMap.entrySet()) {
            Integer key = entry.getKey();
            if (key.equals(callNumId)) {
                // 叫号已存在，增加叫号总次数
                CallNumInfo callNum1 = entry.getValue();
                callNum1.setTotalNum(callNum1.getTotalNum() + 1);
                state = true;
            }
        }

        if (!state) {
            CallNumInfo nowCallNum = new CallNumInfo();
            nowCallNum.setTotalNum(1);
            nowCallNum.setCallNum(callNum);
            callNumMap.put(callNumId, nowCallNum);
        }
    }

    private void removeCallNum(Integer callNumId) {
        callNumMap.remove(callNumId);
    }

    /**
     * Every round, good or failed, lands here. The counts are updated first, so the next round's
     * pending check sees them.
     */
    private void onCallNumPlayDone(boolean isPalySuccess, int errorCallNumId, boolean isAddPlay) {
        AppConfig.e(TAG, "voiceCallNum isPalySuccess: " + isPalySuccess + ",failCallNumId:" + errorCallNumId+",isAddPlay:"+isAddPlay);

        // 播放结果统计
        updateCallNumResult(isPalySuccess, errorCallNumId, isAddPlay);

        // While the map has entries, interim counts go to the listener and as event 106 and a new
        // round is fetched; playCallNumVoices ends the session once nothing is owed. An empty map,
        // after removals or a clear, ends the session here.
        if (callNumMap.size() > 0) {
            // 有叫号，轮询播放
            if (listener != null) {
                AppConfig.e(TAG, "voiceCallNumPolling mListener onEnd: " + callNumMap);
                listener.onEnd(callNumMap);
            }
            postCallNumMsg(callNumMap);
            // 重新播报
            restartCallNum();
        } else {
            endCallNum();
        }

    }

    /**
     * 发送语音播报结束事件
     * @param voicePath 语音
     */
    private void postVoiceMsg(String voicePath) {
        // Event 108 carries the path of a voice that ended, failed, was skipped or was
        // interrupted.
        AppConfig.e(TAG, "postVoiceMsg: ");
        VoicePlayMessage audioMessage = new VoicePlayMessage();
        audioMessage.setEventType(108);
        audioMessage.setExtra(voicePath);
        eventBus.post(audioMessage);
    }

    /**
     * 清空叫号列表 主要是用于停止叫号使用
     *
     */
    private void clearCallNumMap() {
        // Drops every entry, so no later round finds anything owed.
        callNumMap.clear();
    }

    /**
     * The map overloads receive callNumMap when a round starts, after each round and at the end of
     * a session.
     */
    public interface CallNumListener {
        void onStart(Map<Integer, CallNumInfo> numInfoList);

        void onEnd(Map<Integer, CallNumInfo> callNumMap);

        void onStart(String callNum,int callId);

        void onEnd(String callNum,int callId);
    }

    /**
     * Receives the path once that voice ends, fails, is skipped or is replaced by another path.
     */
    public interface VoicePlayCallback {
        void onEnd(String voicePath);
    }

    /**
     * Carries a voice path: code 107 asks for playback and code 108 reports an end.
     */
    public static class VoicePlayMessage extends BaseEvent<String> {
    }

    /**
     * Carries the loop switch for code 109: true schedules a run and false stops the loop.
     */
    public static class AutomaticVoicePlayMessage extends BaseEvent<Boolean> {
    }

    /**
     * Carries a call number to queue for code 105.
     */
    public static class CallNumVoicePlayMessage extends BaseEvent<CallNumPlayMessage> {
    }

    /**
     * Carries the call-number map with counts for code 106.
     */
    public static class CallNumVoicePlayCallbackMessage extends BaseEvent<Map<Integer, CallNumInfo>> {
    }

    /**
     * Payload of event 105, read by onReceiveEvent to call callNumPlay.
     */
    public static class CallNumPlayMessage implements Serializable {
        private static final long serialVersionUID = 3350109517374191350L;
        /** 叫号id */
        private int callNumId;
        /** 叫号 */
        private String callNum;

        public String getCallNum() {
            return callNum;
        }

        public int getCallNumId() {
            return callNumId;
        }

        public void setCallNum(String callNum) {
            this.callNum = callNum;
        }

        public void setCallNumId(int callNumId) {
            this.callNumId = callNumId;
        }
    }

    /**
     * Per-id counters. Each round adds one to currentNum plus one of successNum or failNum, and
     * rounds keep being scheduled for the id while currentNum is below totalNum.
     */
    public static class CallNumInfo implements Serializable {
        private static final long serialVersionUID = 665930247422922708L;
        /** 叫号总规定次数 */
        private int totalNum;
        /** 叫号已播放次数 */
        private int currentNum;
        /** 叫号播放失败次数 */
        private int failNum;
        /** 叫号播放成功次数 */
        private int successNum;
        /** 叫号 */
        private String callNum;

        public String getCallNum() {
            return callNum;
        }

        public int getCurrentNum() {
            return currentNum;
        }

        public int getFailNum() {
            return failNum;
        }

        public int getSuccessNum() {
            return successNum;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setCallNum(String callNum) {
            this.callNum = callNum;
        }

        public void setCurrentNum(int currentNum) {
            this.currentNum = currentNum;
        }

        public void setFailNum(int failNum) {
            this.failNum = failNum;
        }

        public void setSuccessNum(int successNum) {
            this.successNum = successNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        @Override
        public String toString() {
            return "CallNumInfo{" +
                    "totalNum=" + totalNum +
                    ", currentNum=" + currentNum +
                    ", failNum=" + failNum +
                    ", successNum=" + successNum +
                    ", callNum='" + callNum + '\'' +
                    '}';
        }
    }

}
