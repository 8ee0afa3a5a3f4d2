/*
 * Shows a four-page, non-looping image banner of setup instructions and closes when the start
 * button on the final page is tapped. onCreate first builds the page list, picking Chinese or
 * English images from the default locale's language. It then inflates the layout and calls
 * initViews, which needs both entities and binding to be set. A boolean extra passed through start
 * decides whether the title bar's back button is shown.
 */
package com.lanvavik.device.setup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.SetupActivityBinding
import com.lanvavik.device.R
import java.util.Locale

class SmesSetupActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_BUTTON_UP = "button_up"
        /**
         * buttonUp controls whether the title-bar back button is visible; initViews reads it with
         * false as the default.
         */
        fun start(context: Context, buttonUp: Boolean) {
            val intent = Intent(context, SmesSetupActivity::class.java).apply {
                putExtra(EXTRA_BUTTON_UP, buttonUp)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var binding: SetupActivityBinding
    private lateinit var entities: List<SetUpEntity>

    private fun initViews() {
        binding.titleBar.setTitle(R.string.device_device_install)
        binding.banner.apply {
            addBannerLifecycleObserver(this@SmesSetupActivity)
            setIndicator(binding.bannerIndicator, false)
            isAutoLoop(false)
            setAdapter(SetupBannerAdapter(entities))
            viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // With four entities the button appears only at position 3, and GONE rather than
                // INVISIBLE frees its space on pages 0 to 2.
                override fun onPageSelected(position: Int) {
                    // The start button is only shown and clickable on the last page
                    binding.tvStart.visibility =
                        if (entities.size - 1 == position) View.VISIBLE else View.GONE
                    binding.tvStart.isClickable = entities.size - 1 == position
                }
            })
        }
            binding.tvStart.setOnClickListener{ finishSetup(it) }
            binding.titleBar.apply {
                setLeftVisible(intent.getBooleanExtra(EXTRA_BUTTON_UP, false))
                setLeftImageResource(R.mipmap.de_ic_back)
            setLeftClickListener{ onBackButtonClicked(it) }
        }
    }

    private fun finishSetup(view: View?) {
        finish()
    }


    private fun onBackButtonClicked(view: View?) {
        // This uses the standard back handling, so the activity finishes as it would on a system
        // back press.
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the language code is compared, so every Chinese region variant gets the Chinese
        // images and every other language gets the English ones. The captions come from string
        // resources and follow the locale on their own.
        val lang = Locale.getDefault().language
        val zh = "zh" == lang
        entities = listOf<SetUpEntity>(
            SetUpEntity(
                getString(R.string.device_setup_smes_tips1),
                if (zh) R.mipmap.de_smes_setup_1 else R.mipmap.de_smes_setup_en_1
            ),
            SetUpEntity(
                getString(R.string.device_setup_smes_tips2),
                if (zh) R.mipmap.de_smes_setup_2 else R.mipmap.de_smes_setup_en_2
            ),
            SetUpEntity(
                getString(R.string.device_setup_smes_tips3),
                if (zh) R.mipmap.de_smes_setup_3 else R.mipmap.de_smes_setup_en_3
            ),
            SetUpEntity(
                getString(R.string.device_setup_smes_tips4),
                if (zh) R.mipmap.de_smes_setup_4 else R.mipmap.de_smes_setup_en_4
            )
        )
        binding = SetupActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }
}
