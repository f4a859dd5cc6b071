package filter

/**
 * The screen that hosts the locator's search list and takes the point chosen from it.
 */
interface SearchListener
