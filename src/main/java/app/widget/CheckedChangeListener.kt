package app.widget

/**
 * Told by a CheckedImageView when its checked state changes; the icon selector rows implement it.
 */
interface CheckedChangeListener
