package apk

import apps.HashesPreferences

/** The hash of the app's own APK, kept in hashes with the install time it was computed for. */
class ApkHashProvider(val contextRepository: Any, val hashes: HashesPreferences)
