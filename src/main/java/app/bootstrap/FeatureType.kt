package app.bootstrap

/** The optional collectors a server configuration can name in its feature list. */
enum class FeatureType
