/*
 * Supplies the fixed home-screen entries as LiveData that the shown code never changes after
 * construction: index 0 is staff linking, index 1 is promotion.
 */
package cn.fenvonix.westore.wecommanage.function.manage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.fenvonix.westore.wecommanage.R

/**
 * The entries of the WeCom home: row 0 staff per business line, row 1 promotion posters.
 */
class WecomViewModel : ViewModel() {
    val list: LiveData<List<WecomItemBean?>> = MutableLiveData(
        listOf(
            WecomItemBean("员工关联", R.drawable.wecom_icon_staff),
            WecomItemBean("社群推广", R.drawable.wecom_icon_promotion)
        )
    )
}
