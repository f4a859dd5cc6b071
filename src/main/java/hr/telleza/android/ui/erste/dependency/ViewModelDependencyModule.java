/*
 * Holds the view-model registry, built once at class initialization through AppUtils.createModule.
 */
package hr.telleza.android.ui.erste.dependency;

import app.action.AppUtils;

import rf.InstanceRegistry;

public abstract class ViewModelDependencyModule {

    public static final InstanceRegistry viewModelModule = AppUtils.createModule(ViewModelsModuleKt$viewModelModule$1.INSTANCE);

}
