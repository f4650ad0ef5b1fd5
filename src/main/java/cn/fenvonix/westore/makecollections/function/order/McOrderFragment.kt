/*
 * Shows orders in two swipeable tabs, paid and refunded, where each page is an OrderListFragment
 * built from a tab entity's status code, alongside a date range picker. initView sets the range to
 * today, and initData builds the tabs, pages and pager. Tapping the date row opens the dialog;
 * confirming updates the label and range strings, then sends the new range only to the page now
 * visible. The dialog reference is kept so onDestroyView can dismiss it.
 */
package cn.fenvonix.westore.makecollections.function.order

import androidx.fragment.app.Fragment
import cn.fenvonix.westore.reservation.base.BaseAppFragment
import cn.fenvonix.westore.makecollections.databinding.McFragmentOrderBinding
import cn.fenvonix.westore.makecollections.utils.DateUtils
import cn.fenvonix.westore.makecollections.function.order.model.bean.McOrderTabEntity
import cn.fenvonix.westore.makecollections.function.order.adapter.OrderPagerAdapter

class McOrderFragment : BaseAppFragment<McFragmentOrderBinding>() {

    private var chooseTimeDialog : McChooseTimeDialog? = null
    private val fragments = ArrayList<Fragment>()
    private var startTime : String = ""
    private var endTime : String = ""
    var mStartTimeS = ""

    var mEndTimeS = ""

    override fun initView() {
        super.initView()
        //初始化时间
        startTime = todayTime
        endTime = todayTime
        // The range covers whole days: the start is set to midnight and the end to the last second
        // of its day.
        mStartTimeS = "$startTime 00:00:00"
        mEndTimeS = "$endTime 23:59:59"
    }

    override fun initListener() {
        super.initListener()
        viewBinding.llSelectDate.setOnClickListener {  showDateSelectDialog() }
        viewBinding.tbOrderBar.setOnTabSelectListener(OrderTabSelectListener())
    }

    private fun showDateSelectDialog(){
        var start = startTime
        if(start.isEmpty()){
            start = todayTime
        }

        var end = endTime
        if(end.isEmpty()){
            end = todayTime
        }


        // A new dialog is built on each tap, seeded with the current range, or with today where a
        // bound is empty.
        chooseTimeDialog = McChooseTimeDialog()
        chooseTimeDialog!!.setData(start,end)
        chooseTimeDialog!!.setTimeOkListener { startTime, endTime: String ->
            val startTime1 = DateUtils.dateFormat(startTime, "yyyy-MM-dd", "yyyy.MM.dd")
            val endTime2 = DateUtils.dateFormat(endTime, "yyyy-MM-dd", "yyyy.MM.dd")
            viewBinding.tvSelectDate.text = "$startTime1-$endTime2"

            this.startTime = startTime
            this.endTime = endTime
            mStartTimeS = "$startTime 00:00:00"
            mEndTimeS = "$endTime 23:59:59"
            updateOrderListForTime()
        }

        if (!chooseTimeDialog!!.isShow){
             chooseTimeDialog!!.show(requireActivity().supportFragmentManager,"chooseDate")
        }
    }
    private val todayTime : String  get() {
        val today = DateUtils.today
        return today
    }

    private fun updateOrderListForTime() {

        // Only the visible page gets the new range; the other page keeps its old range until the
        // range is changed while that page is shown.
        val fragment = fragments[viewBinding.orderPage.currentItem] as OrderListFragment
        fragment.changeTime(mStartTimeS,mEndTimeS)

    }

    private val tabList: MutableList<McOrderTabEntity> = ArrayList()

    override fun initData() {
        super.initData()
        viewBinding.tvSelectDate.text = "$startTime~$endTime"
        
        // Clearing first stops a repeated initData call from adding duplicate tabs and pages.
        tabList.clear()
        fragments.clear()
        tabList.add(
            McOrderTabEntity(
               0,
                "已付款",
                0
            )
        )
        tabList.add(
            McOrderTabEntity(
              1,
                "已退款",
                0
            )
        )

        // fragment
        val pages = arrayOfNulls<String>(tabList.size)
        for (index in tabList.indices) {
            pages[index] = tabList[index].name
            val statusCode: Int = tabList[index].statusCode
            fragments.add(OrderListFragment.newInstance(statusCode))
        }
        val adapter = OrderPagerAdapter(childFragmentManager, fragments, pages)
        viewBinding.orderPage.adapter = adapter
        viewBinding.tbOrderBar.setViewPager(viewBinding.orderPage, pages)

        // A limit of 2 covers both pages, so neither is torn down when swiping between them.
        viewBinding.orderPage.offscreenPageLimit = 2

    }

    override fun onDestroyView() {
        super.onDestroyView()
        chooseTimeDialog?.apply {
            if (isShow){
                // State loss is allowed because the view may be destroyed after the state has been
                // saved.
                dismissAllowingStateLoss()
            }
            chooseTimeDialog = null
        }
    }


}
