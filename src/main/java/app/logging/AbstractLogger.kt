/*
 * Routes debug, info and lazily built messages through display, which checks them against a
 * minimum Koin level before handing them to Android's log with the "[Koin]" tag.
 */
package app.logging

import android.util.Log
import app.koin.KoinLogger
import org.koin.core.logger.Level

abstract class AbstractLogger {

    @JvmField
    val level: Level = Level.NONE

    fun debug(msg: String) { display(msg, Level.DEBUG) }

    fun info(msg: String) { display(msg, Level.INFO) }

    fun display(msg: String, level: Level) {
        if (this.level <= level) {
            // KoinLogger is the only concrete logger; its mode selects Android logging (0) or silence
            val logger = this as KoinLogger
            when (logger.mode) {
                // A second check, against the KoinLogger's own level; DEBUG and INFO go to Log.d
                // and Log.i, and every other level goes to Log.e.
                0 -> if (logger.level <= level) {
                    when (level) {
                        Level.DEBUG -> Log.d("[Koin]", msg)
                        Level.INFO -> Log.i("[Koin]", msg)
                        else -> Log.e("[Koin]", msg)
                    }
                }
                else -> {}
            }
        }
    }

    fun isEnabledFor(level: Level): Boolean = this.level <= level

    fun debugLazy(lazyMsg: () -> String) {
        if (isEnabledFor(Level.DEBUG)) display(lazyMsg(), Level.DEBUG)
    }
}
