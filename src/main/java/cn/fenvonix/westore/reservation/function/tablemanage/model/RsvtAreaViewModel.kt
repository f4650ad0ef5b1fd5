/*
 * Runs the area list, save and delete HTTP calls and publishes their results through two
 * MutableLiveData holders. Each request method builds a request with a callback, attaches a JSON
 * Param, then starts it, and the callback writes the outcome into LiveData. List results go to
 * mListLiveData, while save and delete share mLiveData, so one observer sees both. Failures become
 * a bean with code -10001 (no network, message NOT_NET) or -10002 (other failure, exception
 * message), so each callback path ends in a posted value.
 */
package cn.fenvonix.westore.reservation.function.tablemanage.model

import androidx.lifecycle.MutableLiveData

import cn.fenvonix.core.ErrorException
import cn.fenvonix.core.http.HttpResponse
import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseViewModel
import cn.fenvonix.westore.reservation.function.tablemanage.model.bean.RsvtAreaListResponseBean
import cn.fenvonix.westore.reservation.function.tablemanage.model.request.RsvtAreaDeleteHttpRequest
import cn.fenvonix.westore.reservation.function.tablemanage.model.request.RsvtAreaListHttpRequest
import cn.fenvonix.westore.reservation.function.tablemanage.model.request.RsvtAreaSaveHttpRequest

import com.cyredex.retail.westore.base.http.BaseEntity

class RsvtAreaViewModel : BaseViewModel() {
    /**
     * Holds the latest list outcome, which is a server reply or a synthesized failure bean.
     */
    private var mListLiveData = MutableLiveData<RsvtAreaListResponseBean>()
    /**
     * Shared by save and delete, so a value does not say which call produced it; a later call
     * overwrites an earlier result.
     */
    private var mLiveData = MutableLiveData<BaseEntity<*>>()//新增 编辑 删除  返回结果

    /**
     * Returns the mutable holder itself, not a read-only LiveData view.
     */
    fun areaList() = mListLiveData

    fun atmosphere() = mLiveData

    /**
     * 获取区域列表
     */
    fun httpAreaList() {
        val request = RsvtAreaListHttpRequest(object : AppHttpCallback<RsvtAreaListHttpRequest, RsvtAreaListResponseBean>() {
            override fun onResponse(request: RsvtAreaListHttpRequest?, response: HttpResponse<RsvtAreaListResponseBean>?) {
                // If response is null, null is posted, so observers must handle a null value.
                mListLiveData.value = response?.value
            }

            override fun onNotNet(request: RsvtAreaListHttpRequest?) {
                val value = RsvtAreaListResponseBean()
                // -10001 marks no network, letting observers tell it apart from -10002 and from
                // server codes.
                value.code = -10001
                value.message = NOT_NET
                mListLiveData.value = value
            }

            override fun onNonNetworkFailure(request: RsvtAreaListHttpRequest?, e: ErrorException?) {
                val value = RsvtAreaListResponseBean()
                value.code = -10002
                value.message = e?.message
                mListLiveData.value = value
            }
        })
        // The Param is built with no arguments, so the request carries no filters.
        val p = RsvtAreaListHttpRequest.Param()
        request.addJsonParam(p)
        request.start()
    }

    /**
     * 保存区域信息
     */
    fun httpAreaSave(type: Int, zoneCode: String, zoneName: String) {
        // type goes to the request constructor, not into the JSON Param.
        val request = RsvtAreaSaveHttpRequest(type, object : AppHttpCallback<RsvtAreaSaveHttpRequest, BaseEntity<*>>() {
            override fun onResponse(request: RsvtAreaSaveHttpRequest?, response: HttpResponse<BaseEntity<*>>?) {
                mLiveData.value = response?.value
            }

            override fun onNotNet(request: RsvtAreaSaveHttpRequest?) {
                val value = object : BaseEntity<String>() {}
                value.code = -10001
                value.message = NOT_NET
                // Assigning value calls setValue, which LiveData requires on the main thread.
                mLiveData.value = value
            }

            override fun onNonNetworkFailure(request: RsvtAreaSaveHttpRequest?, e: ErrorException?) {
                val value = object : BaseEntity<String>() {}
                value.code = -10002
                value.message = e?.message
                mLiveData.value = value
            }
        })
        val p = RsvtAreaSaveHttpRequest.Param(zoneCode, zoneName)
        request.addJsonParam(p)
        request.start()
    }

    /**
     * 删除区域
     */
    fun httpAreaDelete(zoneCode: String) {
        val request = RsvtAreaDeleteHttpRequest(object : AppHttpCallback<RsvtAreaDeleteHttpRequest, BaseEntity<*>>() {
            override fun onResponse(request: RsvtAreaDeleteHttpRequest?, response: HttpResponse<BaseEntity<*>>?) {
                // Delete results reach the same holder as save results.
                mLiveData.value = response?.value
            }

            override fun onNotNet(request: RsvtAreaDeleteHttpRequest?) {
                val value = object : BaseEntity<String>() {}
                value.code = -10001
                value.message = NOT_NET
                mLiveData.value = value
            }

            override fun onNonNetworkFailure(request: RsvtAreaDeleteHttpRequest?, e: ErrorException?) {
                val value = object : BaseEntity<String>() {}
                value.code = -10002
                value.message = e?.message
                mLiveData.value = value
            }
        })
        // Only zoneCode is sent to identify the area to delete.
        val p = RsvtAreaDeleteHttpRequest.Param(zoneCode)
        request.addJsonParam(p)
        request.start()
    }
}
