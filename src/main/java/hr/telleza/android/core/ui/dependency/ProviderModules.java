/*
 * Holds one static InstanceRegistry, built at class load by passing a definition to
 * AppUtils.createModule.
 */
package hr.telleza.android.core.ui.dependency;

import app.action.AppUtils;

import rf.InstanceRegistry;

public abstract class ProviderModules {
    public static final InstanceRegistry providerModule = AppUtils.createModule(ProviderModuleKt$providerModule$1.INSTANCE);
}
