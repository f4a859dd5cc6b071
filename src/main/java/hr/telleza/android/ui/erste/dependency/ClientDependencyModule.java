/*
 * Holds the client registry, built once at class initialization through AppUtils.createModule.
 */
package hr.telleza.android.ui.erste.dependency;

import app.action.AppUtils;

import rf.InstanceRegistry;

public abstract class ClientDependencyModule {

    public static final InstanceRegistry clientModule = AppUtils.createModule(ClientModuleKt$clientModule$1.INSTANCE);

}
