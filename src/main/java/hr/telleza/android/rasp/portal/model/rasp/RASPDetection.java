/*
 * Names four detection kinds, declared as debugging, root, hook, then emulator.
 */
package hr.telleza.android.rasp.portal.model.rasp;

public enum RASPDetection {
    DEBUGGING,
    ROOT,
    HOOK,
    EMULATOR
}
