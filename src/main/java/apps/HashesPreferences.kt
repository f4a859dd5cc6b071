package apps

/**
 * One preferences file of the owner (a SystemServices or ContextRepository), its role chosen by
 * kind: 1 app hashes, 2 the APK hash, 3 events, 4 the apps cache. prefsName names the file.
 */
class HashesPreferences(val owner: Any, val kind: Int = 0) {

    val prefsName: Any? = "hashes_$kind"
}
