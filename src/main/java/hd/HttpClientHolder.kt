package hd

import okhttp3.OkHttpClient
import org.koin.core.context.GlobalContext

/**
 * The app's shared HTTP client, the single one the provider module registers with Koin, so that
 * file downloads share its connection pool, cookies and certificate pinning.
 */
object HttpClientHolder {

    val client: OkHttpClient
        get() = GlobalContext.get().get()
}
