/*
 * Binds the upload endpoint path and the TakeUploadBean answer type to the app's base request, and
 * defines the Param body that TakeUploadViewModel fills.
 */
package cn.fenvonix.westore.takeaway.function.upload

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest
import java.io.Serializable

/** Uploads a picture, sent as its file name and Base64 content; the answer holds its path and url. */
class TakeUploadHttpRequest(callback: AppHttpCallback<TakeUploadHttpRequest, TakeUploadBean>) :
    BaseAppRequest<TakeUploadBean>(callback) {

    override fun getApiPath() = "/file/upload"

    override fun getClazz() = TakeUploadBean::class.java

    class Param(var fileName: String, var content: String) : Serializable
}
