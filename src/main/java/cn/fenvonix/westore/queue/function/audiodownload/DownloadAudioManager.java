/*
 * Fetches the call-number and broadcast voice lists for the current store and counter, asks a
 * filter request which entries still need files, downloads those files, and stores them with their
 * local paths through an insert request. A chain runs requestCallNum or requestVoiceAudio, then
 * voiceFilterFile, downloadVoiceFiles and insertVoiceFiles, and each step starts the next from its
 * asynchronous callback. Outcomes end in notifySuccess, notifyFail or notifyNotNet. The singleton
 * shares three pieces of state across these steps: the downloading flag, a toggle that decides
 * which start and end progress events are posted, and the audioEntities list that gathers filter
 * results. Progress goes out as DownloadMessage events on its own EventBus, which also delivers
 * MQTT voice events to onReceiveEvent.
 */
package cn.fenvonix.westore.queue.function.audiodownload;

import android.content.Context;
import android.text.TextUtils;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.core.request.RequestCallback;
import cn.fenvonix.core.request.ResponseResult;
import cn.fenvonix.downloader.entity.DownloadEntity;
import cn.fenvonix.downloader.log.Log;
import cn.fenvonix.westore.queue.QueueApplication;
import cn.fenvonix.westore.queue.ResourceIds.StringRes;
import cn.fenvonix.westore.queue.base.QueueHttpCallback;
import cn.fenvonix.westore.queue.dbmodel.entity.AudioEntity;
import cn.fenvonix.westore.queue.function.audiodownload.api.request.CallNumRequest;
import cn.fenvonix.westore.queue.function.audiodownload.api.request.MqttVoiceFilterFileRequest;
import cn.fenvonix.westore.queue.function.audiodownload.api.request.ReuseVoiceFilterFileRequest;
import cn.fenvonix.westore.queue.function.audiodownload.api.request.VoiceAudioRequest;
import cn.fenvonix.westore.queue.function.audiodownload.api.request.VoiceFilterFileRequest;
import cn.fenvonix.westore.queue.function.audiodownload.audio.bean.AudioReqBean;
import cn.fenvonix.westore.queue.function.audiodownload.audio.bean.AudioResBean;
import cn.fenvonix.westore.queue.function.audiodownload.audio.bean.VoiceFilterFileResBean;
import cn.fenvonix.westore.queue.function.setup.model.bean.VoiceFileListInsertBean;
import cn.fenvonix.westore.queue.model.db.audio.api.request.InsertVoiceAudioFileRequest;

import com.cyredex.retail.westore.base.BaseApp;
import com.cyredex.retail.westore.base.eventbus.BaseEvent;
import com.cyredex.retail.westore.base.eventbus.EventBus;
import com.cyredex.retail.westore.base.eventbus.EventReceiver;
import com.cyredex.retail.westore.base.log.LogUtils;
import com.cyredex.retail.westore.base.utils.DownLoadFileUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 获取文件，下载整合类
 */
public class DownloadAudioManager implements EventReceiver {
    private static final String TAG = "DownloadAudioUtil";
    /**
     * Bus that this manager registers on and that postProgress posts its DownloadMessage events
     * to.
     */
    private final EventBus eventBus;
    /**
     * Set by beginDownload and by every progress update, and cleared by the endDownload of any
     * notify method. While it is set, requestCallNum and requestVoiceAudio return at once without
     * calling back.
     */
    private boolean downloading = false;
    /**
     * Flipped by beginDownload and read by both beginDownload and endDownload. When audioRequest
     * runs its two phases back to back, only the first start (0%) and the last end (100%) are
     * posted. The stand-alone entry points clear it after beginDownload, so their single phase
     * posts both events.
     */
    private boolean toggle = false;
    private static DownloadAudioManager instance;

    /**
     * Registering with the application context lets the bus deliver events such as
     * MqttVoiceMessage to onReceiveEvent for the life of the singleton.
     */
    private DownloadAudioManager() {
        eventBus = new EventBus();
        eventBus.register(BaseApp.newInstance().getContext(), this);
    }

