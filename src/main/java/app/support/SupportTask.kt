package app.support

/**
 * The task the chart AppUtils base hands out for its primary (kind 0) and secondary (kind 1) work.
 * Nothing in the program runs one yet, so it only keeps its owner and kind.
 */
class SupportTask(val owner: Any, val kind: Int)

/**
 * Callback type the chart AppUtils base delivers values to; no class implements it yet.
 */
interface TaskCallback
