package app.registry

import app.core.CoreComponent

/**
 * Holds the core component taken from the component container.
 */
class ComponentRegistryHolder(val component: CoreComponent)
