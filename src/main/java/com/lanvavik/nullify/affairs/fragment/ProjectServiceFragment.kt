/*
 * Lists the project services returned by ProjectServiceViewModel and lets the user drop them with
 * one button. onViewCreated binds the views, starts the load and observes two LiveData.
 * projectServices refills the adapter. result, when its code is 200, shows a toast, clears the
 * list, hides the button and closes the activity two seconds later. The drop button only triggers
 * loadProjectResults, and all follow-up happens in the result observer.
 */
package com.lanvavik.nullify.affairs.fragment

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.SecurityProjectBinding
import com.lanvavik.nullify.R
import com.lanvavik.nullify.adapter.ProjectServiceAdapter
import com.lanvavik.nullify.affairs.viewModel.ProjectServiceViewModel
import com.lanvavik.nullify.http.BaseResp

class ProjectServiceFragment : Fragment(R.layout.fragment_security_nullify_project) {
    private val serviceAdapter by lazy { ProjectServiceAdapter() }
    private val viewModel: ProjectServiceViewModel by viewModels()

    companion object {
        fun newInstance(): ProjectServiceFragment {
            return ProjectServiceFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewBinding = SecurityProjectBinding.bind(view)
        viewBinding.toolbar.toolbarTitle.setText(R.string.security_account_nullify)

        viewBinding.toolbar.toolbarLeft.visibility = View.VISIBLE
        viewBinding.toolbar.toolbarLeft.setOnClickListener { onBackClicked(it) }
        viewBinding.rvPendingProject.layoutManager = LinearLayoutManager(requireContext())
        serviceAdapter.bindToRecyclerView(viewBinding.rvPendingProject)
        serviceAdapter.setEmptyView(R.layout.security_empty_view, viewBinding.rvPendingProject)
        viewBinding.btnQuitProject.setOnClickListener { onDropClicked(it) }

        viewModel.loadProjectServices(requireActivity())
        viewModel.projectServices.observe(viewLifecycleOwner, Observer(::onServicesLoaded))
        // The binding is local to onViewCreated, so this lambda captures it and passes it to
        // onDropResult.
        viewModel.result.observe(viewLifecycleOwner, Observer {
            onDropResult(viewBinding, it)
        })
    }

    /**
     * Only a 200 response touches the adapter. BaseResp is read with a star type, so data is cast
     * to a list without a type check on its elements.
     */
    @Suppress("UNCHECKED_CAST")
    private fun onServicesLoaded(resp: BaseResp<*>?) {
        if (resp?.code == 200) {
            // A null data clears the list.
            serviceAdapter.setNewData(resp.data as List<Nothing>?)
        }
    }

    private fun onDropResult(viewBinding: SecurityProjectBinding, resp: BaseResp<*>?) {
        if (resp?.code == 200) {
            Toast.makeText(requireContext(), R.string.security_drop_project_success, Toast.LENGTH_SHORT).show()
            serviceAdapter.setNewData(null)
            viewBinding.btnQuitProject.visibility = View.GONE
            // The activity is captured before posting because requireActivity throws after the
            // fragment detaches. The activity closes 2000 ms after the toast appears.
            val act = requireActivity()
            viewBinding.root.postDelayed({
                act.finish()
            }, 2000)
        }
    }

    /**
     * Sends the drop request; success arrives in onDropResult through the result observer.
     */
    private fun onDropClicked(view: View) {
        viewModel.loadProjectResults(requireActivity())
    }

    private fun onBackClicked(view: View) {
        requireActivity().finish()
    }
}
