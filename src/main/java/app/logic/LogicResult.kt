/*
 * Holds an evaluated boolean together with the previous result, null when none existed.
 */
package app.logic

data class LogicResult(val value: Boolean, val oldValue: Boolean?)
