/*
 * Loads the staff a business line can pick from and posts each outcome to one LiveData. No-network
 * and other failures become a bean with a negative code and a message, so the observer reads
 * success and error from the same object.
 */
package cn.fenvonix.westore.wecommanage.function.staff.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.fenvonix.core.ErrorException
import cn.fenvonix.core.http.HttpResponse
import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.wecommanage.base.BaseViewModel
import cn.fenvonix.westore.wecommanage.function.staff.model.bean.WecomStaffListResponseBean
import cn.fenvonix.westore.wecommanage.function.staff.model.request.WecomSelectStaffListHttpRequest

/**
 * Staff to pick from; no network posts code -10001, other failures -10002.
 */
class WecomSelectStaffViewModel : BaseViewModel() {
    private val mListLiveData = MutableLiveData<WecomStaffListResponseBean>()

    fun selectStaffList(): LiveData<WecomStaffListResponseBean> = mListLiveData

    /**
     * Each call starts a new request, and every answer overwrites the same LiveData, so only the
     * latest value is observed.
     */
    fun httpSelectStaffList(type: Int) {
        val request = WecomSelectStaffListHttpRequest(object :
            AppHttpCallback<WecomSelectStaffListHttpRequest, WecomStaffListResponseBean>() {
            override fun onNotNet(request: WecomSelectStaffListHttpRequest?) {
                mListLiveData.value = WecomStaffListResponseBean().also { it.code = -10001; it.message = NOT_NET }
            }

            override fun onNonNetworkFailure(request: WecomSelectStaffListHttpRequest?, error: ErrorException?) {
                mListLiveData.value = WecomStaffListResponseBean().also { it.code = -10002; it.message = error?.message }
            }

            override fun onResponse(request: WecomSelectStaffListHttpRequest?, response: HttpResponse<WecomStaffListResponseBean>?) {
                // The value is posted as is. A null response or value reaches observers as null
                // despite the non-null type argument.
                mListLiveData.value = response?.value
            }
        })
        // Only the line code is sent; unlike the group list, this request has no paging or search.
        request.addJsonParam(WecomSelectStaffListHttpRequest.Param(type))
        request.start()
    }
}
