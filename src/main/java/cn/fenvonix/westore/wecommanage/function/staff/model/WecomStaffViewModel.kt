/*
 * Runs the staff-list and staff-save requests and publishes each result through one of two
 * LiveData holders, which screens obtain from staffList() and staffSave(). Each request's callback
 * turns every outcome into a bean. No network gives code -10001 with NOT_NET, any other failure
 * gives -10002 with the exception message, and a response is passed on as received. Observers
 * therefore always receive a bean, or null, and must read its code to tell success from failure.
 * Every method first offers the call to PatchProxy; if the patch held in changeQuickRedirect
 * supports it, the method returns before its own body runs.
 */
package cn.fenvonix.westore.wecommanage.function.staff.model

import androidx.lifecycle.MutableLiveData

import cn.fenvonix.core.ErrorException
import cn.fenvonix.core.http.HttpResponse
import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.wecommanage.base.BaseViewModel
import cn.fenvonix.westore.wecommanage.function.staff.model.bean.WecomStaffEntity
import cn.fenvonix.westore.wecommanage.function.staff.model.bean.WecomStaffListResponseBean
import cn.fenvonix.westore.wecommanage.function.staff.model.request.WecomStaffListHttpRequest
import cn.fenvonix.westore.wecommanage.function.staff.model.request.WecomStaffSaveHttpRequest

