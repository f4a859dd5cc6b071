package app.lbs

/**
 * The locator's map, as the screen finds it among its fragments.
 */
interface LBSMap
