package storage

import android.content.SharedPreferences
import app.binding.toggle.NetworkClient
import app.remote.messages.SystemServices

/**
 * Opens the preferences file a kind-8 NetworkClient keeps its cookies in, on first use.
 */
class LazyInitializer(private val client: NetworkClient) : () -> SharedPreferences {
    override fun invoke(): SharedPreferences =
        (client.primary as SystemServices).getSharedPreferences("visit_cookies")
}
