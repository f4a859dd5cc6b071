package app.lbs

/**
 * The screen that hosts the locator's map fragment and takes the points tapped on it.
 */
interface LBSNavigator
