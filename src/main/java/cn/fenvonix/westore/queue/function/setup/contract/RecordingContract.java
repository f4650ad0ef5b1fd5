/*
 * Builds the rows of the recording setup screen for a RecordingView and keeps two of them in step
 * with a RecordingViewModel. The volume and call-number row is filled once from VolumeUtil and
 * QueueSettings. The automatic play and voice file rows are first shown with empty lists, then
 * rebuilt when the view model's LiveData delivers a successful VoiceFileListInquireBean to one of
 * two observers. The view model and both observers live in static fields, so only one screen can
 * be bound at a time, and each update call re-points an observer at the latest view. cancel
 * detaches them when that screen goes away. AudioListener separately turns media volume changes
 * into view refreshes.
 */
package cn.fenvonix.westore.queue.function.setup.contract;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import androidx.lifecycle.Observer;

import cn.fenvonix.westore.queue.ResourceIds;
import cn.fenvonix.westore.queue.function.setup.entity.SetupAutomaticVoicePlayEntity;
import cn.fenvonix.westore.queue.function.setup.entity.SetupCallNumEntity;
import cn.fenvonix.westore.queue.function.setup.entity.SetupVoiceFileEntity;
import cn.fenvonix.westore.queue.function.setup.fragment.SetUpFragment;
import cn.fenvonix.westore.queue.function.setup.model.bean.VoiceFileListInquireBean;
import cn.fenvonix.westore.queue.module.setup.voice.viewmodel.RecordingViewModel;
import cn.fenvonix.westore.queue.util.QueueSettings;

import com.cyredex.retail.westore.base.app.viewholder.RecyclerViewHolderEntity;
import com.cyredex.retail.westore.base.utils.AudioMonitorManager;
import com.cyredex.retail.westore.base.utils.VolumeUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 录音
 */
public class RecordingContract {
    /**
     * Robust patch hook for the static methods; while it is unset, each one runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the automatic play file list and rebuilds the type 2 row from it. A single instance
     * is created lazily, held statically and re-pointed at each new view through setView.
     */
    public static class AutomaticVoicePlayObserver implements Observer<VoiceFileListInquireBean> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Set by setView before the observer is registered; onChanged dereferences it without a
         * check.
         */
        private RecordingView view;

        /**
         * Private, so only the enclosing contract can create the shared instance.
         */
        private AutomaticVoicePlayObserver() {
        }

        private void setView(RecordingView view) {
            this.view = view;
        }

