package hr.telleza.android.ui.erste.prelogin.activation

import hr.telleza.android.core.ui.deeplink.DeepLinkProxyActivity

/**
 * Activity that handles deep links into the app.
 *
 * See also [DeepLinkProxyActivity] (the main core screen).
 */
class ErsteDeepLinkProxyActivity : DeepLinkProxyActivity()
