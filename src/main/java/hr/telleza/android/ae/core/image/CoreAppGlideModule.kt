package hr.telleza.android.ae.core.image

import com.bumptech.glide.module.AppGlideModule

/**
 * Adds nothing, so all configuration comes from AppGlideModule.
 */
class CoreAppGlideModule : AppGlideModule()