    /**
     * -------------------- 内部存取类 -----------------------------------------------------------
     */

    public static class DownloadBean implements Serializable {
        /**
         * Copy of the manager's downloading flag at the moment postProgress built the event.
         */
        private boolean isDownLoad;
        /**
         * Whole percent from 0 to 100, computed in postProgress.
         */
        private int progress;

        public int getProgress() {
            return progress;
        }

        public boolean isDownLoad() {
            return isDownLoad;
        }

        public void setDownLoad(boolean downLoad) {
            isDownLoad = downLoad;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        private static final long serialVersionUID = -2023745848304736824L;
    }

    /**
     * Posted by postProgress with event type 104 and a DownloadBean payload.
     */
    public static class DownloadMessage extends BaseEvent<DownloadBean> {
    }

    /**
     * Posted with type 1020 and the value true after an MQTT type-1006 voice download succeeds.
     */
    public static class UpdateVoiceMessage extends BaseEvent<Boolean> {

    }

    /**
     * Handled in onReceiveEvent, where event types 1005 and 1006 choose the filter type.
     */
    public static class MqttVoiceMessage extends BaseEvent<AudioResBean.AudioMqttBean> {
    }

    /**
     * Results from this class carry either a message text with code 0, or an empty message with a
     * StringRes id as the code.
     */
    public interface DownloadCallback {
        void onSuccss(String logMsg, int code);

        void onFail(String logMsg, int code);

        void onNotNet(String logMsg, int code);

        void onDownLoading(long total, long progress);
    }

    /**
     * -------------------- 对外提供的方法接口 -----------------------------------------------------------
     */

    public static DownloadAudioManager getInstance() {
        // Checked again inside the lock, so two threads racing past the first check still create
        // only one instance.
        if (instance == null) {
            synchronized (DownloadAudioManager.class) {
                if (instance == null) {
                    instance = new DownloadAudioManager();
                    Log.setLogImpl(null);
                }
            }
        }
        return instance;
    }


    /**
     * 获取加工播报语音文件和多播播报语音文件
     * 全量同步
     *
     * @param reuse    是否复用
     * @param callback 请求结果回调。
     */
    public void audioRequest(final boolean reuse, final boolean isSync, final DownloadAudioManager.DownloadCallback callback) {
        // Cleared only here, so during one run the list collects the filter results of both the
        // call-number phase and the voice phase.
        audioEntities.clear();
        // 请求呼叫语音
        requestCallNum(reuse, isSync, new DownloadCallback() {
            // notifySuccess calls endDownload before this runs, so downloading is already false
            // and the guard in requestVoiceAudio lets the second phase start. That phase always
            // downloads (isSync false) and receives the caller's callback. With isSync true, the
            // first phase only collects call-number entries, and the second phase then downloads
            // them together with its own.
            @Override
            public void onSuccss(String logMsg, int code) {
                //然后继续请求加工语音
                requestVoiceAudio(reuse, false, callback);
            }

            @Override
            public void onFail(String logMsg, int code) {
                notifyFail(callback, logMsg, code);
            }

            @Override
            public void onNotNet(String logMsg, int code) {
                notifyNotNet(callback, logMsg, code);
            }

            @Override
            public void onDownLoading(long total, long progress) {
                notifyProgress(callback, total, progress);
            }

        });
    }

    /**
     * 获取呼叫语音文件
     *
     * @param reuse    是否复用
     * @param callback 请求结果回调。
     */
    public void callNumRequest(final boolean reuse, final DownloadAudioManager.DownloadCallback callback) {
        // Captured before the call because requestCallNum sets downloading.
        boolean idle = !downloading;
        // 请求呼叫语音
        requestCallNum(reuse, false, callback);
        // Only when no download was running is toggle cleared after the call-number request is
        // issued. A stand-alone call-number sync then ends with its own 100% event instead of
        // acting as the first half of audioRequest.
        if (idle) {
            toggle = false;
        }
    }

