/*
 * Holds one static InstanceRegistry, built at class load by passing a definition to
 * AppUtils.createModule.
 */
package hr.telleza.android.core.ui.dependency;

import app.action.AppUtils;

import rf.InstanceRegistry;

public abstract class ViewModelsModules {
    public static final InstanceRegistry viewModelModule = AppUtils.createModule(ViewModelsModuleKt$viewModelModule$1.INSTANCE);
}
