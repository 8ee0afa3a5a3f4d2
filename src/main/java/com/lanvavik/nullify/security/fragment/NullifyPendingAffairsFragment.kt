/*
 * Lists an account's outstanding affairs and offers the nullify-account entry only once none
 * remain. ServicesStatisticViewModel loads statistics on view creation and on every resume. The
 * observer fills a three-column preview grid and a pending list filtered by AffairNotZeroPredicate
 * and NotMedicineOrPrescriptionPredicate. Tapping a medicine-order or prescription affair opens
 * NullifyAffairActivity for a result, and an OK result makes the next reload hide those items.
 * When the pending list is empty, the nullify button appears and navigates to the confirmation
 * screen.
 */
package com.lanvavik.nullify.security.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lanvavik.nullify.NullifyManager
import com.lanvavik.nullify.R
import com.lanvavik.nullify.adapter.AffairsPendingAdapter
import com.lanvavik.nullify.adapter.AffairsPreviewAdapter
import com.lanvavik.nullify.affairs.NullifyAffairActivity
import com.lanvavik.nullify.entity.DoctorPendingKey
import com.lanvavik.nullify.entity.NullifyAffair
import com.lanvavik.nullify.entity.PatientPendingKey
import com.lanvavik.nullify.entity.ServicesStatistic
import com.lanvavik.nullify.http.BaseResp
import com.lanvavik.nullify.security.viewmodel.ServicesStatisticViewModel
import com.lanvavik.nullify.view.DividerItemDecoration
import app.databinding.SecurityPendingAffairsBinding
import util.DensityUtils

class NullifyPendingAffairsFragment : Fragment(R.layout.fragment_security_pending_affairs) {
  /**
   * All three are assigned in onViewCreated before setupRecyclerViews and the observer run;
   * reading them earlier throws.
   */
  private lateinit var pendingAdapter: AffairsPendingAdapter
  private lateinit var previewAdapter: AffairsPreviewAdapter
  private lateinit var viewBinding: SecurityPendingAffairsBinding
  /**
   * Read by NotMedicineOrPrescriptionPredicate through the companion; it is not saved in the
   * instance state, so a new fragment instance starts at false.
   */
  private var isResultOk = false
  private val viewModel by createViewModelLazy(
    ServicesStatisticViewModel::class,
    PendingAffairsViewModelStoreProducer(PendingAffairsFragmentProducer(this)),
    null
  )
  /**
   * Registered as a property initializer, so registration happens while the fragment is being
   * created, as the Activity Result API requires.
   */
  private val affairResultLauncher: ActivityResultLauncher<Intent> =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
      onAffairActivityResult(result)
    }
  
  private fun onAffairActivityResult(result: ActivityResult) {
    // A later non-OK result resets the flag to false.
    isResultOk = result.resultCode == Activity.RESULT_OK
  }
  
  private fun setupRecyclerViews() {
    // Both views stay hidden until statistics arrive.
    viewBinding.tvRedAlert.visibility = View.GONE
    viewBinding.nullifyAccount.visibility = View.GONE
    viewBinding.rvAccountRecords.layoutManager = GridLayoutManager(context, 3)
    previewAdapter.bindToRecyclerView(viewBinding.rvAccountRecords)
    viewBinding.rvAccountServices.layoutManager = LinearLayoutManager(context)
    // Draws a 1dp divider coloured line_grey between pending rows.
    viewBinding.rvAccountServices.addItemDecoration(
      DividerItemDecoration(requireContext(), 0, DensityUtils.dpToPx(1), ContextCompat.getColor(requireContext(), R.color.line_grey), true
      ))
    pendingAdapter.bindToRecyclerView(viewBinding.rvAccountServices)
    pendingAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
      onAffairItemClick(adapter, view, position)
    })
  }
  
  private fun onAffairItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    val affair = adapter.getItem(position) as NullifyAffair
    when {
      // Only these two keys launch through affairResultLauncher, so only returning from them can
      // change isResultOk; other affairs open without a result.
      PatientPendingKey.MEDICINE_ORDER_NUM.key == affair.key -> {
        NullifyAffairActivity.startForResult(requireContext(), affair, affairResultLauncher)
      }
      DoctorPendingKey.PRESCRIPTION_NUM.key == affair.key -> {
        NullifyAffairActivity.startForResult(requireContext(), affair, affairResultLauncher)
      }
      else -> {
        NullifyAffairActivity.start(requireContext(), affair)
      }
    }
  }
  
  private fun onNullifyAccountClick(view: View) {
    val action = NullifyPendingAffairsFragmentDirections.actionToConfirmNullifyAccount()
    findNavController().navigate(action)
  }
  
  /**
   * Null responses and non-200 codes change nothing, so both views stay hidden at first. Example:
   * given pending items [A with isAffairNotZero false, B a medicine order, C], the list becomes
   * [C] when isResultOk is true and [B, C] otherwise.
   */
  private fun onStatisticsLoaded(resp: BaseResp<ServicesStatistic>?) {
    if (resp != null && 200 == resp.code) {
      val t = resp.data
      previewAdapter.setNewData(t?.previewList)
      val pendingList = t?.pendingList
      // A null data or a null pendingList yields null, which updateEmptyState treats as empty.
      val list = pendingList?.asSequence()?.filter(AffairNotZeroPredicate)?.filter(NotMedicineOrPrescriptionPredicate(this))?.toList()
      pendingAdapter.setNewData(list)
      updateEmptyState(list == null || list.isEmpty())
    }
  }
  
  /**
   * show is true when the list is empty, which reveals nullifyAccount and hides tvRedAlert.
   */
  private fun updateEmptyState(show: Boolean) {
    // Exactly one of the two views is shown.
    viewBinding.nullifyAccount.visibility = if (show) View.VISIBLE else View.GONE
    viewBinding.tvRedAlert.visibility = if (show) View.GONE else View.VISIBLE
  }
  
  companion object {
    /**
     * Gives the predicate read access to the private flag.
     */
    fun isResultOk(fragment: NullifyPendingAffairsFragment): Boolean {
      return fragment.isResultOk
    }
  }
  
  override fun onResume() {
    super.onResume()
    // Reloads so the filters run again after returning from NullifyAffairActivity; on first
    // display this follows the call in onViewCreated, so two loads are requested.
    viewModel.loadStatistic(requireActivity())
  }
  
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    previewAdapter = AffairsPreviewAdapter()
    pendingAdapter = AffairsPendingAdapter()
    viewBinding = SecurityPendingAffairsBinding.bind(view)
    viewBinding.nullifyAccount.setOnClickListener(::onNullifyAccountClick)
    Glide.with(requireContext())
      .load(NullifyManager.user.avatar)
      .centerCrop()
      .placeholder(if (NullifyManager.user.gender == 1) R.mipmap.security_patient_icon_man
      else R.mipmap.security_patient_icon_woman)
      .into(viewBinding.avatar)
    viewBinding.accountName.text = NullifyManager.user.name
    // Must run after the adapters and binding above are assigned.
    setupRecyclerViews()
    viewModel.loadStatistic(requireActivity())
    viewModel.getStatisticResult().observe(viewLifecycleOwner, ::onStatisticsLoaded)
  }
}
