package app.image

import app.image.registry.ImageProviderRegistry

/**
 * The shared image provider registry of ImageDrawableFactory under the names its callers use.
 * Reading any of them creates the registry on first use.
 */
object ImageFactoryHolder {
    val instance: ImageProviderRegistry
        get() = ImageDrawableFactory.getSharedInstance()

    @JvmStatic
    fun instance(): ImageProviderRegistry = ImageDrawableFactory.getSharedInstance()

    @JvmStatic
    fun getFactory(): ImageProviderRegistry = ImageDrawableFactory.getSharedInstance()

    @JvmStatic
    fun getSharedInstance(): ImageProviderRegistry = ImageDrawableFactory.getSharedInstance()

    @JvmStatic
    fun getLazyFactory(): ImageProviderRegistry = ImageDrawableFactory.getSharedInstance()
}
