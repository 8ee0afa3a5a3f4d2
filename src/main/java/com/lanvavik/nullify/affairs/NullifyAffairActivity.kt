/*
 * Hosts one fragment chosen by the key of the NullifyAffair carried in the launching intent.
 * Ongoing services and medicine orders open PendingServiceFragment with the matching service type,
 * bound devices open BindingDevicesFragment, and attended projects open ProjectServiceFragment.
 * Both companion starters build the same intent; startForResult hands it to an
 * ActivityResultLauncher so the caller receives the result.
 */
package com.lanvavik.nullify.affairs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.lanvavik.nullify.R
import com.lanvavik.nullify.affairs.fragment.BindingDevicesFragment
import com.lanvavik.nullify.affairs.fragment.PendingServiceFragment
import com.lanvavik.nullify.affairs.fragment.ProjectServiceFragment
import com.lanvavik.nullify.entity.NullifyAffair
import com.lanvavik.nullify.entity.PatientPendingKey
import com.lanvavik.nullify.entity.ServiceType

class NullifyAffairActivity : AppCompatActivity() {
    /**
     * Read lazily on first use in onCreate; the !! makes an intent without this extra throw
     * NullPointerException.
     */
    private val affair by lazy { intent.getParcelableExtra<NullifyAffair>(KEY_PENDING)!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_security_fragment_container)
        // Any key other than the four handled ones throws IllegalArgumentException, so every
        // caller must pass one of them.
        val fm = when (affair.key) {
            PatientPendingKey.ON_GOING_SERVICE_NUM.key -> PendingServiceFragment.newInstance(
                ServiceType.ALL.type
            )
            PatientPendingKey.MEDICINE_ORDER_NUM.key -> PendingServiceFragment.newInstance(
                ServiceType.BUY_MEDICINE_ONLINE.type
            )
            PatientPendingKey.BINDING_DEVICE_NUM.key -> BindingDevicesFragment.newInstance()
            PatientPendingKey.ATTEND_PROJECT_CODE.key -> ProjectServiceFragment.newInstance()
            else -> throw IllegalArgumentException("非法Key值")
        }
        // replace leaves exactly one fragment in the container, tagged with its class name; after
        // recreation, a freshly built fragment replaces the restored one.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fm, fm.javaClass.simpleName)
            .commit()
    }

    companion object {
        private const val KEY_PENDING = "key_pending"

        @JvmStatic
        fun start(context: Context, affair: NullifyAffair) {
            val starter = Intent(context, NullifyAffairActivity::class.java)
                .putExtra(KEY_PENDING, affair)
            context.startActivity(starter)
        }

        @JvmStatic
        fun startForResult(
            context: Context,
            affair: NullifyAffair,
            resultLauncher: ActivityResultLauncher<Intent>
        ) {
            val starter = Intent(context, NullifyAffairActivity::class.java)
                .putExtra(KEY_PENDING, affair)
            resultLauncher.launch(starter)
        }
    }
}
