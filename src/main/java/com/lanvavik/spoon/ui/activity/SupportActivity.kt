/*
 * Support menu that shows three fixed SupportModel entries (user manual, FAQ and feedback) in a
 * RecyclerView through a BaseQuickAdapter subclass. The activity registers itself as the adapter's
 * item-click listener. A tap runs the tapped model's own action(), so what each entry does is
 * defined in SupportModel rather than here.
 */
package com.lanvavik.spoon.ui.activity

import android.os.Bundle
import android.view.View

import app.databinding2.ActivitySupportBinding

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanvavik.spoon.R
import com.lanvavik.spoon.model.SupportModel
import com.lanvavik.zero.common.base.BaseActivity

class SupportActivity : BaseActivity(), BaseQuickAdapter.OnItemClickListener {
    private lateinit var binding: ActivitySupportBinding
    private lateinit var supportAdapter: SupportAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =  ActivitySupportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupTitleBar()
        setupAdapter()
    }

    private fun setupAdapter() {
        // The order of this list is the display order and the position used by onItemClick.
        supportAdapter = SupportAdapter(listOf(SupportModel.UserManual, SupportModel.Faq, SupportModel.Feedback))
        binding.recyclerView.adapter = supportAdapter
        supportAdapter.setOnItemClickListener(this)
    }

    private fun setupTitleBar() {
        binding.titleBar.let {
            it.setLeftVisible(true)
            it.setLeftImageResource(R.mipmap.ic_back)
            it.setLeftClickListener { onBackPressed() }
            it.setTitle(getString(R.string.item_support))
        }
    }

    /**
     * Looks up the item by adapter position. The as? cast yields null for an item that is not a
     * SupportModel, and then nothing runs.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        (adapter.data[position] as? SupportModel)?.action()
    }

    private class SupportAdapter(data: List<SupportModel>) :
        BaseQuickAdapter<SupportModel, BaseViewHolder>(R.layout.adapter_support_item, data) {
        /**
         * Binds the model's title, description, icon background and icon into the row's views.
         */
        override fun convert(holder: BaseViewHolder, item: SupportModel) {
            holder.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_desc, item.desc)
                .setImageResource(R.id.iv_icon_bg, item.iconBackground)
                .setImageResource(R.id.iv_icon, item.icon)
        }
    }
}
