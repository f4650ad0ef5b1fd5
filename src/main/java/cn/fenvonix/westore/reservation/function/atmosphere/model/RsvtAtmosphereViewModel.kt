/*
 * A view model that drives five HTTP calls for atmosphere records (list, detail, status update,
 * delete and save) and publishes each result through LiveData. Each method builds a request that
 * carries an anonymous AppHttpCallback, attaches a JSON Param, then starts it. The callback writes
 * into one of three holders. A failure without a network response becomes a new entity with code
 * -10002 and the exception's message, and no network becomes code -10001 with NOT_NET. A normal
 * response stores h1?.value. Status, delete and save all write to the same holder, so atmosphere()
 * shows only the last of these results to arrive.
 */
package cn.fenvonix.westore.reservation.function.atmosphere.model

import androidx.lifecycle.MutableLiveData
import cn.fenvonix.core.ErrorException
import cn.fenvonix.core.http.HttpResponse
import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseViewModel
import cn.fenvonix.westore.reservation.function.atmosphere.model.bean.RsvtAtmosphereDetailResponseBean
import cn.fenvonix.westore.reservation.function.atmosphere.model.bean.RsvtAtmosphereListResponseBean
import cn.fenvonix.westore.reservation.function.atmosphere.model.request.RsvtAtmosphereDeleteHttpRequest
import cn.fenvonix.westore.reservation.function.atmosphere.model.request.RsvtAtmosphereDetailHttpRequest
import cn.fenvonix.westore.reservation.function.atmosphere.model.request.RsvtAtmosphereListHttpRequest
import cn.fenvonix.westore.reservation.function.atmosphere.model.request.RsvtAtmosphereSaveHttpRequest
import cn.fenvonix.westore.reservation.function.atmosphere.model.request.RsvtAtmosphereStatusHttpRequest
import com.cyredex.retail.westore.base.http.BaseEntity

class RsvtAtmosphereViewModel : BaseViewModel() {

    /**
     * Receives every outcome of httpAtmosphereList, whether it is a server body, a local failure
     * entity, or null when h1 is null.
     */
    private var mAtmosphereListLiveData = MutableLiveData<RsvtAtmosphereListResponseBean>()
    /**
     * Receives every outcome of httpAtmosphereDetail, in the same three forms as the list holder.
     */
    private var mAtmosphereDetailLiveData = MutableLiveData<RsvtAtmosphereDetailResponseBean>()

    /**
     * Shared by status, delete and save. It is typed BaseEntity<*> so it can hold both the
     * server's BaseEntity results and the local BaseEntity<String> failure objects.
     */
    private var mAtmosphereLiveData = MutableLiveData<BaseEntity<*>>()

    /**
     * Returns the mutable holder itself rather than a read-only LiveData, so callers can also
     * assign to it.
     */
    fun atmosphereList(): MutableLiveData<RsvtAtmosphereListResponseBean> =
        mAtmosphereListLiveData

    fun atmosphereDetail(): MutableLiveData<RsvtAtmosphereDetailResponseBean> =
        mAtmosphereDetailLiveData

    /**
     * Observers of this holder cannot tell from the value alone which of the three write calls
     * produced it, because all three use the same codes.
     */
    fun atmosphere(): MutableLiveData<BaseEntity<*>> = mAtmosphereLiveData

    /**
     * 氛围预定列表
     */
    fun httpAtmosphereList() {
        val request =
            RsvtAtmosphereListHttpRequest(object : AppHttpCallback<RsvtAtmosphereListHttpRequest,
                    RsvtAtmosphereListResponseBean>() {
                // Assigning value calls LiveData.setValue, which must run on the main thread, so
                // this callback and the ones below throw if they are delivered on another thread.
                override fun onNonNetworkFailure(
                    request: RsvtAtmosphereListHttpRequest?,
                    e1: ErrorException?
                ) {
                    val entity = RsvtAtmosphereListResponseBean()
                    // The code -10002 marks this failure path, so observers can tell it apart from
                    // -10001, set in onNotNet. The message is null when e1 or its message is null.
                    entity.code = -10002
                    entity.message = e1?.message
                    mAtmosphereListLiveData.value = entity
                }

                override fun onNotNet(request: RsvtAtmosphereListHttpRequest?) {
                    val entity = RsvtAtmosphereListResponseBean()
                    entity.code = -10001
                    entity.message = NOT_NET
                    mAtmosphereListLiveData.value = entity
                }

                override fun onResponse(
                    request: RsvtAtmosphereListHttpRequest?,
                    h1: HttpResponse<RsvtAtmosphereListResponseBean>?
                ) {
                    // If h1 is null, observers receive null, so they must handle a null value as
                    // well as the two failure entities.
                    mAtmosphereListLiveData.value = h1?.value
                }
            })
        // The no-argument Param means the list request sends no filter or paging values from here.
        request.addJsonParam(RsvtAtmosphereListHttpRequest.Param())
        // Each call creates a new request and callback, so two calls made in a row may finish in
        // either order, and the holder keeps whichever result arrives last.
        request.start()
    }

