/*
 * Holds the provider registry, built once at class initialization through AppUtils.createModule.
 */
package hr.telleza.android.ui.erste.dependency;

import app.action.AppUtils;

import rf.InstanceRegistry;

public abstract class ProviderDependencyModule {

    public static final InstanceRegistry aeErsteProviderModule =
            AppUtils.createModule(ProviderModuleKt$aeErsteProviderModule$1.INSTANCE);

}
