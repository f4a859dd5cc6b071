package hr.telleza.android.ui.erste.adaptive.dependency;

import app.action.AppUtils;

import rf.InstanceRegistry;

/**
 * The registry is built once, when this class is initialised.
 */
public abstract class AdaptiveDependencyModule {

    public static final InstanceRegistry aeViewModelModule = AppUtils.createModule(AEViewModelModuleKt$aeViewModelModule$1.INSTANCE);

}
