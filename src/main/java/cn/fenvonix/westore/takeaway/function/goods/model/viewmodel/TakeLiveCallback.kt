/*
 * Adapts the app's HTTP callback to LiveData for the goods view models. Every outcome writes
 * exactly one bean to live, after done() has run. T is a BaseEntity, so code and message can be
 * set on the bean that empty creates.
 */
package cn.fenvonix.westore.takeaway.function.goods.model.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.fenvonix.core.ErrorException
import cn.fenvonix.core.http.HttpResponse
import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseViewModel
import com.cyredex.retail.westore.base.http.BaseEntity

/**
 * Posts what a request answers into [live]: the parsed answer, or a bean made by [empty] with code
 * -10001 (no network) or -10002 (failed) and the reason, as the module's view models do.
 */
class TakeLiveCallback<R, T : BaseEntity<*>>(
    private val live: MutableLiveData<T>,
    private val empty: () -> T,
    private val done: () -> Unit = {},
) : AppHttpCallback<R, T>() {
    override fun onNotNet(request: R) = post(-10001, BaseViewModel.NOT_NET)

    override fun onNonNetworkFailure(request: R, error: ErrorException?) = post(-10002, error?.message)

    override fun onResponse(request: R, response: HttpResponse<T>?) {
        done()
        // A null response or null value posts an empty bean with code -10002 and no message. A
        // parsed answer is posted as it is, whether it reports success or not.
        live.value = response?.value ?: empty().apply { code = -10002 }
    }

    private fun post(code: Int, message: String?) {
        done()
        live.value = empty().apply { setCode(code); setMessage(message) }
    }
}