    /**
     * 获取下载情况
     *
     * @return boolean
     */
    public boolean isDownLoading() {
        // True between a beginDownload and the endDownload triggered by the next notify method.
        return downloading;
    }

    /**
     * Mqtt加工播报
     */
    @Override
    public void onReceiveEvent(Object object) {
        // Only MqttVoiceMessage is handled; any other event object is ignored.
        if (object instanceof MqttVoiceMessage) {
            MqttVoiceMessage message = (MqttVoiceMessage) object;
            int eventType = message.getEventType();
            AudioResBean.AudioMqttBean bean = message.getExtra();
            if (bean != null && bean.getData() != null) {
                // Type 1005 filters with type 3 and no callback, so only the progress events show
                // the result.
                if (eventType == 1005) {  //加工
                    voiceMqttFilterFile(3, bean.getData(), null);
                } else if (eventType == 1006) {  //多播
                    // Type 1006 filters with type 0. On success it posts UpdateVoiceMessage 1020
                    // on a newly created EventBus rather than this.eventBus; failures and progress
                    // are not forwarded.
                    voiceMqttFilterFile(0, bean.getData(), new DownloadCallback() {
                        @Override
                        public void onSuccss(String logMsg, int code) {
                            DownloadAudioManager.UpdateVoiceMessage msg = new DownloadAudioManager.UpdateVoiceMessage();
                            msg.setEventType(1020);
                            msg.setExtra(true);
                            new EventBus().post(msg);
                        }

                        @Override
                        public void onFail(String logMsg, int code) {
                        }

                        @Override
                        public void onNotNet(String logMsg, int code) {
                        }

                        @Override
                        public void onDownLoading(long total, long progress) {
                        }
                    });
                }
            }
        }
    }

    /**
     * -------------------- 获取呼叫文件 -----------------------------------------------------------
     */


    /**
     * 获取语音
     *
     * @param reuse    是否复用
     * @param callback 回调
     */
    public void voiceAudioRequest(final boolean reuse, final DownloadAudioManager.DownloadCallback callback) {
        // Always downloads (isSync false). If a download is already running, the request is
        // dropped and callback is never called.
        requestVoiceAudio(reuse, false, callback);
    }

    /**
     * 根据类型筛选是否需要下载
     *
     * @param type     筛选类型
     * @param list     音频数据实体类对象列表。
     * @param callback 筛选请求结果回调。
     */
    public void voiceFilterFile(final boolean reuse, final boolean isSync, final int type, List<AudioResBean.AudioBean> list,
                                final DownloadAudioManager.DownloadCallback callback) {
        VoiceFilterFileRequest filterRequest = new VoiceFilterFileRequest();
        // reuse swaps in the ReuseVoiceFilterFileRequest subclass; both are given the same
        // parameters and callback.
        if (reuse) {
            filterRequest = new ReuseVoiceFilterFileRequest();
        }
        filterRequest.setParam(type, list);
        filterRequest.setCallback(new RequestCallback<VoiceFilterFileRequest, VoiceFilterFileResBean>() {
            @Override
            public void onFailure(VoiceFilterFileRequest request, ErrorException exception) {
                LogUtils.e(TAG, "Filter Fail : ");
                notifyFail(callback, exception.getMessage(), 0);
            }

            @Override
            public void onResponse(VoiceFilterFileRequest request, ResponseResult<VoiceFilterFileResBean> response) {
                LogUtils.e(TAG, "Filter success : ");
                VoiceFilterFileResBean resBean = response.getValue();
                List<AudioEntity> entities = resBean.getData();
                // Results are appended to the shared audioEntities. In audioRequest, the voice
                // phase therefore downloads the call-number entries again along with its own.
                if (entities != null) {
                    audioEntities.addAll(entities);
                }
                // In sync mode nothing is downloaded here, and the chain reports
                // db_synchronize_success at once.
                if (isSync) {
                    notifySuccess(callback, "", StringRes.db_synchronize_success);
                } else {
                    // Uses the shared DownLoadFileUtil instance (true) whatever this method's
                    // reuse argument is. It downloads every collected entry, not only this
                    // response's.
                    downloadVoiceFiles(true, "voice", audioEntities, callback);
                }
            }
        });
        filterRequest.start();
    }

