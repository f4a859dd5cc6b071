package hr.telleza.android.ae.core.image

import glidebase.BaseGlideModule

/**
 * Adds nothing, so all configuration comes from BaseGlideModule.
 */
class CoreAppGlideModule : BaseGlideModule()
