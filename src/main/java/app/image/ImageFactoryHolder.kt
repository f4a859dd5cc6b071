package app.image

import app.image.registry.ImageProviderRegistry

/**
 * Gives the callers the one shared image provider registry, created on first use.
 */
object ImageFactoryHolder {

    @JvmStatic
    val instance: ImageProviderRegistry
        get() = ImageDrawableFactory.getSharedInstance()

    @JvmStatic
    fun instance(): ImageProviderRegistry = instance

    @JvmStatic
    fun getSharedInstance(): ImageProviderRegistry = instance

    @JvmStatic
    fun getLazyFactory(): ImageProviderRegistry = instance

    @JvmStatic
    fun getFactory(): ImageProviderRegistry = instance
}