    /**
     * 根据类型筛选是否需要下载 Mqtt加工语音判断
     */
    public void voiceMqttFilterFile(final int type, AudioResBean.AudioBean baseBean, final DownloadAudioManager.DownloadCallback callback) {
        // There is no downloading guard here, so an MQTT event starts even while another download
        // runs. Clearing toggle makes this download's endDownload post 100%.
        beginDownload();
        toggle = false;
        MqttVoiceFilterFileRequest filterRequest = new MqttVoiceFilterFileRequest();
        filterRequest.setParam(type, baseBean);
        filterRequest.setCallback(new RequestCallback<MqttVoiceFilterFileRequest, VoiceFilterFileResBean>() {
            @Override
            public void onFailure(MqttVoiceFilterFileRequest request, ErrorException exception) {
                LogUtils.e(TAG, "Filter Fail : ");
                notifyFail(callback, exception.getMessage(), 0);
            }

            @Override
            public void onResponse(MqttVoiceFilterFileRequest request, ResponseResult<VoiceFilterFileResBean> response) {
                LogUtils.e(TAG, "Filter success : ");
                VoiceFilterFileResBean resBean = response.getValue();
                List<AudioEntity> listFile = resBean.getData();
                // Passes false, so a private DownLoadFileUtil downloads only this response's list
                // and audioEntities is left untouched.
                downloadVoiceFiles(false, "voice", listFile, callback);
            }
        });
        filterRequest.start();
    }

    /**
     * -------------------- 语音播报文件下载 -----------------------------------------------------------
     */


    /**
     * 语音播报文件下载
     *
     * @param voiceList 反序列化后的列表。
     * @param callback  上层回调。
     */
    private void downloadVoiceFiles(final boolean reuse, String tag, final List<AudioEntity> voiceList, final DownloadCallback callback) {
        Context context = BaseApp.newInstance().getContext();
        DownLoadFileUtil util = DownLoadFileUtil.getInstance(context);
        // reuse selects the application-wide DownLoadFileUtil.getInstance. Otherwise a new
        // instance is created for this batch only.
        if (!reuse) {
            util = new DownLoadFileUtil(context);
        }
        final DownLoadFileUtil downLoadFileUtil = util;
        // Registered under tag before the batch, and deRegistered once it finishes or fails.
        downLoadFileUtil.register(tag);
        List<DownLoadFileUtil.DownloadInfo> downloadInfos = new ArrayList<>();
        // Each voice file code becomes the DownloadInfo tag. insertVoiceFiles and
        // notifyFileSyncFail match results back to entities by this tag.
        for (Object entity : voiceList) {
            DownLoadFileUtil.DownloadInfo downloadInfo = new DownLoadFileUtil.DownloadInfo();
            downloadInfo.setTag(((AudioEntity) entity).getVoiceFileCode());
            downloadInfo.setDownloadUrlString(((AudioEntity) entity).getAudioDownLoadPath());
            downloadInfos.add(downloadInfo);
        }
        LogUtils.e(TAG, "downloadFileVoice: " + downloadInfos);
        downLoadFileUtil.downLoadFile(downloadInfos, new DownLoadFileUtil.DownloadListener() {
            // Each progress tick marks the manager as downloading and posts a percent event before
            // forwarding to callback.
            public void onDownLoading(long total, long current) {
                notifyProgress(callback, total, current);
            }

            @Override
            public void onDownLoadFinish(List<DownloadEntity> successEntities, List<DownloadEntity> failedEntities) {
                LogUtils.e(TAG, "onDownLoadFinish : ");
                if (successEntities != null && successEntities.size() > 0) {
                    // With failures too, the successes are still stored, but only the failure is reported.
                    insertVoiceFiles(voiceList, successEntities, failedEntities != null && failedEntities.size() > 0 ? null : callback);
                }
                // Any failure is reported with the names of the failed files, right after the
                // insert of the successes has been started.
                if (failedEntities != null && failedEntities.size() > 0) {
                    notifyFileSyncFail(voiceList, failedEntities, callback);
                }
                // A finish that has neither successes nor failures is still reported as
                // audio_download_fail.
                if ((failedEntities == null || failedEntities.size() == 0) && (successEntities == null || successEntities.size() == 0)) {
                    notifyFail(callback, "", StringRes.audio_download_fail);
                }
                // Deregistered after the result handling has been dispatched, on both the finish
                // and the fail path.
                downLoadFileUtil.deRegister();
            }

            @Override
            public void onDownLoadFail(String msg) {
                LogUtils.e(TAG, "onDownLoadFail : ");
                notifyFail(callback, "", StringRes.audio_download_fail);
                downLoadFileUtil.deRegister();
            }
        });
    }

