/*
 * Shows one ambience row and turns taps into events on viewHolderCallback. The switch sends 2001,
 * tv_edit sends 2002 and tv_delete sends 2003, each carrying the bound entity. initData copies the
 * name and status onto the views and skips them when data is null.
 */
package cn.fenvonix.westore.reservation.function.atmosphere

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import cn.fenvonix.westore.reservation.R
import cn.fenvonix.westore.reservation.function.atmosphere.model.bean.RsvtAtmosphereEntity
import com.cyredex.retail.westore.base.app.viewholder.BaseRecyclerViewHolder

/**
 * One ambience: its name, an enable switch (action 2001 with the new status, 1 on / 0 off), edit
 * (2002) and delete (2003).
 */
class RsvtAtmosphereViewHolder(view: View) : BaseRecyclerViewHolder<RsvtAtmosphereEntity>(view) {
    private lateinit var tvName: TextView
    private lateinit var scStatus: CompoundButton

    override fun initView() {
        tvName = findViewById(R.id.tv_name) as TextView
        scStatus = findViewById(R.id.sc_status) as CompoundButton
    }

    override fun initData() {
        val item = data ?: return
        tvName.text = item.ambienceName
        // Only a status of 1 checks the switch; any other value leaves it off.
        scStatus.isChecked = item.ambienceStatus == 1
    }

    override fun initListener() {
        // A click listener fires only on user taps, so setting isChecked in initData sends no
        // event. The payload is the opposite of the stored status: 1 gives 0, and any other value
        // gives 1. ambienceStatus itself is not changed here.
        scStatus.setOnClickListener {
            data?.let { viewHolderCallback?.eventCallback(2001, it, if (it.ambienceStatus == 1) 0 else 1) }
        }
        findViewById(R.id.tv_edit).setOnClickListener { data?.let { viewHolderCallback?.eventCallback(2002, it, null) } }
        findViewById(R.id.tv_delete).setOnClickListener { data?.let { viewHolderCallback?.eventCallback(2003, it, null) } }
    }
}
