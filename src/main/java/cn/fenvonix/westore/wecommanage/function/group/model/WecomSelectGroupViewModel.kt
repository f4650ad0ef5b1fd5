/*
 * Loads one page of WeCom groups for the picker and posts each outcome to a single LiveData.
 * Failures become a fresh response bean with a negative code and a message, so observers read
 * success and error from the same kind of object. A null value is posted only when the response or
 * its value is null.
 */
package cn.fenvonix.westore.wecommanage.function.group.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.fenvonix.core.ErrorException
import cn.fenvonix.core.http.HttpResponse
import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.wecommanage.base.BaseViewModel
import cn.fenvonix.westore.wecommanage.function.group.model.bean.WecomGroupListResponseBean
import cn.fenvonix.westore.wecommanage.function.group.model.request.WecomGroupListHttpRequest

/**
 * Pages of WeCom groups; no network posts code -10001, other failures -10002.
 */
class WecomSelectGroupViewModel : BaseViewModel() {
    private val mListLiveData = MutableLiveData<WecomGroupListResponseBean?>()

    fun selectGroupList(): LiveData<WecomGroupListResponseBean?> = mListLiveData

    /**
     * Each call starts a new request. Answers overwrite the same LiveData, so an observer sees
     * only the latest value, whichever request it came from.
     */
    fun httpSelectGroupList(type: Int, pageNum: Int, search: String) {
        val request = WecomGroupListHttpRequest(object :
            AppHttpCallback<WecomGroupListHttpRequest, WecomGroupListResponseBean>() {
            override fun onNotNet(request: WecomGroupListHttpRequest?) {
                mListLiveData.value = WecomGroupListResponseBean().also { it.code = -10001; it.message = NOT_NET }
            }

            override fun onNonNetworkFailure(request: WecomGroupListHttpRequest?, error: ErrorException?) {
                mListLiveData.value = WecomGroupListResponseBean().also { it.code = -10002; it.message = error?.message }
            }

            override fun onResponse(request: WecomGroupListHttpRequest?, response: HttpResponse<WecomGroupListResponseBean>?) {
                // The parsed value is posted unchanged, server error codes included; only
                // transport failures are mapped above.
                mListLiveData.value = response?.value
            }
        })
        // The search text is sent as the name filter; the page size stays at the request's default
        // of 10.
        request.addJsonParam(WecomGroupListHttpRequest.Param(type, pageNum, search))
        request.start()
    }
}
