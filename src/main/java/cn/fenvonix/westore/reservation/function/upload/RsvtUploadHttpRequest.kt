/*
 * An upload request that posts a Param of file name and Base64 content to the upload path and
 * parses the reply as RsvtUploadBean.
 */
package cn.fenvonix.westore.reservation.function.upload

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest
import java.io.Serializable

/**
 * 上传图片: the file's name and its bytes in Base64; the answer holds the stored path and the
 * address to show it from.
 */
class RsvtUploadHttpRequest(callback: AppHttpCallback<RsvtUploadHttpRequest, RsvtUploadBean>?) :
    BaseAppRequest<RsvtUploadBean>(callback) {

    override fun getApiPath() = "/seat/file/upload"

    override fun getClazz() = RsvtUploadBean::class.java

    /**
     * fileContent must already be Base64 text. This class does not encode.
     */
    class Param(var fileName: String, var fileContent: String) : Serializable
}
