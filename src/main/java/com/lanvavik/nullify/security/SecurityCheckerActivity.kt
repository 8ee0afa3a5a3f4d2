/*
 * Hosts the account-nullify screens in a navigation host fragment and keeps a shared toolbar in
 * step with them. The toolbar's left button is made visible and acts as back. A destination
 * listener sets the toolbar title for each screen the controller moves to.
 */
package com.lanvavik.nullify.security

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment

import app.databinding.SecurityCheckerBinding

import com.lanvavik.nullify.R

class SecurityCheckerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = SecurityCheckerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The left toolbar button is shown here and calls the activity's back handling when
        // tapped.
        binding.header.toolbarLeft.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                onBackPressed()
            }
        }
        // The cast relies on fragment_container holding a NavHostFragment, whose controller makes
        // the screen changes the listener below sees.
        val controller = (supportFragmentManager
            .findFragmentById(R.id.fragment_container) as NavHostFragment).navController
        controller.addOnDestinationChangedListener { _, destination, _ ->
            val header = binding.header
            // Destinations not listed here keep the previous title. Radar scanning and to-nullify
            // both show the security center title.
            when (destination.id) {
                R.id.radarScanningFragment -> {
                    header.toolbarTitle.setText(R.string.security_center)
                }
                R.id.toNullifyFragment -> {
                    header.toolbarTitle.setText(R.string.security_center)
                }
                R.id.accountVerifyFragment -> {
                    header.toolbarTitle.setText(R.string.security_account_validate)
                }
                R.id.requestNullifyAccountFragment -> {
                    header.toolbarTitle.setText(R.string.security_apply_for_nullify)
                }
                R.id.nullifyPendingAffairsFragment -> {
                    header.toolbarTitle.setText(R.string.security_account_nullify)
                }
                R.id.confirmNullifyAccountFragment -> {
                    header.toolbarTitle.setText(R.string.security_confirm_nullify_tip)
                }
            }
        }
    }
}
