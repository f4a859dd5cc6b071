/*
 * Reads remKey from the config as a TokenConfig; when it is empty, the function returns without
 * doing anything.
 */
package hr.telleza.android.core.ui

import network.TokenConfig

@Suppress("FunctionName", "RedundantSuspendModifier")
internal suspend fun CoreUiApplication.onInitializeRasp() {
    (config as TokenConfig).remKey.toCharArray().takeIf { it.isNotEmpty() }?.let {
        TODO("replace with your key")
    }
}
