/*
 * Exposes one Koin module, fetched once when the class initializes.
 */
package hr.telleza.android.ui.erste.adaptive.dependency;

import org.koin.core.module.Module;

public abstract class AdaptiveDependencyModule {

    public static final Module aeViewModelModule = AEViewModelModuleKt.getAeViewModelModule();

}
