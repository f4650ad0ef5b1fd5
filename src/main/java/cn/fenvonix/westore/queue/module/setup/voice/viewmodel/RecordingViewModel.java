/*
 * Holds two LiveData streams of voice-file lists and fills each by running a VoiceFileListRequest.
 * loadAutomaticData asks for type 1 into the automatic stream, and loadAllData asks for type 0
 * into the all-voices stream. Both go through the private load helper, which publishes the
 * response value on success and null on failure, so observers must handle a null bean. Every load
 * call starts a fresh request, and nothing here cancels or orders requests that overlap.
 */
package cn.fenvonix.westore.queue.module.setup.voice.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.request.RequestCallback;
import cn.fenvonix.core.request.ResponseResult;
import cn.fenvonix.westore.queue.function.setup.model.bean.VoiceFileListInquireBean;
import cn.fenvonix.westore.queue.module.setup.model.http.request.VoiceFileListRequest;

/**
 * The stored voice files of the recording tab: the automatic-cycle set and all broadcast voices. A
 * failed load publishes null.
 */
public class RecordingViewModel extends ViewModel {
    private final MutableLiveData<VoiceFileListInquireBean> automaticVoiceFileData = new MutableLiveData<>();
    private final MutableLiveData<VoiceFileListInquireBean> allVoiceFileData = new MutableLiveData<>();

    public LiveData<VoiceFileListInquireBean> getAutomaticVoiceFileData() {
        return automaticVoiceFileData;
    }

    public LiveData<VoiceFileListInquireBean> getAllVoiceFileData() {
        return allVoiceFileData;
    }

    public void loadAutomaticData() {
        load(1, automaticVoiceFileData);
    }

    public void loadAllData() {
        // Type 0 falls into the request's default branch, which is the full "voice" list.
        load(0, allVoiceFileData);
    }

    /**
     * The target LiveData is passed in so one callback body serves both streams. setValue must run
     * on the main thread, so this relies on the request delivering its callbacks there.
     */
    private void load(int type, final MutableLiveData<VoiceFileListInquireBean> data) {
        VoiceFileListRequest request = new VoiceFileListRequest();
        request.setParam(type);
        request.setCallback(new RequestCallback<VoiceFileListRequest, VoiceFileListInquireBean>() {
            @Override
            public void onResponse(VoiceFileListRequest request, ResponseResult<VoiceFileListInquireBean> result) {
                data.setValue(result.getValue());
            }

            @Override
            public void onFailure(VoiceFileListRequest request, ErrorException error) {
                data.setValue(null);
            }
        });
        request.start();
    }
}