    /**
     * 氛围预定详情
     */
    fun httpAtmosphereDetail(atmosphereCode: String) {
        val request =
            RsvtAtmosphereDetailHttpRequest(object :
                AppHttpCallback<RsvtAtmosphereDetailHttpRequest, RsvtAtmosphereDetailResponseBean>() {
                override fun onNonNetworkFailure(
                    request: RsvtAtmosphereDetailHttpRequest?,
                    e1: ErrorException?
                ) {
                    val entity = RsvtAtmosphereDetailResponseBean()
                    entity.code = -10002
                    entity.message = e1?.message
                    mAtmosphereDetailLiveData.value = entity
                }

                override fun onNotNet(request: RsvtAtmosphereDetailHttpRequest?) {
                    val entity = RsvtAtmosphereDetailResponseBean()
                    entity.code = -10001
                    entity.message = NOT_NET
                    mAtmosphereDetailLiveData.value = entity
                }

                override fun onResponse(
                    request: RsvtAtmosphereDetailHttpRequest?,
                    h1: HttpResponse<RsvtAtmosphereDetailResponseBean>?
                ) {
                    mAtmosphereDetailLiveData.value = h1?.value
                }
            })
        // The atmosphereCode is passed into the body as given; blank values are not checked here.
        request.addJsonParam(RsvtAtmosphereDetailHttpRequest.Param(atmosphereCode))
        request.start()
    }

    /**
     * 更新氛围状态
     */
    fun httpAtmosphereStatus(atmosphereCode: String, atmosphereStatus: Int) {
        val request =
            RsvtAtmosphereStatusHttpRequest(object : AppHttpCallback<RsvtAtmosphereStatusHttpRequest, BaseEntity<*>>() {
                override fun onNonNetworkFailure(
                    request: RsvtAtmosphereStatusHttpRequest?,
                    e1: ErrorException?
                ) {
                    // A local result is built as an anonymous BaseEntity<String> subclass. Its
                    // String type argument has no effect, since only code and message are set.
                    val entity = object : BaseEntity<String>() {}
                    entity.code = -10002
                    entity.message = e1?.message
                    mAtmosphereLiveData.value = entity
                }

                override fun onNotNet(request: RsvtAtmosphereStatusHttpRequest?) {
                    val entity = object : BaseEntity<String>() {}
                    entity.code = -10001
                    entity.message = NOT_NET
                    mAtmosphereLiveData.value = entity
                }

                override fun onResponse(
                    request: RsvtAtmosphereStatusHttpRequest?,
                    h1: HttpResponse<BaseEntity<*>>?
                ) {
                    // A successful server reply replaces whatever a previous delete or save left
                    // in the shared holder.
                    mAtmosphereLiveData.value = h1?.value
                }
            })
        // atmosphereStatus is sent without any range check, so allowed values depend on the
        // server.
        request.addJsonParam(RsvtAtmosphereStatusHttpRequest.Param(atmosphereCode, atmosphereStatus))
        request.start()
    }

    /**
     * 删除氛围
     */
    fun httpAtmosphereDelete(atmosphereCode: String) {
        val request =
            RsvtAtmosphereDeleteHttpRequest(object : AppHttpCallback<RsvtAtmosphereDeleteHttpRequest, BaseEntity<*>>() {
                override fun onNonNetworkFailure(
                    request: RsvtAtmosphereDeleteHttpRequest?,
                    e1: ErrorException?
                ) {
                    val entity = object : BaseEntity<String>() {}
                    entity.code = -10002
                    entity.message = e1?.message
                    // Same local failure form as in the status call. An observer sees no
                    // difference between a failed delete and a failed status update.
                    mAtmosphereLiveData.value = entity
                }

                override fun onNotNet(request: RsvtAtmosphereDeleteHttpRequest?) {
                    val entity = object : BaseEntity<String>() {}
                    entity.code = -10001
                    entity.message = NOT_NET
                    mAtmosphereLiveData.value = entity
                }

                override fun onResponse(
                    request: RsvtAtmosphereDeleteHttpRequest?,
                    h1: HttpResponse<BaseEntity<*>>?
                ) {
                    mAtmosphereLiveData.value = h1?.value
                }
            })
        // Only the code is sent, so the delete targets the record by its atmosphereCode alone.
        request.addJsonParam(RsvtAtmosphereDeleteHttpRequest.Param(atmosphereCode))
        request.start()
    }

    /**
     * 保存编辑氛围
     */
    fun httpAtmosphereSave(
        type: Int,
        atmosphereCode: String?,
        atmosphereName: String?,
        atmosphereImageUrl: String?
    ) {
        // type goes into the request's constructor rather than into Param, so it is not part of
        // the JSON body built below.
        val request =
            RsvtAtmosphereSaveHttpRequest(type,
                object : AppHttpCallback<RsvtAtmosphereSaveHttpRequest, BaseEntity<*>>() {
                    override fun onNonNetworkFailure(
                        request: RsvtAtmosphereSaveHttpRequest?,
                        e1: ErrorException?
                    ) {
                        val entity = object : BaseEntity<String>() {}
                        entity.code = -10002
                        entity.message = e1?.message
                        mAtmosphereLiveData.value = entity
                    }

                    override fun onNotNet(request: RsvtAtmosphereSaveHttpRequest?) {
                        val entity = object : BaseEntity<String>() {}
                        entity.code = -10001
                        entity.message = NOT_NET
                        mAtmosphereLiveData.value = entity
                    }

                    override fun onResponse(
                        request: RsvtAtmosphereSaveHttpRequest?,
                        h1: HttpResponse<BaseEntity<*>>?
                    ) {
                        mAtmosphereLiveData.value = h1?.value
                    }
                })
        // All three fields are nullable and are passed through as they are. A null atmosphereCode
        // still reaches the request, and this class applies no validation.
        request.addJsonParam(RsvtAtmosphereSaveHttpRequest.Param(atmosphereCode, atmosphereName, atmosphereImageUrl))
        request.start()
    }

}
