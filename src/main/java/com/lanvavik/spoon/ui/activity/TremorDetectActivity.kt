/*
 * Runs the tremor-check flow as a navigation host whose fragments share one TremorDetectViewModel
 * with this activity. Each destination change sets the title bar, the screen orientation and the
 * step indicator. The hand chosen earlier in the flow is read back here to pick the landscape
 * direction for the measuring step. The hardware back key is swallowed, so the title bar arrow is
 * the only back route, and a returned "toHome" result closes the whole flow.
 */
package com.lanvavik.spoon.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import app.databinding2.ActivityTremorDetectBinding
import com.lanvavik.spoon.R
import com.lanvavik.spoon.ui.fragment.TremorDetectViewModel
import com.lanvavik.zero.common.base.BaseActivity

class TremorDetectActivity : BaseActivity() {

    private lateinit var binding: ActivityTremorDetectBinding

    /**
     * Same instance the fragments get through activityViewModels, so the rightHanded value written
     * by TremorDetectFragment1 is visible here.
     */
    private val viewModel by viewModels<TremorDetectViewModel>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Finishes only when the "ActivityResult" extra is a HashMap holding a non-null "toHome"
        // value; any other result leaves the flow open, and super runs in every case.
        val result = data?.extras?.get("ActivityResult")
        if (result is HashMap<*, *>) {
            if (result["toHome"] != null) {
                finish()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityTremorDetectBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.titleBar.setLeftVisible(true)
        binding.titleBar.setLeftImageResource(R.mipmap.ic_back)
        binding.titleBar.setLeftClickListener {
            onBackPressed()
        }

        // The cast throws if fragment_container does not hold a NavHostFragment.
        val navController =
            (supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment).navController
        navController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                // No orientation is set here, so the first step keeps whatever orientation is
                // already in force.
                R.id.tremorDetectFragment0 -> {
                    binding.titleBar.isVisible = true
                    binding.titleBar.setTitle(getString(R.string.title_detection_instructions))
                }
                R.id.tremorDetectFragment3 -> {
                    // Right-handed gives LANDSCAPE and left-handed gives REVERSE_LANDSCAPE; with
                    // no hand chosen (null) the orientation stays as the previous destination left
                    // it.
                    viewModel.rightHanded?.let {
                        requestedOrientation = if (it) {
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        } else {
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                        }
                    }
                    binding.titleBar.isVisible = false
                }
                else -> {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    binding.titleBar.isVisible = true
                    binding.titleBar.setTitle(getString(R.string.item_tremor_check))
                }
            }
            // Runs for every destination, including the one that hides the title bar.
            binding.indicator.setCurrentDestination(destination.id)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the hardware back key, so back navigation only happens through
        // the title bar arrow calling onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) return true
        return super.onKeyDown(keyCode, event)
    }
}
