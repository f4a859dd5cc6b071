package hr.telleza.android.core.ui.prelogin

/**
 * The prelogin screen's configuration that BasePreloginActivity injects; no member of it is read.
 */
class PreloginActivityConfig
