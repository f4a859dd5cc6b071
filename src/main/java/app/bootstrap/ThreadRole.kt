package app.bootstrap

/** The job a thread of the fraud SDK runs; it names the thread. */
enum class ThreadRole {
    SDK_MAIN,
    NETWORKING,
    GET_DATA,
    PERIODIC_CHECK,
    APP_INFO_LOAD,
    APP_NAME_LOAD,
    WALLPAPER_HASHES_LOAD,
    SIGNATURE_HASHES_LOAD,
    APK_HASHES_LOAD,
}
