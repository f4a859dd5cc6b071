package lbs

import app.lbs.PoiSelectionListener

/**
 * The locator's search list, which takes the point picked from its rows.
 */
interface LbsSearchContract : PoiSelectionListener
