package provider

/**
 * The core UI's dependency holder that AECoreUIAppModule registers as a Koin single; nothing
 * resolves a member of it.
 */
class UiDependencyProvider
