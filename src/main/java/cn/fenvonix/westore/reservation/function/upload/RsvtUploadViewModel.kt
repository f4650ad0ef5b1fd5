/*
 * Reads a whole file, Base64-encodes it and uploads it, then reduces the reply to a two-item list
 * or null. Callers observe filePath() before calling httpUpload. Every failure looks the same
 * here: no network, a transport error, or a reply flagged unsuccessful.
 */
package cn.fenvonix.westore.reservation.function.upload

import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.fenvonix.core.ErrorException
import cn.fenvonix.core.http.HttpResponse
import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseViewModel
import java.io.File

/**
 * Uploads one image. filePath() gets [stored path, display address] on success, null on any
 * failure.
 */
class RsvtUploadViewModel : BaseViewModel() {
    private val mFilePath = MutableLiveData<List<String>?>()

    fun filePath(): LiveData<List<String>?> = mFilePath

    fun httpUpload(file: File) {
        val request = RsvtUploadHttpRequest(object : AppHttpCallback<RsvtUploadHttpRequest, RsvtUploadBean>() {
            override fun onResponse(request: RsvtUploadHttpRequest?, response: HttpResponse<RsvtUploadBean>?) {
                val data = response?.value?.data
                // Success needs both the success flag and a data body. The list order is always
                // [assetsPath, assetsUrl].
                mFilePath.value = if (response?.value?.isSuccessful == true && data != null) listOf(data.assetsPath, data.assetsUrl) else null
            }

            override fun onNotNet(request: RsvtUploadHttpRequest?) {
                mFilePath.value = null
            }

            override fun onNonNetworkFailure(request: RsvtUploadHttpRequest?, e: ErrorException?) {
                mFilePath.value = null
            }
        })
        // The file is read fully into memory on the calling thread. A missing file throws before
        // any request starts. NO_WRAP keeps the Base64 on one line, with 3 bytes becoming 4
        // characters.
        request.addJsonParam(RsvtUploadHttpRequest.Param(file.name, Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)))
        request.start()
    }
}
