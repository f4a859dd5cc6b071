package app.errors

import logging.Logger

/**
 * Where background tasks report the exceptions they catch and carry on after: each one is
 * written to the log under its label.
 */
class ExceptionSink {

    fun log(label: String, error: Throwable?) {
        Logger.tag(label).error(error)
    }

    companion object {
        @JvmStatic
        val instance = ExceptionSink()
    }
}
