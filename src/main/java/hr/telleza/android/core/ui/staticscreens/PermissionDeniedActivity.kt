package hr.telleza.android.core.ui.staticscreens

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.binding2.PermissionScreenBinding
import app.ui.clicks.ViewClickListener
import dem2.droid.rs.erste.R

/**
 * Tells that a permission was denied: the title, message and picture its opener passes as TITLE,
 * LABEL and ICON_ID, and a button that opens the app's system settings, where it can be granted.
 */
class PermissionDeniedActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<PermissionScreenBinding>(this, R.layout.activity_permission_denied)
        binding.permissionTitle.text = intent.getStringExtra("TITLE")
        binding.permissionMessage.text = intent.getStringExtra("LABEL")
        binding.permissionImage.setImageResource(intent.getIntExtra("ICON_ID", 0))
        binding.permissionButton.setOnClickListener(ViewClickListener(this, 12))
    }
}
