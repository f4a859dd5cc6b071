package app.core

/**
 * The core component that the component container hands to [app.registry.ComponentRegistryHolder].
 */
class CoreComponent
