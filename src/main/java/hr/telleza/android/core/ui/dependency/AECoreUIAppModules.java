/*
 * Holds one static InstanceRegistry, built at class load by passing a definition to
 * AppUtils.createModule.
 */
package hr.telleza.android.core.ui.dependency;

import app.action.AppUtils;

import rf.InstanceRegistry;

public abstract class AECoreUIAppModules {
    public static final InstanceRegistry aeCoreUIAppModule = AppUtils.createModule(AECoreUIAppModuleKt$AECoreUIAppModule$1.instance);
}
