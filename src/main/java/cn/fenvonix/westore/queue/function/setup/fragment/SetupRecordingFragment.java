/*
 * A recycler screen for recording settings that keeps at most one row per type, sorted by type.
 * initData asks RecordingContract for all three rows, and each update callback places its row with
 * put. Toggling a voice's cycle flag writes it to the audio database and then reloads the playback
 * and voice-file rows. The sync button downloads voices again and reloads the file row.
 * onDestroyView releases the audio monitor started in initListener and cancels the contract's
 * work.
 */
package cn.fenvonix.westore.queue.function.setup.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.request.RequestCallback;
import cn.fenvonix.core.request.ResponseResult;
import cn.fenvonix.westore.queue.R;
import cn.fenvonix.westore.queue.dbmodel.dao.AudioDao;
import cn.fenvonix.westore.queue.dbmodel.entity.AudioEntity;
import cn.fenvonix.westore.queue.function.audiodownload.DownloadAudioManager;
import cn.fenvonix.westore.queue.function.setup.contract.RecordingContract;
import cn.fenvonix.westore.queue.function.setup.entity.SetupAutomaticVoicePlayEntity;
import cn.fenvonix.westore.queue.function.setup.entity.SetupCallNumEntity;
import cn.fenvonix.westore.queue.function.setup.entity.SetupVoiceFileEntity;
import cn.fenvonix.westore.queue.module.setup.holder.RecordingStyle1ViewHolder;
import cn.fenvonix.westore.queue.module.setup.holder.RecordingStyle2ViewHolder;
import cn.fenvonix.westore.queue.module.setup.holder.RecordingStyle3ViewHolder;

import com.cyredex.retail.framework.request.BaseRequest;
import com.cyredex.retail.westore.base.app.BaseActivity;
import com.cyredex.retail.westore.base.app.BaseRecyclerFragment;
import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder;
import com.cyredex.retail.westore.base.app.viewholder.RecyclerViewHolderEntity;
import com.cyredex.retail.westore.base.loading.LoadingDialog;
import com.cyredex.retail.westore.base.utils.AudioMonitorManager;
import com.cyredex.retail.westore.base.widget.IconToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 录音设置: volume and call count (row type 1), automatic playback (2) and the downloaded voices
 * (3), filled by RecordingContract.
 */
