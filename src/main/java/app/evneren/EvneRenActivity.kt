/*
 * Base activity that passes each incoming Intent (creation, new intent, activity result) through
 * BelteTraSupport.unpackEvneRen before the framework handles it, and keeps its saved instance
 * state wrapped in a FatParcelable under the "$$FAT_BUNDLE" key. On save, super fills outState
 * first and the whole bundle is then wrapped into that key. On create and on restore, the wrapper
 * is taken out, its key removed, and restoreBundle writes its contents back into the same bundle
 * before super reads it.
 */
package app.evneren

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.support.BelteTraSupport
import hr.telleza.android.evneren.FatParcelable

/**
 * Base activity that unpacks fat bundles from incoming [Intent]s and keeps its
 * instance state [Bundle] wrapped in a [FatParcelable].
 */
abstract class EvneRenActivity : AppCompatActivity() {
    override fun onActivityResult(requestCode: Int,
                                  resultCode: Int,
                                  data: Intent?) {
        BelteTraSupport.unpackEvneRen(data)
        super.onActivityResult(requestCode,
                resultCode,
                data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        BelteTraSupport.unpackEvneRen(intent)
        if (savedInstanceState != null) {
            val fatParcelable = savedInstanceState.getParcelable<FatParcelable>("\$\$FAT_BUNDLE")
            if (fatParcelable != null) {
                // The wrapper key is dropped before restoring, so super reads the restored entries
                // and not the wrapper.
                savedInstanceState.remove("\$\$FAT_BUNDLE")
                fatParcelable.restoreBundle(savedInstanceState)
            }
        }
        // Super runs only after unwrapping, so the framework's own restore sees the original
        // entries.
        super.onCreate(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent) {
        BelteTraSupport.unpackEvneRen(intent)
        super.onNewIntent(intent)
    }

    /**
     * Final, so subclasses cannot bypass the unwrapping step.
     */
    final override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        if (savedInstanceState != null) {
            val fatParcelable = savedInstanceState.getParcelable<FatParcelable>("\$\$FAT_BUNDLE")
            if (fatParcelable != null) {
                savedInstanceState.remove("\$\$FAT_BUNDLE")
                fatParcelable.restoreBundle(savedInstanceState)
            }
        }
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Super goes first so that everything the framework saved is already in outState when it
        // is wrapped.
        super.onSaveInstanceState(outState)
        outState.putParcelable("\$\$FAT_BUNDLE",
                FatParcelable(outState))
    }
}
