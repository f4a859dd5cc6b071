package hr.telleza.android.core.ui

import app.token.TokenProfileMigrationInfo

@Suppress("FunctionName")
internal class EventBusProvider(private val app: CoreUiApplication): () -> TokenProfileMigrationInfo {
    /**
     * Reads the app's token profile settings on every call instead of capturing them at
     * construction: the slot the old profile is kept under and whether it still has to migrate.
     */
    override fun invoke(): TokenProfileMigrationInfo {
        return TokenProfileMigrationInfo().apply {
            slotName = this@EventBusProvider.app.tokenConfig.authSecret
            shouldMigrate = this@EventBusProvider.app.tokenConfig.shouldMigrateTokenProfile
        }
    }
}
