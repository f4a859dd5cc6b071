/*
 * Holds one static InstanceRegistry, built at class load by passing a definition to
 * AppUtils.createModule.
 */
package hr.telleza.android.ae.core.dependency;

import app.action.AppUtils;

import rf.InstanceRegistry;

public abstract class CoreViewModelModules {
    public static final InstanceRegistry coreViewModelModule = AppUtils.createModule(CoreViewModelModuleKt$coreViewModelModule$1.INSTANCE);
}
