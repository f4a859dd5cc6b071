package app.support

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.context.GlobalContext

/**
 * The Koin application that the app starts, read where no Android scope hands it on. Each value is
 * null until Koin is started.
 */
object KoinContext {

    val koinApplication: KoinApplication?
        get() = GlobalContext.getKoinApplicationOrNull()

    val app: KoinApplication?
        get() = koinApplication

    val koin: Koin?
        get() = GlobalContext.getOrNull()

    /** Throws IllegalStateException when Koin has not been started. */
    fun get(): Koin = GlobalContext.get()
}
