/*
 * Same four constant names as RASPDetection, but alphabetical, so ordinals differ.
 */
package hr.telleza.android.rasp.portal.token;

public enum RaspDetectionKind {
    DEBUGGING,
    EMULATOR,
    HOOK,
    ROOT
}