public class SetupRecordingFragment extends BaseRecyclerFragment<RecyclerViewHolderEntity, BaseRecyclerViewHolder>
        implements RecordingContract.RecordingView, RecordingStyle2ViewHolder.OnCycleChangeListener {

    /**
     * Lets the host animate a label when a voice joins the cycle. The coordinates are the tapped
     * view's position in the window.
     */
    public interface OnAnimationListener {
        void onAnimation(int startX, int startY, String content);
    }

    /**
     * Handed to setListData in initView; every row reaches it through put.
     */
    private final List<RecyclerViewHolderEntity> items = new ArrayList<>();
    private OnAnimationListener onAnimationListener;
    /**
     * Kept so onDestroyView can unregister it. It is null before initListener runs and after the
     * view is destroyed.
     */
    private AudioMonitorManager audioMonitor;

    public void setOnAnimationListener(OnAnimationListener listener) {
        this.onAnimationListener = listener;
    }

    @Override
    public int getContent() {
        return R.layout.fragment_setup_recording;
    }

    @Override
    public int refreshViewId() {
        return R.id.srl_refresh_setup_recording;
    }

    @Override
    public int recyclerViewViewId() {
        return R.id.rv_setup_recording;
    }

    /**
     * All row types share one item layout; the holder chosen in getViewHolder fills it
     * differently.
     */
    @Override
    public int getItemView(int viewType) {
        return R.layout.item_setup_row;
    }

    @Override
    public int getItemViewType(int position) {
        // The row type doubles as the view type.
        return getListData().get(position).getType();
    }

    @Override
    public BaseRecyclerViewHolder getViewHolder(View view, int viewType) {
        if (viewType == 1) {
            return new RecordingStyle1ViewHolder(view);
        }
        if (viewType == 2) {
            return new RecordingStyle2ViewHolder(view, this);
        }
        // Any type other than 1 and 2 gets the voice-file holder, whose button starts
        // synchronizeVoices.
        return new RecordingStyle3ViewHolder(view, this, v -> synchronizeVoices());
    }

    @Override
    public void updateViewAndData(int position, RecyclerViewHolderEntity entity, BaseRecyclerViewHolder holder) {
        holder.update(entity, null);
    }

    @Override
    public void initView() {
        super.initView();
        getListView().addItemDecoration(new BaseRecyclerFragment.SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_16)));
        setListData(items);
        initRefresh();
        initLoadMore();
        // Refresh and load-more are set up and then switched off, so the list neither refreshes on
        // pull nor loads more pages.
        setEnableRefresh(false);
        setEnableLoadMore(false);
    }

    @Override
    public void initData() {
        super.initData();
        // The rows may arrive in any order; put keeps them sorted by type.
        RecordingContract.voiceCallNumData(this);
        RecordingContract.defaultAutomaticVoicePlayData(this);
        RecordingContract.defaultVoiceFileData(this);
    }

    @Override
    public void initListener() {
        super.initListener();
        audioMonitor = RecordingContract.AudioListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (audioMonitor != null) {
            audioMonitor.unregister();
            audioMonitor = null;
        }
        RecordingContract.cancel();
    }

    /**
     * Each row type has one slot: a new row replaces the one of its type.
     */
    private void put(RecyclerViewHolderEntity entity) {
        // If a row of the same type exists, put replaces it in place and refreshes only that item.
        // Otherwise it inserts the row before the first row with a higher type. For example, with
        // types [1, 3] a type-2 row goes to index 1, giving [1, 2, 3]; a later type-2 row then
        // replaces index 1.
        List<RecyclerViewHolderEntity> list = getListData();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == entity.getType()) {
                list.set(i, entity);
                notifyItemChanged(i);
                return;
            }
        }
        int at = 0;
        while (at < list.size() && list.get(at).getType() < entity.getType()) {
            at++;
        }
        list.add(at, entity);
        // An insert shifts the positions after it, so the whole list is refreshed rather than one
        // item.
        notifyDataSetChanged();
    }

    @Override
    public void updateAutomaticVoicePlay(RecyclerViewHolderEntity<SetupAutomaticVoicePlayEntity> data) {
        put(data);
    }

    @Override
    public void updateVoiceFile(RecyclerViewHolderEntity<SetupVoiceFileEntity> data) {
        put(data);
    }

    @Override
    public void updateVoiceCallNum(RecyclerViewHolderEntity<SetupCallNumEntity> data) {
        put(data);
    }

    @Override
    public void updateAudio() {
        RecordingContract.voiceCallNumData(this);
    }

    /**
     * Adds a voice to the automatic cycle or takes it out; an added one flies to the top as it goes.
     */
    @Override
    public void onCycleChange(final AudioEntity audio, final boolean cycle, View from) {
        // The animation runs only when a voice is added and a listener is set; the database write
        // below runs in both cases.
        if (cycle && onAnimationListener != null) {
            int[] location = new int[2];
            from.getLocationInWindow(location);
            onAnimationListener.onAnimation(location[0], location[1], audio.getAudioName());
        }
        BaseRequest<Integer> request = new BaseRequest<Integer>() {
            @Override
            protected Integer perform() {
                return AudioDao.getInstance().updateCycle(audio.getVoiceFileCode(), cycle);
            }
        };
        request.setCallback(new RequestCallback<BaseRequest<Integer>, Integer>() {
            @Override
            public void onResponse(BaseRequest<Integer> request, ResponseResult<Integer> result) {
                // The returned count is not checked; any response reloads both rows from the new
                // state.
                RecordingContract.updateAutomaticVoicePlayData(SetupRecordingFragment.this);
                RecordingContract.updateVoiceFileData(SetupRecordingFragment.this);
            }

            @Override
            public void onFailure(BaseRequest<Integer> request, ErrorException error) {
                // A failed write only shows the error, so the rows keep their old state.
                showToast(error.getMessage(), 0);
            }
        });
        request.start();
    }

    /**
     * Every outcome closes the dialog and shows the callback's message, with its code as the
     * fallback resource; only success reloads the file row. Download progress is ignored.
     */
    private void synchronizeVoices() {
        showLoading("", R.string.setup_recording_voice_file_synchronize);
        DownloadAudioManager.getInstance().audioRequest(false, false, new DownloadAudioManager.DownloadCallback() {
            @Override
            public void onSuccss(String logMsg, int code) {
                closeLoaing();
                showToast(logMsg, code);
                RecordingContract.updateVoiceFileData(SetupRecordingFragment.this);
            }

            @Override
            public void onFail(String logMsg, int code) {
                closeLoaing();
                showToast(logMsg, code);
            }

            @Override
            public void onNotNet(String logMsg, int code) {
                closeLoaing();
                showToast(logMsg, code);
            }

            @Override
            public void onDownLoading(long total, long progress) {
            }
        });
    }

    @Override
    public BaseActivity getBaceActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public ViewModelProvider getViewModelProvider() {
        // Returns a new provider on each call, scoped to this fragment.
        return new ViewModelProvider(this);
    }

    @Override
    public LifecycleOwner getOwner() {
        // Returns the view's lifecycle, so anything the contracts observe stops with the view
        // rather than the fragment.
        return getViewLifecycleOwner();
    }

    @Override
    public void showLoading(String loading, int defResId) {
        // The text is used when it is not empty. Otherwise the resource is used, unless its id is
        // 0, in which case the dialog shows empty text.
        LoadingDialog.show(getContext(), !TextUtils.isEmpty(loading) ? loading : defResId != 0 ? getString(defResId) : "");
    }

    @Override
    public void closeLoaing() {
        LoadingDialog.dismiss();
    }

    @Override
    public void showToast(String toast, int defResId) {
        // Makes the same choice as showLoading, but an empty result shows no toast at all.
        String text = !TextUtils.isEmpty(toast) ? toast : defResId != 0 ? getString(defResId) : "";
        if (!TextUtils.isEmpty(text)) {
            IconToast.makeText(getContext(), text).show();
        }
    }
}