        /**
         * 更新数据
         */
        @Override
        public void onChanged(VoiceFileListInquireBean voiceFileListInquireBean) {
            if (PatchProxy.proxy(new Object[]{voiceFileListInquireBean}, this, changeQuickRedirect, false, 2673, new Class[]{VoiceFileListInquireBean.class}, Void.TYPE).isSupported) {
                return;
            }

            // Closes the loading shown by updateAutomaticVoicePlayData before anything else, so a
            // failed or empty result still ends it.
            view.closeLoaing();//模块关闭加载
            // Only a non-null, successful result with data replaces the row; otherwise the
            // empty-list row from defaultAutomaticVoicePlayData stays as it is.
            if (null != voiceFileListInquireBean && voiceFileListInquireBean.isSuccessful() && null != voiceFileListInquireBean.getData()) {
                Context context = view.getContext();
                SetupAutomaticVoicePlayEntity setupAutomaticVoicePlayEntity = new SetupAutomaticVoicePlayEntity();
                setupAutomaticVoicePlayEntity.setAutomaticVoicePlayTitle(context.getString(ResourceIds.StringRes.setup_recording_automatic_voice_play));
                setupAutomaticVoicePlayEntity.setAutomaticVoicePlayMode1(context.getString(ResourceIds.StringRes.setup_recording_order_automatic));
                setupAutomaticVoicePlayEntity.setAutomaticVoicePlayMode2(context.getString(ResourceIds.StringRes.setup_recording_login_automatic));
                setupAutomaticVoicePlayEntity.setAutomaticVoicePlayCycleTimeTitle(context.getString(ResourceIds.StringRes.setup_recording_cycle_time));
                // The switch, mode and cycle time are re-read from QueueSettings on every
                // delivery, so the rebuilt row also reflects settings saved after the placeholder
                // was shown.
                setupAutomaticVoicePlayEntity.setAutomaticPlay(QueueSettings.loadAutomaticPlay());
                setupAutomaticVoicePlayEntity.setAutomaticPlayMode(QueueSettings.loadAutomaticPlayMode());
                setupAutomaticVoicePlayEntity.setAutomaticPlayCycleTime(QueueSettings.loadAutomaticPlayCycleTime());
                setupAutomaticVoicePlayEntity.setAudioInfoList(voiceFileListInquireBean.getData());

                RecyclerViewHolderEntity<SetupAutomaticVoicePlayEntity> setupAutomaticVoicePlayEntityRecyclerViewHolderEntity = new RecyclerViewHolderEntity<>();
                // Uses the same tag 2 as the placeholder, so this row stands in for the one built
                // by defaultAutomaticVoicePlayData.
                setupAutomaticVoicePlayEntityRecyclerViewHolderEntity.setType(2);
                setupAutomaticVoicePlayEntityRecyclerViewHolderEntity.setData(setupAutomaticVoicePlayEntity);

                view.updateAutomaticVoicePlay(setupAutomaticVoicePlayEntityRecyclerViewHolderEntity);
            }
        }
    }

    /**
     * 自动播放观察
     */
    private static AutomaticVoicePlayObserver automaticVoicePlayObserver;

    /**
     * 语音文档观察
     */
    private static VoiceFileObserver voiceFileObserver;

    /**
     * 录音ViewModel
     */
    private static RecordingViewModel viewModel;

    /**
     * Counterpart for the full voice file list that rebuilds the type 3 row; it is shared and
     * re-pointed the same way, but has no loading state to close.
     */
    public static class VoiceFileObserver implements Observer<VoiceFileListInquireBean> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 界面
         */
        private RecordingView view;

        private VoiceFileObserver() {
        }

        private void setView(RecordingView view) {
            this.view = view;
        }

        /**
         * 更新数据
         */
        @Override
        public void onChanged(VoiceFileListInquireBean voiceFileListInquireBean) {
            if (PatchProxy.proxy(new Object[]{voiceFileListInquireBean}, this, changeQuickRedirect, false, 2672, new Class[]{VoiceFileListInquireBean.class}, Void.TYPE).isSupported) {
                return;
            }

            // On failure or missing data nothing is sent, which leaves the empty placeholder from
            // defaultVoiceFileData in place.
            if (null != voiceFileListInquireBean && voiceFileListInquireBean.isSuccessful() && null != voiceFileListInquireBean.getData()) {
                Context context = view.getContext();
                SetupVoiceFileEntity setupVoiceFileEntity = new SetupVoiceFileEntity();
                setupVoiceFileEntity.setVoiceFileTitle(context.getString(ResourceIds.StringRes.setup_recording_voice_file));
                setupVoiceFileEntity.setVoiceFileSynchronizeText(context.getString(ResourceIds.StringRes.setup_recording_voice_file_synchronize));
                setupVoiceFileEntity.setVoiceFileList(voiceFileListInquireBean.getData());


                RecyclerViewHolderEntity<SetupVoiceFileEntity> setupVoiceFileEntityRecyclerViewHolderEntity = new RecyclerViewHolderEntity<>();
                setupVoiceFileEntityRecyclerViewHolderEntity.setType(3);
                setupVoiceFileEntityRecyclerViewHolderEntity.setData(setupVoiceFileEntity);

                view.updateVoiceFile(setupVoiceFileEntityRecyclerViewHolderEntity);//模块更新语音文件
            }
        }
    }

    /**
     * 语音文档编辑
     */
    public interface VoiceFileEditView extends SetupContract.SetupView {

        /**
         * 更新插入
         */
        public void updateInsert();

        /**
         * 更新删除
         */
        public void updateDetele();

        /**
         * 显示当前文件状态
         */
        public void showAddListAnimation(int voiceFileId, int status, String ext);

        /**
         * 各种文件状态
         */
        public void updateFile(int status);
    }

    /**
     * 录音检测
     */
    public interface RecordingView extends SetupContract.SetupView {

        /**
         * 更新录制
         */
        public void updateAutomaticVoicePlay(RecyclerViewHolderEntity<SetupAutomaticVoicePlayEntity> data);

        /**
         * 更新文档
         */
        public void updateVoiceFile(RecyclerViewHolderEntity<SetupVoiceFileEntity> data);

        /**
         * 更新音量
         */
        public void updateVoiceCallNum(RecyclerViewHolderEntity<SetupCallNumEntity> data);

        /**
         * 更新音量大小
         */
        public void updateAudio();
    }

    /**
     * 取消
     */
    public static void cancel() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2670, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Each observer is detached and cleared only while viewModel is still set; if viewModel is
        // already null, the observer fields keep their instances.
        if (null != viewModel && null != automaticVoicePlayObserver) {
            viewModel.getAutomaticVoiceFileData().removeObserver(automaticVoicePlayObserver);
            automaticVoicePlayObserver = null;
        }
        if (null != viewModel && null != voiceFileObserver) {
            viewModel.getAllVoiceFileData().removeObserver(voiceFileObserver);
            voiceFileObserver = null;
        }
        // Clearing viewModel means the next update call fetches it again from that view's
        // provider.
        viewModel = null;
    }

    /**
     * 音量变化
     */
    public static AudioMonitorManager AudioListener(final RecordingView view) {
        // A patch here must also supply the manager, which is returned unchanged.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 2669, new Class[]{RecordingView.class}, AudioMonitorManager.class);
        if (result.isSupported) {
            return (AudioMonitorManager) result.result;
        }

        Context context = view.getContext();
        // The caller owns the returned manager; the listener captures view, which keeps the view
        // reachable while the listener stays registered.
        AudioMonitorManager audioMonitorManager = new AudioMonitorManager(context);
        audioMonitorManager.register(new AudioMonitorManager.OnStatusListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * 音量变化
             */
            @Override
            public void onStatus(final int status) {

                if (PatchProxy.proxy(new Object[]{Integer.valueOf(status)}, this, changeQuickRedirect, false, 2671, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                // Only changes on AudioManager.STREAM_MUSIC, the media stream whose values
                // voiceCallNumData reads, trigger a refresh, and none while
                // SetUpFragment.IS_USER_CHANGE_VOICE is true. updateAudio is called directly on
                // the callback's thread, with no switch to the UI thread.
                if (status == AudioManager.STREAM_MUSIC && !SetUpFragment.IS_USER_CHANGE_VOICE) {//更新音量
                    view.updateAudio();
                }
            }
        });
        return audioMonitorManager;
    }

    /**
     * 语音叫号默认数据
     */
    public static void voiceCallNumData(final RecordingView view) {

        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 2664, new Class[]{RecordingView.class}, Void.TYPE).isSupported) {
            return;
        }

        Context context = view.getContext();
        SetupCallNumEntity setupCallNumEntity = new SetupCallNumEntity();
        setupCallNumEntity.setVolumeTitle(context.getString(ResourceIds.StringRes.setup_recording_volume));
        setupCallNumEntity.setCallNumTitle(context.getString(ResourceIds.StringRes.setup_recording_voice_num));

        // The maximum and current values come from the media stream, so the slider's range is the
        // device's own rather than a fixed scale.
        VolumeUtil.VolumeEntity volumeEntity = VolumeUtil.getMediaVolumeValue(context);//获取音量信息
        setupCallNumEntity.setVolumeMaxValue(volumeEntity.getMaxVolumeValue());
        setupCallNumEntity.setVolumeValue(volumeEntity.getCurrentVolumeValue());
        setupCallNumEntity.setVoiceCallNum(QueueSettings.loadVoiceNum());
        // The call number is bounded to 1 through 999, and the saved value from loadVoiceNum is
        // passed on as is, with no clamping.
        setupCallNumEntity.setVoiceCallMaxNum(999);
        setupCallNumEntity.setVoiceCallMinNum(1);

        RecyclerViewHolderEntity<SetupCallNumEntity> setupEntity = new RecyclerViewHolderEntity<>();
        setupEntity.setType(1);
        setupEntity.setData(setupCallNumEntity);

        view.updateVoiceCallNum(setupEntity);
    }

    /**
     * 自动播放默认数据
     */
    public static void defaultAutomaticVoicePlayData(final RecordingView view) {

        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 2665, new Class[]{RecordingView.class}, Void.TYPE).isSupported) {
            return;
        }

        // Shows the row at once with an empty audio list, so the screen has it before any loaded
        // result, then starts the load that refills it.
        Context context = view.getContext();
        SetupAutomaticVoicePlayEntity setupAutomaticVoicePlayEntity = new SetupAutomaticVoicePlayEntity();
        setupAutomaticVoicePlayEntity.setAutomaticVoicePlayTitle(context.getString(ResourceIds.StringRes.setup_recording_automatic_voice_play));
        setupAutomaticVoicePlayEntity.setAutomaticVoicePlayMode1(context.getString(ResourceIds.StringRes.setup_recording_order_automatic));
        setupAutomaticVoicePlayEntity.setAutomaticVoicePlayMode2(context.getString(ResourceIds.StringRes.setup_recording_login_automatic));
        setupAutomaticVoicePlayEntity.setAutomaticVoicePlayCycleTimeTitle(context.getString(ResourceIds.StringRes.setup_recording_cycle_time));
        setupAutomaticVoicePlayEntity.setAutomaticPlay(QueueSettings.loadAutomaticPlay());
        setupAutomaticVoicePlayEntity.setAutomaticPlayMode(QueueSettings.loadAutomaticPlayMode());
        setupAutomaticVoicePlayEntity.setAutomaticPlayCycleTime(QueueSettings.loadAutomaticPlayCycleTime());
        setupAutomaticVoicePlayEntity.setAudioInfoList(new ArrayList<>());

        RecyclerViewHolderEntity<SetupAutomaticVoicePlayEntity> setupAutomaticVoicePlayEntityRecyclerViewHolderEntity = new RecyclerViewHolderEntity<>();
        setupAutomaticVoicePlayEntityRecyclerViewHolderEntity.setType(2);
        setupAutomaticVoicePlayEntityRecyclerViewHolderEntity.setData(setupAutomaticVoicePlayEntity);

        view.updateAutomaticVoicePlay(setupAutomaticVoicePlayEntityRecyclerViewHolderEntity);

        // Must follow the placeholder update, because the observer's later result replaces this
        // row rather than coming before it.
        updateAutomaticVoicePlayData(view);//更新语音播放
    }

    /**
     * 语音文档默认数据
     */
    public static void defaultVoiceFileData(final RecordingView view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 2666, new Class[]{RecordingView.class}, Void.TYPE).isSupported) {
            return;
        }

        Context context = view.getContext();
        SetupVoiceFileEntity setupVoiceFileEntity = new SetupVoiceFileEntity();
        setupVoiceFileEntity.setVoiceFileTitle(context.getString(ResourceIds.StringRes.setup_recording_voice_file));
        setupVoiceFileEntity.setVoiceFileSynchronizeText(context.getString(ResourceIds.StringRes.setup_recording_voice_file_synchronize));
        // An empty list stands in until VoiceFileObserver receives the loaded files.
        setupVoiceFileEntity.setVoiceFileList(new ArrayList<>());

        RecyclerViewHolderEntity<SetupVoiceFileEntity> setupVoiceFileEntityRecyclerViewHolderEntity = new RecyclerViewHolderEntity<>();
        setupVoiceFileEntityRecyclerViewHolderEntity.setType(3);
        setupVoiceFileEntityRecyclerViewHolderEntity.setData(setupVoiceFileEntity);

        view.updateVoiceFile(setupVoiceFileEntityRecyclerViewHolderEntity);

        // Registers the observer and starts the load only after the placeholder has been sent, so
        // the real data always lands second.
        updateVoiceFileData(view);//更新语音文档
    }

    /**
     * 更新语音播放
     */
    public static void updateAutomaticVoicePlayData(RecordingView view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 2668, new Class[]{RecordingView.class}, Void.TYPE).isSupported) {
            return;
        }

        // ViewModelProvider.get returns the same instance each time for the same provider, so both
        // update methods share one view model; the static field holds whichever one was fetched
        // last.
        viewModel = view.getViewModelProvider().get(RecordingViewModel.class);
        // The observer is created once and reused. LiveData ignores a repeated observe with the
        // same observer and owner, but throws if that observer is added with a different owner, so
        // cancel must run before another screen calls this.
        if (null == automaticVoicePlayObserver) {
            automaticVoicePlayObserver = new AutomaticVoicePlayObserver();
        }
        automaticVoicePlayObserver.setView(view);//设置界面对象
        // Binding to the owner ties delivery to its lifecycle: values arrive only while the owner
        // is at least started, and the observer is removed when it is destroyed.
        viewModel.getAutomaticVoiceFileData().observe(view.getOwner(), automaticVoicePlayObserver);//观察数据变化
        // Shown before the load starts, so AutomaticVoicePlayObserver's closeLoaing always has a
        // matching loading state to close.
        view.showLoading("", View.VISIBLE);//显示加载
        viewModel.loadAutomaticData();//加载自动播放数据
    }

    /**
     * 语音文档任务
     */
    public static void updateVoiceFileData(RecordingView view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 2667, new Class[]{RecordingView.class}, Void.TYPE).isSupported) {
            return;
        }

        // Reassigns the shared field too, so calling either update method leaves cancel able to
        // detach both observers.
        viewModel = view.getViewModelProvider().get(RecordingViewModel.class);
        if (null == voiceFileObserver) {
            voiceFileObserver = new VoiceFileObserver();
        }
        voiceFileObserver.setView(view);//设置界面对象
        // The same owner rule applies as for the automatic play observer, since this instance is
        // also static and reused.
        viewModel.getAllVoiceFileData().observe(view.getOwner(), voiceFileObserver);//观察数据变化
        // Starts the full list load; its result reaches the view only through
        // VoiceFileObserver.onChanged.
        viewModel.loadAllData();//加载语音文档数据
    }
}
