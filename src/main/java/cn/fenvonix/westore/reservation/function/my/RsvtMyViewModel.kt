/*
 * Holds a fixed list of three settings entries, all with the same icon, set once at construction.
 */
package cn.fenvonix.westore.reservation.function.my

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.fenvonix.westore.reservation.R
import cn.fenvonix.westore.reservation.base.BaseViewModel

/**
 * The entries of the settings grid, in the order RsvtMyFragment opens them: tables, booking
 * settings, ambience.
 */
class RsvtMyViewModel : BaseViewModel() {
    /**
     * Exposed as read-only LiveData, so observers get this list on subscribe and no later update
     * comes from this class.
     */
    val list: LiveData<List<RsvtMineItemBean>> = MutableLiveData(
        listOf(
            RsvtMineItemBean("桌位管理", R.drawable.rsvt_mine_icon),
            RsvtMineItemBean("订座设置", R.drawable.rsvt_mine_icon),
            RsvtMineItemBean("氛围设置", R.drawable.rsvt_mine_icon)
        )
    )
}
