package app.lbs

import lbs.LbsHandler

/**
 * The locator screen's handler for its details sheet.
 */
interface AlertController : LbsHandler
