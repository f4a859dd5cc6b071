package app.lbs

/**
 * Where the rows of the points list send the point that was picked.
 */
interface PoiSelectionListener
