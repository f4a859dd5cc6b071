package app.hooks

/**
 * Target the chart AppUtils base applies an (x, y) offset to; no class implements it yet.
 */
interface MotionTarget
