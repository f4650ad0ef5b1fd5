/*
 * Sends one picture file through TakeUploadHttpRequest and publishes one result per call in
 * pathLiveData. Every failure path posts null, including an answer whose bean is unsuccessful or
 * has no data, so observers only need a null check.
 */
package cn.fenvonix.westore.takeaway.function.upload

import android.util.Base64
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.fenvonix.core.ErrorException
import cn.fenvonix.core.http.HttpResponse
import cn.fenvonix.westore.reservation.base.AppHttpCallback
import java.io.File

/** Uploads a goods picture; filePath() then holds [relative path, url], or null when it failed. */
class TakeUploadViewModel : ViewModel() {
    private val pathLiveData = MutableLiveData<List<String>?>()

    fun filePath() = pathLiveData

    fun httpUpload(file: File) {
        val request = TakeUploadHttpRequest(object : AppHttpCallback<TakeUploadHttpRequest, TakeUploadBean>() {
            override fun onNotNet(request: TakeUploadHttpRequest?) {
                pathLiveData.value = null
            }

            override fun onNonNetworkFailure(request: TakeUploadHttpRequest?, error: ErrorException?) {
                pathLiveData.value = null
            }

            override fun onResponse(request: TakeUploadHttpRequest?, response: HttpResponse<TakeUploadBean>?) {
                val data = response?.value?.takeIf { it.isSuccessful }?.data
                pathLiveData.value = data?.let { listOf(it.assetsPath, it.assetsUrl) }
            }
        })
        // The whole file is read and Base64-encoded on the calling thread before the request
        // starts; NO_WRAP keeps the encoded text free of line breaks.
        request.addJsonParam(TakeUploadHttpRequest.Param(file.name, Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)))
        request.start()
    }
}
