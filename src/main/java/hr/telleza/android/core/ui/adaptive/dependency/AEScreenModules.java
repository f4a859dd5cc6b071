/*
 * Holds one static InstanceRegistry, built at class load by passing a definition to
 * AppUtils.createModule.
 */
package hr.telleza.android.core.ui.adaptive.dependency;

import app.action.AppUtils;

import rf.InstanceRegistry;

public abstract class AEScreenModules {
    public static final InstanceRegistry aeScreenModule = AppUtils.createModule(AEScreenModuleKt$aeScreenModule$1.INSTANCE);
}