    /**
     * 语音播存数据库
     *
     * @param voiceList   播报语音列表。
     * @param successList 下载成功保存的文件名。
     * @param callback    回调。
     */
    private void insertVoiceFiles(final List<AudioEntity> voiceList, final List<DownloadEntity> successList, final DownloadCallback callback) {
        // A nested match over entities and download results. An entity that matches several
        // results is added once per match, and entities with no successful file are left out.
        List<AudioEntity> input = new ArrayList<>();
        for (Object object : voiceList) {
            for (DownloadEntity fileName : successList) {
                DownLoadFileUtil.DownloadInfo entity = (DownLoadFileUtil.DownloadInfo) fileName
                        .getExtra();
                // The stored path is saveDirPath and fileName joined directly, with no separator
                // added here.
                if (((AudioEntity) object).getVoiceFileCode().equals(
                        entity.getTag())) {
                    ((AudioEntity) object).setAudioPath(fileName
                            .getSaveDirPath() + fileName.getFileName());
                    input.add((AudioEntity) object);
                }
            }
        }

        InsertVoiceAudioFileRequest insertVoiceAudioFileRequest = new InsertVoiceAudioFileRequest();
        // Only the matched entities, now carrying their local paths, are sent to the insert
        // request.
        insertVoiceAudioFileRequest.setParam(input.toArray(new AudioEntity[input.size()]));
        insertVoiceAudioFileRequest.setCallback(new RequestCallback<InsertVoiceAudioFileRequest, VoiceFileListInsertBean>() {
            @Override
            public void onFailure(InsertVoiceAudioFileRequest request, ErrorException exception) {
                LogUtils.e(TAG, "onFailure Error: ");
                notifyFail(callback, exception.getMessage(), 0);
            }

            @Override
            public void onResponse(InsertVoiceAudioFileRequest request, ResponseResult<VoiceFileListInsertBean> response) {
                VoiceFileListInsertBean resBean = response.getValue();
                // Success needs a non-null body that is flagged successful and whose data is true.
                // Anything else reports audio_insert_fail.
                if (resBean != null && resBean.isSuccessful() && resBean.getData()) {
                    LogUtils.e(TAG, "onResponse Success: ");
                    notifySuccess(callback, "", StringRes.db_synchronize_success);
                } else {
                    LogUtils.e(TAG, "onResponse Fail: ");
                    notifyFail(callback, "", StringRes.audio_insert_fail);
                }
            }
        });
        insertVoiceAudioFileRequest.start();
    }


    /**
     * Shared across calls. voiceFilterFile fills it, and it is cleared only at the start of
     * audioRequest.
     */
    private List<AudioEntity> audioEntities = new ArrayList<>();

