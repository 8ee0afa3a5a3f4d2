/*
 * Shows the pending orders that stand in the way of account nullification and lets the user either
 * cancel them or acknowledge them before the host activity closes. The optional integer argument
 * serviceType decides the texts, the order type requested from OrderListViewModel, the list
 * filtering and what the bottom button does. onViewCreated sets up the views, starts the load and
 * observes the view model's pagination and result LiveData. Pagination fills the adapter, and a
 * result with code 200 leads to finishAfterNullify. The order numbers submitted are taken from the
 * adapter's current data.
 */
package com.lanvavik.nullify.affairs.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.SecurityPendingServicesBinding
import com.lanvavik.nullify.R
import com.lanvavik.nullify.adapter.PendingServiceAdapter
import com.lanvavik.nullify.affairs.viewModel.OrderListViewModel
import com.lanvavik.nullify.entity.AllServicePagination
import com.lanvavik.nullify.entity.ServiceType
import com.lanvavik.nullify.http.BaseResp

class PendingServiceFragment : Fragment(R.layout.fragment_security_pending_processing_services) {
    private lateinit var viewBinding: SecurityPendingServicesBinding
    /**
     * Null when the fragment was created without an argument, because newInstance sets arguments
     * only for a non-null type. The branches below treat null differently from a given value.
     */
    private val serviceType by lazy { arguments?.getInt(SERVICE_TYPE_KEY) }
    private val serviceAdapter by lazy { PendingServiceAdapter() }
    private val viewModel: OrderListViewModel by viewModels()

    companion object {
        private const val SERVICE_TYPE_KEY = "serviceType"
        // Passing null leaves arguments unset, so serviceType reads back as null, not 0.
        fun newInstance(serviceType: Int? = null): PendingServiceFragment {
            return PendingServiceFragment().apply {
                serviceType?.let {
                    arguments = bundleOf(
                        SERVICE_TYPE_KEY to it
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = SecurityPendingServicesBinding.bind(view)
        viewBinding.toolbar.toolbarTitle.setText(R.string.security_account_nullify)
        viewBinding.toolbar.toolbarLeft.visibility = View.VISIBLE
        viewBinding.toolbar.toolbarLeft.setOnClickListener { onBackClicked(it) }

        // The ALL texts are used only when the argument equals ServiceType.ALL.type; a null
        // argument takes the else branch here.
        if (serviceType == ServiceType.ALL.type) { ///全部服务
            viewBinding.pendingServiceExplains.setText(R.string.security_pending_service_progressing_explains)
            viewBinding.pendingServiceTitle.setText(getString(R.string.security_pending_service_in_progress))
            viewBinding.btnQuitServices.setText(getString(R.string.security_pending_service_cancel))
        } else { ///在线购药
            viewBinding.pendingServiceExplains.setText(R.string.security_buy_medicine_online_explains)
            viewBinding.pendingServiceTitle.setText(getString(R.string.security_pending_medicine_online))
            viewBinding.btnQuitServices.setText(getString(R.string.security_pending_medicine_knowledge))
        }

        viewBinding.rvPendingServices.also {
            it.layoutManager = LinearLayoutManager(requireContext())
            serviceAdapter.setEmptyView(R.layout.security_empty_view, it)
            serviceAdapter.bindToRecyclerView(it)
        }
        viewBinding.btnQuitServices.setOnClickListener { onNullifyClicked(it) }

        // The request type depends only on whether an argument was given. Null asks for ALL, and
        // any value, including ALL.type, asks for BUY_MEDICINE_ONLINE.
        viewModel.loadOrders(activity = requireActivity(), serviceType = when (serviceType) {
            null -> {
                ServiceType.ALL
            }
            else -> {
                ServiceType.BUY_MEDICINE_ONLINE
            }
        })
        // Both observers are tied to viewLifecycleOwner, so updates stop once the view is
        // destroyed.
        viewModel.pagination.observe(viewLifecycleOwner, Observer(::onPaginationLoaded))
        viewModel.result.observe(viewLifecycleOwner, Observer(::onNullifyResult))
    }

    private fun onPaginationLoaded(pagination: AllServicePagination?) {
        // A null response or any code other than 200 leaves the list as it is.
        if (pagination?.code == 200) {
            // A null data or dataList becomes an empty list, which shows the empty view set up in
            // onViewCreated.
            serviceAdapter.setNewData(pagination.data?.dataList?.filter {
                if (serviceType == null) { ///未指定服务类型时去除 commodityType 为 303 的服务
                    it.commodityType != 303
                } else {
                    true
                }
            } ?: emptyList())
        }
    }

    private fun onNullifyResult(resp: BaseResp<*>?) {
        if (resp?.code == 200) {
            finishAfterNullify()
        }
    }

    private fun onNullifyClicked(view: View) {
        if (serviceType == ServiceType.ALL.type) { ///全部服务
            // Joins the listed orders' numbers with commas, so orders A1 and B2 give "A1,B2", and
            // an empty list gives an empty string. Success comes back through result to
            // onNullifyResult.
            val orderNumbers = serviceAdapter.data.map { it.orderNumber }.joinToString(",")
            viewModel.submitOrderNumbers(activity = requireActivity(), orderNumbers = orderNumbers)
        } else { ///在线购药
            // No request is sent in this case; the user only acknowledges.
            finishAfterNullify()
        }
    }

    private fun finishAfterNullify() {
        if (serviceType == ServiceType.ALL.type) { ///全部服务
            Toast.makeText(requireContext(), R.string.security_nullify_service_success, Toast.LENGTH_SHORT).show()
        } else { ///在线购药
            Toast.makeText(requireContext(), R.string.security_have_knowledge, Toast.LENGTH_SHORT).show()
        }
        // Only an argument equal to BUY_MEDICINE_ONLINE.type reports RESULT_OK to the activity's
        // caller. Other values leave the result unchanged.
        if (serviceType == ServiceType.BUY_MEDICINE_ONLINE.type) {
            requireActivity().setResult(Activity.RESULT_OK)
        }
        serviceAdapter.setNewData(null)
        viewBinding.btnQuitServices.visibility = View.GONE
        // The activity is captured now because requireActivity throws once the fragment is
        // detached, which can happen during the 2000 ms delay. With the list cleared and the
        // button hidden, nothing is left to submit while waiting.
        val act = requireActivity()
        viewBinding.root.postDelayed({
            act.finish()
        }, 2000)
    }

    private fun onBackClicked(view: View) {
        requireActivity().finish()
    }
}
