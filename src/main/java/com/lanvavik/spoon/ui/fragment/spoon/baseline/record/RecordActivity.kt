/*
 * Shows the user's baseline test records in a vertical RecyclerView. Setup in initData sets up the
 * toolbar back button and title, creates the RecordAdapter, attaches it to the list and then asks
 * the presenter to load records. The presenter, built in initPresenter with this activity as both
 * view and context, calls back showRecords, which gives the list to the adapter. Because initData
 * reads presenter, it depends on initPresenter having run first.
 */
package com.lanvavik.spoon.ui.fragment.spoon.baseline.record

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvavik.spoon.R
import com.lanvavik.spoon.ui.fragment.spoon.entity.BaseLineEntity
import com.lanvavik.zero.common.base.BaseMvpActivity
import com.lanvavik.zero.common.util.DensityUtil
import com.lanvavik.zero.common.util.viewBinding.ActivityViewBinding
import com.lanvavik.zero.common.widget.ListDividerDecoration

class RecordActivity : BaseMvpActivity<RecordContract.Presenter>(), RecordContract.View2 {

    /**
     * The binding comes from BindingFactory, and binding.rv is the records list.
     */
    private val binding by ActivityViewBinding(BindingFactory())

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, RecordActivity::class.java))
        }
    }

    private lateinit var mAdapter: RecordAdapter

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.toolbar_left).let {
            it.visibility = View.VISIBLE
            it.setOnClickListener { onBackPressed() }
        }
        findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.sp_test_record)
        mAdapter = RecordAdapter()
        with(binding.rv) {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // The divider decoration gets 15 dp converted to pixels for this screen, plus the
            // transparent colour.
            addItemDecoration(
                ListDividerDecoration(
                    this@RecordActivity.context,
                    DividerItemDecoration.VERTICAL,
                    DensityUtil.dp2px(this@RecordActivity.context, 15f),
                    R.color.transparent,
                    true
                )
            )
            adapter = this@RecordActivity.mAdapter
        }
        // The empty view is set after the adapter is attached, so a null or empty result shows
        // layout_empty instead of a blank list.
        mAdapter.setEmptyView(R.layout.layout_empty, binding.rv)
        presenter.loadRecords()
    }

    override fun initPresenter() {
        presenter = RecordPresenter(this, this)
    }

    override fun getLayoutId() = R.layout.sp_activity_base_line_records

    /**
     * Replaces the whole list at once, and a null list is passed to the adapter as it is.
     */
    override fun showRecords(list: List<BaseLineEntity>?) {
        mAdapter.setNewData(list)
    }
}