    /**
     * 请求呼叫语音
     */
    private void requestCallNum(final boolean reuse, final boolean isSync, final DownloadAudioManager.DownloadCallback callback) {
        // While a download is running, the request is dropped and callback is never called.
        if (downloading) {
            return;
        }
        beginDownload();

        // The request body carries the current store and counter codes from the application.
        AudioReqBean downLoadFileReqBean = new AudioReqBean();
        downLoadFileReqBean.setStoreCode(QueueApplication.getInstance().getStoreCode());
        downLoadFileReqBean.setShoppeCode(QueueApplication.getInstance().getShoppeCode());

        CallNumRequest callNumRequest = new CallNumRequest(new QueueHttpCallback<CallNumRequest, AudioResBean>() {

            @Override
            public void onResponse(CallNumRequest request, HttpResponse<AudioResBean> response) {
                LogUtils.e(TAG, "callNumRequest Success : ");
                AudioResBean resBean = response.getValue();
                if (resBean != null && resBean.isSuccessful() && resBean.getData() != null) {
                    // Call-number lists use filter type 3, while requestVoiceAudio uses type 0.
                    voiceFilterFile(reuse, isSync, 3, resBean.getData(), callback);
                } else if (resBean != null) {
                    notifyFail(callback, resBean.getMessage(), 0);
                }
            }

            @Override
            public void onNonNetworkFailure(CallNumRequest request, ErrorException exception) {
                LogUtils.e(TAG, "callNumRequest Failure1 : ");
                notifyFail(callback, exception.getMessage(), 0);
            }

            @Override
            public void onNotNet(CallNumRequest request) {
                LogUtils.e(TAG, "callNumRequest NotNet : ");
                // Without a network, the caller gets an empty message and the
                // no_network_error_service resource id.
                notifyNotNet(callback, "", StringRes.no_network_error_service);
            }
        });
        callNumRequest.addJsonParam(downLoadFileReqBean);
        callNumRequest.start();
    }

    /**
     * 请求语音播报
     *
     * @param reuse    是否复用
     * @param callback 回调
     */
    private void requestVoiceAudio(final boolean reuse, final boolean isSync,
                                   final DownloadAudioManager.DownloadCallback callback) {
        if (downloading) {
            return;
        }
        beginDownload();
        // Clearing toggle right after beginDownload makes this phase's endDownload post 100%. In
        // audioRequest, beginDownload has just flipped toggle from true, so it is already false.
        toggle = false;

        AudioReqBean downLoadFileReqBean = new AudioReqBean();
        downLoadFileReqBean.setStoreCode(QueueApplication.getInstance().getStoreCode());
        downLoadFileReqBean.setShoppeCode(QueueApplication.getInstance().getShoppeCode());

        VoiceAudioRequest voiceAudioRequest = new VoiceAudioRequest(
                new QueueHttpCallback<VoiceAudioRequest, AudioResBean>() {

                    @Override
                    public void onResponse(VoiceAudioRequest request, HttpResponse<AudioResBean> response) {
                        LogUtils.e(TAG, "voiceAudioRequest Success : ");
                        AudioResBean resBean = response.getValue();
                        if (resBean != null && resBean.isSuccessful() && resBean.getData() != null) {
                            // Both callers in this class pass isSync false, so a successful list
                            // always leads to a download.
                            voiceFilterFile(reuse, isSync, 0, resBean.getData(), callback);
                        } else if (resBean != null) {
                            notifyFail(callback, resBean.getMessage(), 0);
                        }
                    }

                    @Override
                    public void onNonNetworkFailure(VoiceAudioRequest request, ErrorException exception) {
                        LogUtils.e(TAG, "voiceAudioRequest Failure1 : ");
                        notifyFail(callback, exception.getMessage(), 0);
                    }

                    @Override
                    public void onNotNet(VoiceAudioRequest request) {
                        LogUtils.e(TAG, "voiceAudioRequest NotNet : ");
                        notifyNotNet(callback, "", StringRes.no_network_error_service);
                    }
                });
        voiceAudioRequest.addJsonParam(downLoadFileReqBean);
        voiceAudioRequest.start();
    }

