/*
 * Fetches queue statistics for a store, a shoppe and a time span, and publishes the result through
 * one LiveData while a loading dialog shows. On success it publishes the server's bean, stamped
 * with the caller's dialog flag and title. On failure it publishes a new bean that holds only the
 * error message, so observers receive a value in both cases and must tell them apart.
 */
package cn.fenvonix.westore.queue.function.statistics;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.core.http.RequestCallback;
import cn.fenvonix.westore.queue.base.BaseViewModel;
import cn.fenvonix.westore.queue.function.statistics.model.bean.StatisticsListBean;
import cn.fenvonix.westore.queue.function.statistics.model.request.StatisticsListHttpRequest;

import com.cyredex.retail.westore.base.loading.LoadingDialog;

/**
 * The queue report for a time range. A range picked in the date dialog (hasDialog) comes back
 * marked with the dialog flag and its label as title.
 */
public class StatisticsViewModel extends BaseViewModel {
    /**
     * Holds the latest report; each response replaces it, so observers see only the last one to
     * arrive.
     */
    private final MutableLiveData<StatisticsListBean> data = new MutableLiveData<>();

    public LiveData<StatisticsListBean> getData() {
        return data;
    }

    /**
     * Keep the parameter order: begin time, store code, end time, shoppe code. The request's
     * constructor takes them in the same order.
     */
    public void httpData(FragmentActivity activity, String beginTime, String storeCode, String endTime, String shoppeCode,
                         boolean hasDialog, String customTime) {
        LoadingDialog.show(activity);
        new StatisticsListHttpRequest(beginTime, storeCode, endTime, shoppeCode, new RequestCallback<StatisticsListHttpRequest, StatisticsListBean>() {
            @Override
            public void onResponse(StatisticsListHttpRequest request, HttpResponse<StatisticsListBean> response) {
                LoadingDialog.dismiss();
                StatisticsListBean bean = response.getValue();
                // A null value is still published, so observers must handle null.
                if (bean != null) {
                    bean.setDialog(hasDialog);
                    bean.setTitle(customTime);
                }
                data.setValue(bean);
            }

            @Override
            public void onFailure(StatisticsListHttpRequest request, ErrorException error) {
                LoadingDialog.dismiss();
                StatisticsListBean bean = new StatisticsListBean();
                bean.setMessage(error.getMessage());
                data.setValue(bean);
            }
        }).start();
    }
}
