/*
 * Shows a two-column grid of entries, each a RsvtMineItemBean with a name and an icon, filled from
 * the list that RsvtMyViewModel publishes. initData sets up the refresh layout with
 * pull-to-refresh switched off, then the grid layout and its spacing, and then observes the view
 * model. Each time a row is bound, updateViewAndData gives its holder a callback. The holder's
 * click listener calls that callback with its adapter position, and positions 0, 1 and 2 open the
 * table management, seat setup and atmosphere setup activities. Any other position does nothing.
 */
package cn.fenvonix.westore.reservation.function.my

import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import cn.fenvonix.westore.reservation.R2
import cn.fenvonix.westore.reservation.base.BaseAppListFragment
import cn.fenvonix.westore.reservation.databinding.RsvtFragmentMyBinding
import cn.fenvonix.westore.reservation.databinding.RsvtItemMineBinding
import cn.fenvonix.westore.reservation.function.atmosphere.RsvtAtmosphereSetupActivity
import cn.fenvonix.westore.reservation.function.seatsetup.RsvtSeatSetupActivity
import cn.fenvonix.westore.reservation.function.tablemanage.RsvtTableManageActivity
import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder
import com.cyredex.retail.westore.base.app.viewholder.ViewHolderCallback

class RsvtMyFragment :
    BaseAppListFragment<RsvtFragmentMyBinding, RsvtMineItemBean, RsvtMyFragment.ItemViewHolder>() {
    /**
     * Assigned in initData, so reading it before initData runs throws because it is lateinit.
     */
    private lateinit var mRsvtMyViewModel: RsvtMyViewModel

    /**
     * Every view type uses the same item layout, so type is ignored.
     */
    override fun getItemView(type: Int): Int {
        return R2.LayoutIds.rsvt_item_mine
    }

    override fun initData() {
        super.initData()
        initRefresh(viewBinding.srlRefresh)
        // initRefresh wires up the swipe layout first, and only then can refresh be disabled on
        // it.
        setEnableRefresh(false)
        // Two columns: positions 0 and 1 share the first row, and position 2 starts the second
        // row.
        viewBinding.rvIst.layoutManager = GridLayoutManager(context, 2)
        viewBinding.rvIst.addItemDecoration(GridSpacingDecoration(context, 1))
        mRsvtMyViewModel = ViewModelProvider(this)[RsvtMyViewModel::class.java]
        // Each emitted list replaces the adapter data as a whole, and the entire grid is redrawn
        // with no item-level diffing.
        mRsvtMyViewModel.list.observe(this) {
            setListData(it)
            notifyDataSetChanged()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }


    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        super.onItemClick(parent, view, position, id)
    }

    /**
     * This is the RecyclerView the base class drives, the same rvIst that initData configures.
     */
    override fun recyclerViewViewId(): Int {
        return R2.ViewIds.rv_ist
    }

    /**
     * A null view yields no holder.
     */
    override fun getViewHolder(view: View?, type: Int): ItemViewHolder? {
        return if (view == null) null else ItemViewHolder(view)
    }

    /**
     * The callback is set again on every bind, so a recycled holder always carries the current
     * one. The item is passed to update with no extra data.
     */
    override fun updateViewAndData(
        pos: Int,
        item: RsvtMineItemBean?,
        viewHolder: ItemViewHolder?
    ) {
        // The clicked grid position decides which setup screen opens
        viewHolder?.viewHolderCallback =
            ViewHolderCallback { position, _, _ ->
                when (position) {
                    // Uses context?.let, so no activity opens if the fragment has no context at
                    // click time.
                    0 -> {
                        context?.let { RsvtTableManageActivity.start(it) }
                    }

                    1 -> {
                        context?.let { RsvtSeatSetupActivity.start(it) }
                    }

                    2 -> {
                        context?.let { RsvtAtmosphereSetupActivity.start(it) }
                    }
                }
            }
        // Fills in the name and icon after the callback is in place.
        viewHolder?.update(item, null)
    }

    override fun refreshViewId(): Int {
        return 0
    }


    class ItemViewHolder(itemView: View) :
        BaseRecyclerViewHolder<RsvtMineItemBean>(itemView) {
        /**
         * Bound in initView, and update depends on that binding.
         */
        private lateinit var binding: RsvtItemMineBinding

        override fun initView() {
            binding = RsvtItemMineBinding.bind(itemView)
        }

        override fun initData() {
        }

        /**
         * Sends adapterPosition, so tapping the third cell sends 2 and opens the atmosphere setup
         * screen.
         */
        override fun initListener() {
            itemView.setOnClickListener {
                viewHolderCallback?.eventCallback(adapterPosition, data, null)
            }
        }

        /**
         * Runs the base update first, then sets the name text and the icon resource.
         */
        override fun update(data: RsvtMineItemBean?, extraData: Any?) {
            super.update(data, extraData)
            binding.tvName.text = data!!.name
            binding.ivIcon.setImageResource(data.icon)
        }
    }
}
