/*
 * Runs the table-management HTTP calls for the reservation screens and hands each result to
 * observers through LiveData. Each http method builds a request with an anonymous AppHttpCallback,
 * attaches a JSON Param, then calls start(). Every callback path ends in setValue on one of four
 * LiveData fields, which callers reach through the matching getter. On failure a bean is built
 * locally: code -10002 with the error's message for non-network errors, or -10001 with NOT_NET
 * when there is no network. Delete and save share one LiveData, so an observer of table() sees
 * both kinds of result.
 */
package cn.fenvonix.westore.reservation.function.tablemanage.model

import androidx.lifecycle.MutableLiveData

import cn.fenvonix.core.ErrorException
import cn.fenvonix.core.http.HttpResponse
import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseViewModel
import cn.fenvonix.westore.reservation.function.tablemanage.model.bean.RsvtTableDetailResponseBean
import cn.fenvonix.westore.reservation.function.tablemanage.model.bean.RsvtTableListResponseBean
import cn.fenvonix.westore.reservation.function.tablemanage.model.bean.RsvtTableNoListResponseBean
import cn.fenvonix.westore.reservation.function.tablemanage.model.request.RsvtTableDeleteHttpRequest
import cn.fenvonix.westore.reservation.function.tablemanage.model.request.RsvtTableDetailHttpRequest
import cn.fenvonix.westore.reservation.function.tablemanage.model.request.RsvtTableListHttpRequest
import cn.fenvonix.westore.reservation.function.tablemanage.model.request.RsvtTableNoListHttpRequest
import cn.fenvonix.westore.reservation.function.tablemanage.model.request.RsvtTableSaveHttpRequest

import com.cyredex.retail.westore.base.http.BaseEntity

import java.util.ArrayList

class RsvtTableViewModel : BaseViewModel() {

    /**
     * Holds the latest list result, whether it came from the server or was built locally after a
     * failure; a later call replaces the earlier value.
     */
    private var mListLiveData: MutableLiveData<RsvtTableListResponseBean> = MutableLiveData<RsvtTableListResponseBean>()
    private var mDetailLiveData: MutableLiveData<RsvtTableDetailResponseBean> = MutableLiveData<RsvtTableDetailResponseBean>()
    /**
     * Shared by httpTableDelete and httpTableSave. A delete followed by a save (or the reverse)
     * delivers two values here, and the value does not say which call produced it.
     */
    private var mTableLiveData: MutableLiveData<BaseEntity<*>> = MutableLiveData<BaseEntity<*>>()
    private var mTableNoLiveData: MutableLiveData<RsvtTableNoListResponseBean> = MutableLiveData<RsvtTableNoListResponseBean>()

    /**
     * Returns the mutable instance itself rather than a read-only LiveData, so callers can observe
     * it and can also set values on it directly.
     */
    fun tableList(): MutableLiveData<RsvtTableListResponseBean> {
        return mListLiveData
    }

    fun tableDetail(): MutableLiveData<RsvtTableDetailResponseBean> {
        return mDetailLiveData
    }

    fun table(): MutableLiveData<BaseEntity<*>> {
        return mTableLiveData
    }

    fun tableNo(): MutableLiveData<RsvtTableNoListResponseBean> {
        return mTableNoLiveData
    }

    /**
     * Requests the full table list with an empty Param. The result lands in mListLiveData.
     */
    fun httpTableList() {
        //进行餐位列表请求
        val httpRequest = RsvtTableListHttpRequest(object : AppHttpCallback<RsvtTableListHttpRequest, RsvtTableListResponseBean>() {
            // Since setValue must run on the main thread, these callbacks have to be delivered
            // there. The message is null when error is null, and the observer still receives code
            // -10002.
            override fun onNonNetworkFailure(request: RsvtTableListHttpRequest?, error: ErrorException?) {
                val bean = RsvtTableListResponseBean()
                bean.setCode(-10002)
                bean.setMessage(error?.message)
                mListLiveData.setValue(bean)
            }

            // Uses code -10001, distinct from the -10002 above, so an observer can tell "no
            // network" apart from other failures by the code alone.
            override fun onNotNet(request: RsvtTableListHttpRequest?) {
                val bean = RsvtTableListResponseBean()
                bean.setCode(-10001)
                bean.setMessage(NOT_NET)
                mListLiveData.setValue(bean)
            }

            // Forwards the server's bean unchanged. If response is null, observers receive null
            // rather than an error bean, so they must handle a null value as well as the negative
            // codes.
            override fun onResponse(request: RsvtTableListHttpRequest?, response: HttpResponse<RsvtTableListResponseBean>?) {
                mListLiveData.setValue(response?.getValue())
            }
        })
        // The list request carries no filter fields; an empty Param object is still attached as
        // the JSON body.
        val param: RsvtTableListHttpRequest.Param = RsvtTableListHttpRequest.Param()
        httpRequest.addJsonParam(param)
        httpRequest.start()
    }