    /**
     * -------------------- 内部下载状态监测类 -----------------------------------------------------------
     */

    private void notifyNotNet(final DownloadAudioManager.DownloadCallback callback, String logMsg, int code) {
        // Each notify method ends the download before calling back, so a callback can start the
        // next request without hitting the downloading guard.
        endDownload();
        if (callback != null) {
            callback.onNotNet(logMsg, code);
        }
    }

    /**
     * Posts 0% only when toggle is false, then flips it. In audioRequest, the first call posts 0%
     * and sets toggle to true, so the call-number phase's endDownload posts nothing.
     */
    private void beginDownload() {
        downloading = true;
        if (!toggle) {
            postProgress(100, 0);
        }
        toggle = !toggle;
    }

    private void notifySuccess(final DownloadAudioManager.DownloadCallback callback, String logMsg, int code) {
        endDownload();
        // callback may be null, as with the MQTT type-1005 path; the state update and progress
        // event still happen.
        if (callback != null) {
            callback.onSuccss(logMsg, code);
        }
    }


    private void notifyFail(final DownloadAudioManager.DownloadCallback callback, String logMsg, int code) {
        endDownload();
        if (callback != null) {
            callback.onFail(logMsg, code);
        }
    }

    private void notifyProgress(final DownloadAudioManager.DownloadCallback callback, long total, long progress) {
        updateProgress(total, progress);
        if (callback != null) {
            callback.onDownLoading(total, progress);
        }
    }

    private void postProgress(long total, long progress) {
        LogUtils.e(TAG, "postMsg: " + downloading);
        int length = 0;
        if (total != 0) {
            // Whole percent, truncated by the cast. Total 200 and progress 50 give 25, and total 0
            // gives 0 instead of dividing by zero.
            length = (int) (1.0 * progress / (1.0 * total) * 100);
        }

        DownloadBean bean = new DownloadBean();
        bean.setDownLoad(downloading);
        bean.setProgress(length);
        DownloadMessage message = new DownloadMessage();
        // The DownloadBean sent here holds both the current downloading flag and the percent.
        message.setEventType(104);
        message.setExtra(bean);
        eventBus.post(message);
    }

    private void endDownload() {
        // downloading is cleared in every case, while the 100% event is posted only when toggle is
        // false.
        downloading = false;
        if (!toggle) {
            postProgress(100, 100);
        }
    }

    private void updateProgress(long total, long progress) {
        // Progress reports count as activity, so they set downloading again even when a
        // stand-alone MQTT download overlaps another one.
        downloading = true;
        postProgress(total, progress);
    }

    private void notifyFileSyncFail(List<AudioEntity> voiceList, List<DownloadEntity> failedList, DownloadCallback callback) {
        StringBuilder stringBuilder = new StringBuilder();
        // Collects the display name of each entity whose file code matches a failed download's
        // tag, in voiceList order.
        for (Object entity : voiceList) {
            for (Object fileName : failedList) {
                DownLoadFileUtil.DownloadInfo entity1 = (DownLoadFileUtil.DownloadInfo) ((DownloadEntity) fileName)
                        .getExtra();
                if (((AudioEntity) entity).getVoiceFileCode().equals(
                        entity1.getTag())) {
                    stringBuilder.append(((AudioEntity) entity).getAudioName() + "，");
                }
            }
        }

        String errorMsg = stringBuilder.toString();
        // Strips the trailing full-width comma, so names A and B give "A，B" before the fixed
        // suffix. With no matching name, the message is only the suffix.
        if (!TextUtils.isEmpty(errorMsg) && errorMsg.length() > 0 && errorMsg.endsWith("，")) {
            errorMsg = errorMsg.substring(0, errorMsg.length() - 1);
        }
        notifyFail(callback, errorMsg + "文件同步失败", 0);
    }
}