import com.cyredex.retail.westore.base.http.BaseEntity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class WecomStaffViewModel : BaseViewModel() {

    /**
     * Holds the patch that every PatchProxy.proxy call in this class consults; while it is null,
     * each call reports unsupported and the normal body runs.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Latest list result, whether a server response or an error bean built locally; one holder
     * carries both, so observers tell them apart by code.
     */
    private val mListLiveData = MutableLiveData<WecomStaffListResponseBean>()

    /**
     * Latest save result, typed BaseEntity<*> so the locally built BaseEntity<String> error beans
     * and the server response can share one holder.
     */
    private val mLiveData = MutableLiveData<BaseEntity<*>>()

    /**
     * description:获取员工列表
     */
    fun httpStaffList(type: Int) {
        // When a patch supports this call, no request is sent and nothing is posted to
        // mListLiveData.
        if (PatchProxy.proxy(
                arrayOf(type),
                this,
                changeQuickRedirect,
                false,
                7346,
                arrayOf(Integer.TYPE),
                Void.TYPE
            )
            .isSupported
        ) {
            return
        }

        // The callback is fixed when the request is constructed, so all three outcomes are routed
        // before any parameter is added or start() is called.
        val request =
            WecomStaffListHttpRequest(object : AppHttpCallback<WecomStaffListHttpRequest, WecomStaffListResponseBean>() {
                override fun onNotNet(request: WecomStaffListHttpRequest?) {
                    if (PatchProxy.proxy(
                            arrayOf(request),
                            this,
                            changeQuickRedirect,
                            false,
                            7349,
                            arrayOf(WecomStaffListHttpRequest::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }

                    // With no connection the request never reaches the server, so a bean is built
                    // here and sent through the same LiveData a success would use.
                    val bean = WecomStaffListResponseBean()
                    bean.code = -10001
                    bean.message = NOT_NET
                    mListLiveData.value = bean
                }

                override fun onNonNetworkFailure(
                    request: WecomStaffListHttpRequest?,
                    e: ErrorException?
                ) {
                    if (PatchProxy.proxy(
                            arrayOf(request, e),
                            this,
                            changeQuickRedirect,
                            false,
                            7350,
                            arrayOf(
                                WecomStaffListHttpRequest::class.java,
                                ErrorException::class.java
                            ),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }

                    // Any other failure is marked -10002; the message is null when e is null or
                    // has no message.
                    val bean = WecomStaffListResponseBean()
                    bean.code = -10002
                    bean.message = e?.message
                    mListLiveData.value = bean
                }

                override fun onResponse(
                    request: WecomStaffListHttpRequest?,
                    response: HttpResponse<WecomStaffListResponseBean>?
                ) {
                    if (PatchProxy.proxy(
                            arrayOf(request, response),
                            this,
                            changeQuickRedirect,
                            false,
                            7348,
                            arrayOf(
                                WecomStaffListHttpRequest::class.java,
                                HttpResponse::class.java
                            ),
                            Void.TYPE
                        )
                        .isSupported
                    ) {
                        return
                    }

                    // The response body is forwarded unchanged; a null response posts null, so
                    // observers must allow for it.
                    mListLiveData.value = response?.value
                }
            })

        // The type is wrapped in Param and added as the JSON parameter; this happens after
        // construction and before start().
        request.addJsonParam(
            WecomStaffListHttpRequest.Param(
                type
            )
        )
        request.start()
    }

    /**
     * description:保存员工信息
     */
    fun httpStaffSave(list: List<WecomStaffEntity>) {
        // When a patch supports this call, nothing is saved and mLiveData is not updated.
        if (PatchProxy.proxy(
                arrayOf(list),
                this,
                changeQuickRedirect,
                false,
                7347,
                arrayOf(List::class.java),
                Void.TYPE
            )
            .isSupported
        ) {
            return
        }

        val request =
            WecomStaffSaveHttpRequest(object : AppHttpCallback<WecomStaffSaveHttpRequest, BaseEntity<*>>() {
                override fun onNotNet(request: WecomStaffSaveHttpRequest?) {
                    if (PatchProxy.proxy(
                            arrayOf(request),
                            this,
                            changeQuickRedirect,
                            false,
                            7352,
                            arrayOf(WecomStaffSaveHttpRequest::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }

                    // The error bean is created as an anonymous subclass of BaseEntity<String>,
                    // which fits the BaseEntity<*> type of mLiveData.
                    val bean =
                        object :
                            BaseEntity<String>() {
                        }
                    bean.code = -10001
                    bean.message = NOT_NET
                    mLiveData.value = bean
                }

                override fun onNonNetworkFailure(
                    request: WecomStaffSaveHttpRequest?,
                    e: ErrorException?
                ) {
                    if (PatchProxy.proxy(
                            arrayOf(request, e),
                            this,
                            changeQuickRedirect,
                            false,
                            7353,
                            arrayOf(
                                WecomStaffSaveHttpRequest::class.java,
                                ErrorException::class.java
                            ),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }

                    val bean =
                        object :
                            BaseEntity<String>() {
                        }
                    // As in the list request, -10002 marks a failure that is not a missing
                    // connection, carrying the exception's message.
                    bean.code = -10002
                    bean.message = e?.message
                    mLiveData.value = bean
                }

                override fun onResponse(
                    request: WecomStaffSaveHttpRequest?,
                    response: HttpResponse<BaseEntity<*>>?
                ) {
                    if (PatchProxy.proxy(
                            arrayOf(request, response),
                            this,
                            changeQuickRedirect,
                            false,
                            7351,
                            arrayOf(
                                WecomStaffSaveHttpRequest::class.java,
                                HttpResponse::class.java
                            ),
                            Void.TYPE
                        )
                            .isSupported
                    ) {
                        return
                    }

                    // The server's entity, or null, is posted as is; observers read its code to
                    // learn whether the save succeeded.
                    mLiveData.value = response?.value
                }
            })
        // The whole list becomes the JSON parameter; an empty list is sent unchanged.
        request.addJsonParam(list)
        request.start()
    }

    /**
     * Returns the same holder on every call, so one observer sees the result of each later
     * httpStaffList call; callers can also set its value.
     */
    fun staffList(): MutableLiveData<WecomStaffListResponseBean> {

        return mListLiveData
    }

    /**
     * Returns the single save holder, which is shared in the same way as the list holder.
     */
    fun staffSave(): MutableLiveData<BaseEntity<*>> {

        return mLiveData
    }
}
