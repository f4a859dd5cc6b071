package app.widget

/**
 * The home-screen widget's helper, bound as a single in the core Koin module.
 */
class WidgetHelper