    /**
     * Loads one table identified by positionCode and publishes the result to mDetailLiveData,
     * using the same failure codes as the list call.
     */
    fun httpTableDetail(positionCode: String) {
        //进行餐位详情请求
        val httpRequest = RsvtTableDetailHttpRequest(object : AppHttpCallback<RsvtTableDetailHttpRequest, RsvtTableDetailResponseBean>() {
            override fun onNonNetworkFailure(request: RsvtTableDetailHttpRequest?, error: ErrorException?) {
                val bean = RsvtTableDetailResponseBean()
                bean.setCode(-10002)
                bean.setMessage(error?.message)
                mDetailLiveData.setValue(bean)
            }

            override fun onNotNet(request: RsvtTableDetailHttpRequest?) {
                val bean = RsvtTableDetailResponseBean()
                bean.setCode(-10001)
                bean.setMessage(NOT_NET)
                mDetailLiveData.setValue(bean)
            }

            override fun onResponse(request: RsvtTableDetailHttpRequest?, response: HttpResponse<RsvtTableDetailResponseBean>?) {
                mDetailLiveData.setValue(response?.getValue())
            }
        })

        // positionCode is the only field sent for a detail lookup.
        val param: RsvtTableDetailHttpRequest.Param = RsvtTableDetailHttpRequest.Param(positionCode)
        httpRequest.addJsonParam(param)
        httpRequest.start()
    }

    /**
     * Deletes the table with the given positionCode. The outcome goes to the shared
     * mTableLiveData, with no payload type beyond BaseEntity.
     */
    fun httpTableDelete(positionCode: String) {
        val httpRequest = RsvtTableDeleteHttpRequest(object : AppHttpCallback<RsvtTableDeleteHttpRequest, BaseEntity<*>>() {
            override fun onNonNetworkFailure(request: RsvtTableDeleteHttpRequest?, error: ErrorException?) {
                // BaseEntity is instantiated through an empty anonymous subclass so that setCode
                // and setMessage can be used on a fresh object.
                val bean = object : BaseEntity<String>() {

                }
                bean.setCode(-10002)
                bean.setMessage(error?.message)
                mTableLiveData.setValue(bean)
            }

            override fun onNotNet(request: RsvtTableDeleteHttpRequest?) {
                val bean = object : BaseEntity<String?>() {

                }
                bean.setCode(-10001)
                bean.setMessage(NOT_NET)
                mTableLiveData.setValue(bean)
            }

            override fun onResponse(request: RsvtTableDeleteHttpRequest?, response: HttpResponse<BaseEntity<*>>?) {
                mTableLiveData.setValue(response?.getValue())
            }
        })

        val param: RsvtTableDeleteHttpRequest.Param = RsvtTableDeleteHttpRequest.Param(positionCode)
        httpRequest.addJsonParam(param)
        httpRequest.start()
    }

    /**
     * Fetches the list of table numbers into mTableNoLiveData with an empty Param, following the
     * same three-path pattern as httpTableList.
     */
    fun httpTableNo() {
        //进行餐位号列表请求
        val httpRequest = RsvtTableNoListHttpRequest(object : AppHttpCallback<RsvtTableNoListHttpRequest, RsvtTableNoListResponseBean>() {
            override fun onNonNetworkFailure(request: RsvtTableNoListHttpRequest?, error: ErrorException?) {
                val bean = RsvtTableNoListResponseBean()
                bean.setCode(-10002)
                bean.setMessage(error?.message)
                mTableNoLiveData.setValue(bean)
            }

            override fun onNotNet(request: RsvtTableNoListHttpRequest?) {
                val bean = RsvtTableNoListResponseBean()
                bean.setCode(-10001)
                bean.setMessage(NOT_NET)
                mTableNoLiveData.setValue(bean)
            }

            override fun onResponse(request: RsvtTableNoListHttpRequest?, response: HttpResponse<RsvtTableNoListResponseBean>?) {
                mTableNoLiveData.setValue(response?.getValue())
            }
        })

        val param: RsvtTableNoListHttpRequest.Param = RsvtTableNoListHttpRequest.Param()
        httpRequest.addJsonParam(param)
        httpRequest.start()
    }

    /**
     * Sends a table save whose outcome arrives on the shared mTableLiveData. Callers must pass
     * every field; none has a default value.
     */
    fun httpTableSave(type: Int, ambienceCodeList: ArrayList<String>, ambienceEnable: Int, diningMaxNum: Int,
                      diningMinNum: Int, positionCode: String, positionImageUrl: String, positionName: String,
                      positionNum: String, positionNumPrefix: String, positionStatus: Int, positionType: Int,
                      zoneCode: String) {
        // type is given to the request constructor, not to Param, so it is not part of the JSON
        // body built below.
        val httpRequest = RsvtTableSaveHttpRequest(type, object : AppHttpCallback<RsvtTableSaveHttpRequest, BaseEntity<*>>() {
            override fun onNonNetworkFailure(request: RsvtTableSaveHttpRequest?, error: ErrorException?) {
                val bean = object : BaseEntity<String>() {

                }
                bean.setCode(-10002)
                bean.setMessage(error?.message)
                mTableLiveData.setValue(bean)
            }

            override fun onNotNet(request: RsvtTableSaveHttpRequest?) {
                val bean = object : BaseEntity<String>() {

                }
                bean.setCode(-10001)
                bean.setMessage(NOT_NET)
                mTableLiveData.setValue(bean)
            }

            override fun onResponse(request: RsvtTableSaveHttpRequest?, response: HttpResponse<BaseEntity<*>>?) {
                mTableLiveData.setValue(response?.getValue())
            }
        })

        // Arguments are positional and must follow Param's constructor order. For example,
        // swapping diningMaxNum and diningMinNum compiles without error, because both are Int, but
        // sends the two values the wrong way round.
        val param = RsvtTableSaveHttpRequest.Param(ambienceCodeList, ambienceEnable, diningMaxNum, diningMinNum,
                positionCode, positionImageUrl, positionName, positionNum, positionNumPrefix, positionStatus, positionType, zoneCode)
        httpRequest.addJsonParam(param)
        httpRequest.start()
    }

}
