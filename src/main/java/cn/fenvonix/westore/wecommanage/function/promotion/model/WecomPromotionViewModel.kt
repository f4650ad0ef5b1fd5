/*
 * Runs three promotion HTTP calls (list, preview and save) and publishes each outcome on its own
 * LiveData, which the matching accessor exposes to observers. Each call builds a request with a
 * callback, attaches JSON params and then starts it. The callback posts either the server's
 * response value or a locally built bean: no network gives code -10001 with NOT_NET, and any other
 * failure gives code -10002 with the error message. Observers must therefore check the code before
 * using the data. A later result of the same kind overwrites the earlier one.
 */
package cn.fenvonix.westore.wecommanage.function.promotion.model

import androidx.lifecycle.MutableLiveData
import cn.fenvonix.core.ErrorException
import cn.fenvonix.core.http.HttpResponse
import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.wecommanage.base.BaseViewModel
import cn.fenvonix.westore.wecommanage.function.promotion.model.bean.WecomPromotionEntity
import cn.fenvonix.westore.wecommanage.function.promotion.model.bean.WecomPromotionListResponseBean
import cn.fenvonix.westore.wecommanage.function.promotion.model.bean.WecomPromotionPreViewResponseBean
import cn.fenvonix.westore.wecommanage.function.promotion.model.request.WecomPromotionListHttpRequest
import cn.fenvonix.westore.wecommanage.function.promotion.model.request.WecomPromotionPreviewHttpRequest
import cn.fenvonix.westore.wecommanage.function.promotion.model.request.WecomPromotionSaveHttpRequest
import com.cyredex.retail.westore.base.http.BaseEntity

class WecomPromotionViewModel : BaseViewModel() {
    /**
     * Holds the latest list result, including the locally built failure beans.
     */
    private val mListLiveData = MutableLiveData<WecomPromotionListResponseBean>()

    /**
     * Holds the save result, typed as BaseEntity<*> because the save request has no dedicated
     * response bean.
     */
    private val mLiveData = MutableLiveData<BaseEntity<*>>()
    private val mPreViewLiveData = MutableLiveData<WecomPromotionPreViewResponseBean>()

    /**
     * The type value goes into the request's Param unchanged, and the outcome lands in
     * mListLiveData.
     */
    fun httpPromotionList(type: Int) {
        val request = WecomPromotionListHttpRequest(object :
            AppHttpCallback<WecomPromotionListHttpRequest, WecomPromotionListResponseBean>() {
            override fun onNotNet(request: WecomPromotionListHttpRequest?) {
                // -10001: no network connection
                mListLiveData.value = WecomPromotionListResponseBean().also {
                    it.code = -10001
                    it.message = this@WecomPromotionViewModel.NOT_NET
                }
            }

            override fun onResponse(
                request: WecomPromotionListHttpRequest?,
                response: HttpResponse<WecomPromotionListResponseBean>?
            ) {
                // A null response or a null body sets the LiveData to null, so observers receive
                // null rather than a failure bean.
                mListLiveData.value = response?.value
            }

            override fun onNonNetworkFailure(
                request: WecomPromotionListHttpRequest?,
                error: ErrorException?
            ) {
                // -10002: request failed
                mListLiveData.value = WecomPromotionListResponseBean().also {
                    it.code = -10002
                    it.message = error?.message
                }
            }
        })
        // Params are attached before start() so that they are part of the request that gets sent.
        request.addJsonParam(WecomPromotionListHttpRequest.Param(type))
        request.start()
    }

    /**
     * The result lands in mPreViewLiveData, with the same -10001 and -10002 codes as the list
     * call.
     */
    fun httpPromotionPreView(
        chatId: String,
        groupName: String,
        sellerId: Int,
        showType: Int,
        type: Int
    ) {
        val request = WecomPromotionPreviewHttpRequest(object :
                AppHttpCallback<WecomPromotionPreviewHttpRequest, WecomPromotionPreViewResponseBean>() {
                override fun onNotNet(request: WecomPromotionPreviewHttpRequest?) {
                    mPreViewLiveData.value = WecomPromotionPreViewResponseBean().also {
                        it.code = -10001
                        it.message = this@WecomPromotionViewModel.NOT_NET
                    }
                }

                override fun onResponse(
                    request: WecomPromotionPreviewHttpRequest?,
                    response: HttpResponse<WecomPromotionPreViewResponseBean>?
                ) {
                    // A null response or a null body posts null here as well.
                    mPreViewLiveData.value = response?.value
                }

                override fun onNonNetworkFailure(
                    request: WecomPromotionPreviewHttpRequest?,
                    error: ErrorException?
                ) {
                    mPreViewLiveData.value = WecomPromotionPreViewResponseBean().also {
                        it.code = -10002
                        it.message = error?.message
                    }
                }
            })
        // The arguments are passed by position, so their order must match Param's constructor
        // order.
        request.addJsonParam(WecomPromotionPreviewHttpRequest.Param(
                chatId,
                groupName,
                sellerId,
                showType,
                type
            ))
        request.start()
    }

    /**
     * The result lands in mLiveData, readable through promotionSave().
     */
    fun httpPromotionSave(list: List<WecomPromotionEntity>) {
        val request = WecomPromotionSaveHttpRequest(object :
                AppHttpCallback<WecomPromotionSaveHttpRequest, BaseEntity<*>>() {
                override fun onNotNet(request: WecomPromotionSaveHttpRequest?) {
                    // The failure bean is an anonymous subclass of BaseEntity<String>, which fits
                    // the BaseEntity<*> type of mLiveData.
                    val bean = object : BaseEntity<String>() {}
                    bean.code = -10001
                    bean.message = this@WecomPromotionViewModel.NOT_NET
                    mLiveData.value = bean
                }

                override fun onResponse(
                    request: WecomPromotionSaveHttpRequest?,
                    response: HttpResponse<BaseEntity<*>>?
                ) {
                    mLiveData.value = response?.value
                }

                override fun onNonNetworkFailure(
                    request: WecomPromotionSaveHttpRequest?,
                    error: ErrorException?
                ) {
                    val bean = object : BaseEntity<String>() {}
                    bean.code = -10002
                    bean.message = error?.message
                    mLiveData.value = bean
                }
            })
        // The list itself becomes the JSON body without a Param wrapper, so an empty list is sent
        // as it is.
        request.addJsonParam(list)
        request.start()
    }

    /**
     * Returns the mutable instance, so callers can also set values on it.
     */
    fun promotionList(): MutableLiveData<WecomPromotionListResponseBean> = mListLiveData

    fun promotionPreview(): MutableLiveData<WecomPromotionPreViewResponseBean> = mPreViewLiveData

    fun promotionSave(): MutableLiveData<BaseEntity<*>> = mLiveData
}
