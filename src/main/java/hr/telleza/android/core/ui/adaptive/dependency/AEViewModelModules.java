/*
 * Holds one static InstanceRegistry, built at class load by passing a definition to
 * AppUtils.createModule.
 */
package hr.telleza.android.core.ui.adaptive.dependency;

import app.action.AppUtils;

import rf.InstanceRegistry;

public abstract class AEViewModelModules {
    public static final InstanceRegistry aeViewModelModule = AppUtils.createModule(AEViewModelModuleKt$aeViewModelModule$1.instance);
}
