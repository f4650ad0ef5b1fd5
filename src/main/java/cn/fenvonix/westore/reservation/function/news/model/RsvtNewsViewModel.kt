/*
 * Starts message requests and posts their outcomes to two LiveData that screens observe. The list
 * request always posts a bean, either a real page or a code-only bean on failure, so observers
 * tell them apart by code. The unread request posts null on failure instead. Each call builds and
 * starts a new request, and whichever response or failure arrives last overwrites the posted
 * value.
 */
package cn.fenvonix.westore.reservation.function.news.model

import androidx.lifecycle.MutableLiveData
import cn.fenvonix.core.ErrorException
import cn.fenvonix.core.http.HttpResponse
import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseViewModel
import cn.fenvonix.westore.reservation.function.news.model.bean.RsvtNewsListResponseBean
import cn.fenvonix.westore.reservation.function.news.model.bean.RsvtUnReadNewsResponseBean
import cn.fenvonix.westore.reservation.function.news.model.request.RsvtNewsListHttpRequest
import cn.fenvonix.westore.reservation.function.news.model.request.RsvtNewsUnReadHttpRequest

/**
 * The message list and the unread messages; failures come as beans with code -10002 (failed) or
 * -10001 (no network).
 */
class RsvtNewsViewModel : BaseViewModel() {
    private val mNewsLiveData = MutableLiveData<RsvtNewsListResponseBean>()
    private val mUnReadLiveData = MutableLiveData<RsvtUnReadNewsResponseBean?>()

    fun news(): MutableLiveData<RsvtNewsListResponseBean> = mNewsLiveData

    fun unReadNews(): MutableLiveData<RsvtUnReadNewsResponseBean?> = mUnReadLiveData

    /**
     * Requests page pageNum of the messages up to endDatetime, ten per page as fixed by the
     * request's Param.
     */
    fun httpNews(endDatetime: String, pageNum: Int) {
        val request = RsvtNewsListHttpRequest(object : AppHttpCallback<RsvtNewsListHttpRequest, RsvtNewsListResponseBean>() {
            override fun onNonNetworkFailure(request: RsvtNewsListHttpRequest?, e: ErrorException?) {
                // The error's message rides along for display and may be null.
                mNewsLiveData.value = RsvtNewsListResponseBean().apply { code = -10002; message = e?.message }
            }

            override fun onNotNet(request: RsvtNewsListHttpRequest?) {
                mNewsLiveData.value = RsvtNewsListResponseBean().apply { code = -10001; message = NOT_NET }
            }

            override fun onResponse(request: RsvtNewsListHttpRequest?, response: HttpResponse<RsvtNewsListResponseBean>?) {
                // A missing response posts null here, so observers still need a null check.
                mNewsLiveData.value = response?.value
            }
        })
        request.addJsonParam(RsvtNewsListHttpRequest.Param(endDatetime, pageNum))
        request.start()
    }

    /**
     * A failed request leaves the marquee empty.
     */
    fun httpNewsUnRead(currentTime: String, pageNum: Int) {
        val request = RsvtNewsUnReadHttpRequest(object : AppHttpCallback<RsvtNewsUnReadHttpRequest, RsvtUnReadNewsResponseBean>() {
            override fun onNonNetworkFailure(request: RsvtNewsUnReadHttpRequest?, e: ErrorException?) {
                // Failure and no network both post null, the same as a success that carries no
                // value.
                mUnReadLiveData.value = null
            }

            override fun onNotNet(request: RsvtNewsUnReadHttpRequest?) {
                mUnReadLiveData.value = null
            }

            override fun onResponse(request: RsvtNewsUnReadHttpRequest?, response: HttpResponse<RsvtUnReadNewsResponseBean>?) {
                mUnReadLiveData.value = response?.value
            }
        })
        request.addJsonParam(RsvtNewsUnReadHttpRequest.Param(currentTime, pageNum))
        request.start()
    }
}
