package listeners

/**
 * The view that a custom keyboard types into; the keyboard's click handler works on it.
 */
interface KeyboardListener
