/*
 * Intent whose parcel form holds all its extras inside one FatParcelable under a single fixed key,
 * with a copy kept in originalExtras for later writes.
 */
package hr.telleza.android.evneren

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import java.util.TreeSet

@Suppress("ALL")
class FatIntent : Intent {

    var originalExtras: Bundle? = null

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    constructor() : super()

    constructor(packageContext: Context, cls: Class<*>) : super(packageContext, cls)

    override fun writeToParcel(out: Parcel, flags: Int) {

        var bundle = extras
        if (bundle != null) {
            // With only the fixed key left, an earlier write already wrapped the extras, so they
            // are rebuilt from the saved copy rather than wrapped again.
            if (bundle.containsKey("\$\$FAT_BUNDLE") && bundle.size() == 1) {
                bundle = originalExtras?.let { Bundle(it) }
            } else {
                originalExtras = Bundle(bundle)
            }
            val bundleKeys: Set<String> = TreeSet(bundle?.keySet())
            val parcelable = FatParcelable(bundle)

            for (key in bundleKeys) {
                removeExtra(key)
            }
            putExtra("\$\$FAT_BUNDLE", parcelable)
        }

        super.writeToParcel(out, flags)
    }

}
