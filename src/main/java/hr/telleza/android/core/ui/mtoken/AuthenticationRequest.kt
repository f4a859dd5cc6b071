package hr.telleza.android.core.ui.mtoken

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so TokenActivity can pass it into the navigation graph as a bundle argument.
 */
@Parcelize
data class AuthenticationRequest(val jsonWebToken: String, val jwtType: String, val type: String?, val mutableContent: Boolean) : Parcelable
