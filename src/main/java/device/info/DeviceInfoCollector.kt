/*
 * Gathers one kind of device or app snapshot per call and returns it as a data object chosen by
 * the integer kind. Kinds 0 to 7 cover overlay-capable running apps, telephony and cell details,
 * running services, storage volumes, enabled input methods, Java system properties, installed apps
 * whose manifests declare a matching taskAffinity, and facts about this app itself, and any other
 * value yields build info. Helper methods read Android system properties by running getprop, parse
 * comma-separated per-SIM values, and classify storage volumes. Most failures are reported through
 * reportError, logged when AppUtils.enabled is set, and turned into "unknown", -1 or empty values.
 */
package device.info

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.Process
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import android.provider.Settings
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoWcdma
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.util.Log
import android.view.inputmethod.InputMethodManager
import apk.ApkHashProvider
import apps.HashesPreferences
import app.action.AppUtils
import app.bridge.BridgeBase
import app.remote.messages.AppComponents
import app.remote.messages.ContextRepository
import app.remote.messages.SystemServices
import guard.Guards
import permission.withFineLocationPermission
import permission.withPhoneStatePermission
import app.hash.FileHasher
import org.xmlpull.v1.XmlPullParser
import platform.PlatformUtils
import tm.detect.CallStateReader
import tm.detect.PackageInfoProvider
import tm.detect.PhoneStatePermissionAction
import tm.detect.FineLocationPermissionAction
import tm.detect.CdmaCellInfoFinder
import tm.detect.GsmCellInfoFinder
import tm.detect.LteCellInfoFinder
import tm.detect.WcdmaCellInfoFinder
import tm.detect.DataNetworkTypeReader
import tm.detect.PhoneStatePermissionRetry
import tm.detect.NaiReader
import tm.detect.PhoneStatePermissionRecheck
import tm.detect.NetworkTypeReader
import tm.detect.PhoneStatePermissionCallback
import tm.detect.SimInfoReader
import tm.detect.PhoneStatePermissionGrant
import tm.format.ErrorCode
import app.evtetec.FirstLongPrefEntry
import util.Formats
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.jar.JarFile

/**
 * The kind given at construction fixes which branch every getValue call takes, and bridge is
 * handed to BridgeBase, which supplies config(), session(), holder and reportError.
 */
class DeviceInfoCollector(bridge: AppComponents, val kind: Int) : BridgeBase(bridge) {

    /**
     * Dispatches on kind and builds the matching data object, so callers must cast the result to
     * the type that kind produces; any kind outside 0 to 7 falls to the build-info branch.
     */
    override fun getValue(): Any {
        return when (kind) {
            0 -> {
                // Starts from the running apps listed by SystemInfoTask and keeps only those whose
                // package holds SYSTEM_ALERT_WINDOW, checked through this app's PackageManager.
                val pm = config().appContext.packageManager
                val runningApps = SystemInfoTask(holder as AppComponents, 0).getRunningApps()
                // checkPermission is called per package name, so an app with several running
                // processes passes or fails the test on each of its own entries.
                val overlayApps = runningApps.filter { app -> pm.checkPermission(android.Manifest.permission.SYSTEM_ALERT_WINDOW, app.packageName) == PackageManager.PERMISSION_GRANTED }
                RunningOverlayAppsInfoData(overlayApps.map {
                    RunningOverlayAppsInfoDataItem(
                    AppUtils.orDefault(it.applicationName,"unknown"),
                    it.packageName ,
                    it.processName,
                    it.sourceDir,
                    )
                })
            }
            1 -> {
                // Each telephony read goes through withPhoneStatePermission or
                // withFineLocationPermission with a fallback value, a reader object and a
                // permission action; the fallback given here is "unknown", and for the cell
                // lookups below it is null.
                val networkOperator = session().withPhoneStatePermission("unknown", CallStateReader(this), PhoneStatePermissionAction(this))
                val cellInfoCdma = session().withFineLocationPermission(null, CdmaCellInfoFinder(this), FineLocationPermissionAction(this))
                // A non-null result from a finder is cast straight to the CellInfo subtype that
                // finder handles, and a null cell identity leaves the whole cell entry null.
                val cdma = cellInfoCdma?.let { cellInfo ->
                    val data = (cellInfo as CellInfoCdma).getCellIdentity()
                    data?.let { data -> CellCdma(
                        data.getBasestationId(),
                        data.getLatitude(),
                        data.getLongitude(),
                        data.getNetworkId(),
                        data.getSystemId()
                    )
                }}
                val cellInfoGsm = session().withFineLocationPermission(null, GsmCellInfoFinder(this), FineLocationPermissionAction(this))
                val gsm = cellInfoGsm?.let { cellInfo ->
                    val data = (cellInfo as CellInfoGsm).getCellIdentity()
                    // Int.MAX_VALUE marks fields the running API level cannot provide: ARFCN and
                    // BSIC need N, and the MCC/MNC strings need P. On P and later, "310" becomes
                    // 310, while a null or non-numeric string becomes Int.MAX_VALUE.
                    data?.let { data -> CellGsm(
                        if (PlatformUtils.isAtLeastN()) data.getArfcn() else Int.MAX_VALUE,
                        if (PlatformUtils.isAtLeastN()) data.getBsic() else Int.MAX_VALUE,
                        data.getCid(),
                        data.getLac(),
                        if (PlatformUtils.isAtLeastP()) data.getMccString()?.toIntOrNull() ?: Int.MAX_VALUE else data.getMcc(),
                        if (PlatformUtils.isAtLeastP()) data.getMncString()?.toIntOrNull() ?: Int.MAX_VALUE else data.getMnc()
                    )
                }}
                val cellInfoLte = session().withFineLocationPermission(null, LteCellInfoFinder(this), FineLocationPermissionAction(this))
                val lte = cellInfoLte?.let { cellInfo ->
                    val data = (cellInfo as CellInfoLte).cellIdentity
                    // Bandwidth needs P and EARFCN needs N; below those levels they are stored as
                    // Int.MAX_VALUE, while CI, PCI and TAC are read on every level.
                    data?.let { data -> CellLte(
                        if (PlatformUtils.isAtLeastP()) data.getBandwidth() else Int.MAX_VALUE,
                        data.getCi(),
                        if (PlatformUtils.isAtLeastN()) data.getEarfcn() else Int.MAX_VALUE,
                        if (PlatformUtils.isAtLeastP()) data.getMccString()?.toIntOrNull() ?: Int.MAX_VALUE else data.getMcc(),
                        if (PlatformUtils.isAtLeastP()) data.getMncString()?.toIntOrNull() ?: Int.MAX_VALUE else data.getMnc(),
                        data.getPci(),
                        data.getTac()
                    )
                }}
                val cellInfoWcdma = session().withFineLocationPermission(null, WcdmaCellInfoFinder(this), FineLocationPermissionAction(this))
                val wcdmaCellInfo = cellInfoWcdma?.let { cellInfo ->
                    val data = (cellInfo as CellInfoWcdma).getCellIdentity()
                    // WCDMA follows the same rules, with the UARFCN gated on N and the MCC/MNC
                    // strings on P.
                    data?.let { data -> CellWcdma(
                        data.getCid(),
                        data.getLac(),
                        if (PlatformUtils.isAtLeastP()) data.getMccString()?.toIntOrNull() ?: Int.MAX_VALUE else data.getMcc(),
                        if (PlatformUtils.isAtLeastP()) data.getMncString()?.toIntOrNull() ?: Int.MAX_VALUE else data.getMnc(),
                        data.getPsc(),
                        if (PlatformUtils.isAtLeastN()) data.getUarfcn() else Int.MAX_VALUE
                    )
                }}
                // Maps the TelephonyManager data activity constant to a lowercase label, and any
                // value not listed becomes "unknown".
                val activity = when(config().getTelephonyManager().getDataActivity()) {
                    TelephonyManager.DATA_ACTIVITY_NONE -> "none"
                    TelephonyManager.DATA_ACTIVITY_IN -> "in"
                    TelephonyManager.DATA_ACTIVITY_OUT -> "out"
                    TelephonyManager.DATA_ACTIVITY_INOUT -> "inout"
                    TelephonyManager.DATA_ACTIVITY_DORMANT -> "dormant"
                    else -> "unknown"
                }
                // Data network type is read through the phone-state permission helper with its own
                // reader and action objects, again with "unknown" as the fallback.
                val dataNetworkType = session().withPhoneStatePermission("unknown", DataNetworkTypeReader(this), PhoneStatePermissionRetry(this))
                // Maps the data connection state to a label, and any value not listed becomes
                // "unknown".
                val dataState = when(config().getTelephonyManager().getDataState()) {
                    TelephonyManager.DATA_DISCONNECTED -> "diconnected"
                    TelephonyManager.DATA_CONNECTING -> "connecting"
                    TelephonyManager.DATA_CONNECTED -> "connected"
                    TelephonyManager.DATA_SUSPENDED -> "suspended"
                    else -> "unknown"
                }
                // From Q onward the NAI is not read at all and is set to "unknown"; earlier levels
                // read it through the phone-state permission helper.
                val nai = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    "unknown"
                } else {
                    session().withPhoneStatePermission("unknown", NaiReader(this), PhoneStatePermissionRecheck(this))
                }
                // Country ISO and network operator are read directly from TelephonyManager, with
                // no permission wrapper.
                val networkCountryIso = config().getTelephonyManager().getNetworkCountryIso()
                val networkOperator2 = config().getTelephonyManager().getNetworkOperator()
                val networkType = session().withPhoneStatePermission("unknown", NetworkTypeReader(this), PhoneStatePermissionCallback(this))
                // Maps the phone type constant to a label, with any other value reported as
                // "unknown".
                val phoneType = when(config().getTelephonyManager().getPhoneType()) {
                    TelephonyManager.PHONE_TYPE_NONE -> "none"
                    TelephonyManager.PHONE_TYPE_GSM -> "gsm"
                    TelephonyManager.PHONE_TYPE_CDMA -> "cdma"
                    TelephonyManager.PHONE_TYPE_SIP -> "sip"
                    else -> "unknown"
                }
                // SIM card details come through the phone-state permission helper, and an empty
                // list is the fallback.
                val simCards = session().withPhoneStatePermission(listOf(), SimInfoReader(this), PhoneStatePermissionGrant(this))
                // SIM count is the number of comma-separated entries in gsm.current.phone-type, so
                // "1,1" gives 2, while a missing or empty property gives 0.
                val phoneCount = getSystemProperty("gsm.current.phone-type")?.takeIf { it.isNotEmpty() }?.split(",")?.size ?: 0
                CellInfoData(
                    networkOperator = networkOperator,
                    cdmaCell = cdma,
                    gsmCell = gsm,
                    lteCell = lte,
                    wcdmaCell = wcdmaCellInfo,
                    dataActivity = activity,
                    dataNetworkType = dataNetworkType,
                    dataState = dataState,
                    nai = nai,
                    networkCountryIso = networkCountryIso,
                    networkOperator2 = networkOperator2,
                    networkType = networkType,
                    phoneType = phoneType,
                    simCards = simCards,
                    simCount = phoneCount
                )
            }
            2 -> {
                // Int.MAX_VALUE asks for all running services, and a null result from
                // getRunningServices becomes an empty list.
                RunningServicesInfoData(config().getActivityManager()
                    .getRunningServices(Int.MAX_VALUE)?.map {
                    // Only the service component's package name is kept, next to the start time,
                    // last activity time and process name.
                    val packageName = it.service.getPackageName()
                    RunningServicesInfoDataItem(
                        runningServiceActiveSince = it.activeSince,
                        runningServiceLastActivityTime = it.lastActivityTime,
                        runningServicePackageName = packageName,
                        runningServiceProcessName = it.process
                    )
                } ?: emptyList())
            }
            3 -> {
                try {
                    val storagesInfoList = mutableListOf<StorageInfoDataItem>()
                    // Mount points are read once and shared by every createStorageInfo call in
                    // this branch, which uses them for mount-point names and the "sdcard"
                    // classification.
                    val mountPoints = loadMountPoints()

                    // On R and later each StorageVolume exposes its directory, and mapNotNull
                    // drops volumes whose directory is null, such as ones that are not mounted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val storageManager = config().appContext.getSystemService(Context.STORAGE_SERVICE) as StorageManager
                        storagesInfoList += storageManager.getStorageVolumes()
                            .mapNotNull { storageVolume ->
                                val absolutePath = storageVolume.getDirectory()
                                val volumeDirAbsPath = absolutePath
                                volumeDirAbsPath?.let { createStorageInfo(it, mountPoints, storageVolume) }
                            }.toMutableList()
                    } else if(PlatformUtils.isAtLeastN()) {
                        // From N up to Q the volume path is fetched by reflection on
                        // StorageVolume.getPath, and the Method is looked up once outside the
                        // loop.
                        val getVolumeDirAbsPathMethod = Class
                            .forName("android.os.storage.StorageVolume")
                            .getMethod("getPath")
                        val storageManager = config().appContext.getSystemService(Context.STORAGE_SERVICE) as StorageManager
                        storagesInfoList += storageManager.getStorageVolumes()
                            .map { storageVolume ->
                                val absolutePath = getVolumeDirAbsPathMethod.invoke(storageVolume) as String
                                val volumeDirAbsPath = absolutePath
                                createStorageInfo(
                                    file = File(volumeDirAbsPath),
                                    mountPoints = mountPoints,
                                    storageVolume = storageVolume
                                )
                            }
                    } else {
                        // Below N each entry directly under /storage is treated as a volume with
                        // no StorageVolume, so classification falls back to name and mount-point
                        // checks.
                        storagesInfoList.addAll(File("/storage")
                            .listFiles()
                            .map { createStorageInfo(it, mountPoints, null) })
                    }
                    StorageInfoData(storagesInfoList)
                } catch (e: Throwable) {
                    // Any failure in any of the three paths discards volumes already collected and
                    // returns an empty StorageInfoData after reporting UNEXPECTED.
                    reportError(e, ErrorCode.UNEXPECTED)
                    if (AppUtils.enabled) {
                        val tag = Formats.tagOf(this)
                        "StorageInfoExtractor failed to get data".lines().forEach { Log.e(tag, it, e) }
                    }
                    StorageInfoData(listOf())
                }
            }
            4 -> {
                // Lists only enabled input methods, one item for each, taken from the
                // InputMethodManager.
                val inputMethodManager = config().appContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                InputMethodsData(inputMethodManager.getEnabledInputMethodList().map {
                    InputMethodDataItem(
                        id = it.getId(),
                        packageName = it.getPackageName(),
                        serviceName = it.getServiceName(),
                        permission = it.getServiceInfo().permission,
                        isDefault = it.getId() == Settings.Secure.getString(config().appContext.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD),
                        isSystem = it.getServiceInfo().applicationInfo.let { applicationInfo -> (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM },
                        enabled = it.getServiceInfo().enabled
                    )
                })
            }
            5 -> {
                // Each Java system property is read with "unknown" as the default, so none of
                // these fields is ever null.
                val javaClassPath = System.getProperty("java.class.path", "unknown")
                val fileSeparator = System.getProperty("file.separator", "unknown")
                val javaHome = System.getProperty("java.home", "unknown")
                val javaIoTemp = System.getProperty("java.io.tmpdir", "unknown")
                val javaLibPath = System.getProperty("java.library.path", "unknown")
                val javaSpecName = System.getProperty("java.specification.name", "unknown")
                val javaSpecVendor = System.getProperty("java.specification.vendor", "unknown")
                val javaSpecVersion = System.getProperty("java.specification.version", "unknown")
                val javaVendor = System.getProperty("java.vendor", "unknown")
                val javaVendorUrl = System.getProperty("java.vendor.url", "unknown")
                val javaVmName = System.getProperty("java.vm.name", "unknown")
                val javaVmSpecName = System.getProperty("java.vm.specification.name", "unknown")
                val javaVmSpecVendor = System.getProperty("java.vm.specification.vendor", "unknown")
                val javaVmSpecVersion = System.getProperty("java.vm.specification.version", "unknown")
                val javaVmVendor = System.getProperty("java.vm.vendor", "unknown")
                val javaVmVersion = System.getProperty("java.vm.version", "unknown")
                val lineSeparator = System.getProperty("line.separator", "unknown")
                val osArch = System.getProperty("os.arch", "unknown")
                val osName = System.getProperty("os.name", "unknown")
                val osVersion = System.getProperty("os.version", "unknown")
                val pathSeparator = System.getProperty("path.separator", "unknown")
                val userDir = System.getProperty("user.dir", "unknown")
                SystemPropertiesInfoData(
                    javaClassPath = javaClassPath,
                    fileSeparator = fileSeparator,
                    javaHome = javaHome,
                    javaIoTemp = javaIoTemp,
                    javaLibPath = javaLibPath,
                    javaSpecName = javaSpecName,
                    javaSpecVendor = javaSpecVendor,
                    javaSpecVersion = javaSpecVersion,
                    javaVendor = javaVendor,
                    javaVendorUrl = javaVendorUrl,
                    javaVmName = javaVmName,
                    javaVmSpecName = javaVmSpecName,
                    javaVmSpecVendor = javaVmSpecVendor,
                    javaVmSpecVersion = javaVmSpecVersion,
                    javaVmVendor = javaVmVendor,
                    javaVmVersion = javaVmVersion,
                    lineSeparator = lineSeparator,
                    osArch = osArch,
                    osName = osName,
                    osVersion = osVersion,
                    pathSeparator = pathSeparator,
                    userDir = userDir
                )
            }
            6 -> {
                val pm = config().appContext.packageManager
                // Installed packages come from the health checker's main repository, and holder
                // must be an AppComponents for this cast to succeed.
                val repository = (holder as AppComponents).healthChecker.getMainRepository()
                val packageInfos = repository.installedPackages
                val applicationInfos = packageInfos.map { it.applicationInfo }
                // Keeps apps whose manifest has an activity taskAffinity starting with this app's
                // own package name; any error while checking one app logs a warning and excludes
                // that app.
                val withTaskAffinity = applicationInfos.filter {
                    try {
                        hasTaskAffinity(it.packageName, config().appContext.packageName)
                    } catch (e: Throwable) {
                        if (AppUtils.enabled) {
                            val tag = Formats.tagOf(this)
                            "Failed test if is any taskAffinity in AndroidManifest.xml of ${it.packageName}"
                                .lines().forEach { line -> Log.w(tag, line, e) }
                        }
                        false
                    }
                }
                // Each matching app is looked up again through getPackageInfo2, and apps for which
                // that returns null are dropped.
                val packages = withTaskAffinity.mapNotNull { repository.getPackageInfo2(it.packageName) }
                ManifestAnalysisData(packages.map {
                    val applicationInfo = it.applicationInfo
                    val packageName = applicationInfo.packageName
                    // On P and later the long version code is truncated to Int, so both API paths
                    // fill the same Int field.
                    val verCode = if (PlatformUtils.isAtLeastP()) it.getLongVersionCode().toInt() else it.versionCode
                    val sourceDr = applicationInfo.sourceDir
                    // The app hash comes from the health checker's use cases, while the manifest
                    // hash below is computed here.
                    val hash = (holder as AppComponents).healthChecker.getUseCases().getAppHash(it)

                    var manifestHash: String?
                    val sourceDir = applicationInfo.sourceDir
                    var jarFile: JarFile? = null
                    var inputStream: InputStream? = null
                    // Opens the APK as a jar and hashes the raw bytes of its AndroidManifest.xml
                    // entry, which is the compiled binary form stored in the package, not readable
                    // XML.
                    try {
                        jarFile = JarFile(sourceDir)
                        val entry = jarFile.getJarEntry("AndroidManifest.xml")
                        inputStream = jarFile.getInputStream(entry)
                        manifestHash = PlatformUtils.calculateHash(inputStream.readBytes())
                    } catch (e: IOException) {
                        if (AppUtils.enabled) {
                            val tag = Formats.tagOf(this)
                            "Failed read AndroidManifest.xml of $sourceDir"
                                .lines().forEach { line -> Log.w(tag, line, e) }
                        }
                        // An IOException while opening or reading leaves manifestHash null, and it
                        // is reported as "unknown" in the item.
                        manifestHash = null
                    } finally {
                        // Both the stream and the jar are closed in finally, whether or not
                        // hashing worked, and any IOException from closing is ignored.
                        try {
                            inputStream?.close()
                            jarFile?.close()
                        } catch (e: IOException) {
                        }
                    }
                    ManifestAnalysisDataItem(
                        packageName = packageName,
                        versionCode = verCode,
                        sourceDir = sourceDr,
                        appHash = hash,
                        manifestHash = manifestHash ?: "unknown"
                    )
                })
            }
            7 -> {
                // The current package info comes from PackageInfoProvider through Guards.tryOrNull
                // and is then force-cast to PackageInfo.
                val packageInfo = Guards.tryOrNull(this, "getCurrentPackageInfo()", PackageInfoProvider(this)) as PackageInfo
                val healthChecker = (holder as AppComponents).healthChecker
                // The ApkHashProvider is created on first use from the health checker's primary
                // context repository and stored back in quaternary, so later calls reuse the same
                // provider and its HashesPreferences.
                var apkHashProvider = healthChecker.quaternary as ApkHashProvider?
                if (apkHashProvider == null) {
                    val contextRepository = healthChecker.primary as ContextRepository
                    apkHashProvider = ApkHashProvider(contextRepository, HashesPreferences(contextRepository, 2))
                    healthChecker.quaternary = apkHashProvider
                }
                // A separate, fresh package info is fetched here for the hash cache, and its
                // lastUpdateTime is what gets compared against the stored time.
                val contextRepository = apkHashProvider.contextRepository as SystemServices
                val currentPackageInfo = contextRepository.appContext.packageManager.getPackageInfo(contextRepository.appContext.packageName, 0)
                val hashes = apkHashProvider.hashes as HashesPreferences
                // FirstLongPrefEntry yields the stored pair of APK hash and update time, or null
                // when nothing is stored yet.
                val storedHash = Guards.tryOrNull(hashes, "getApkHashAndUpdateTime", FirstLongPrefEntry(hashes)) as Pair<String, Long>?
                // The APK hash is cached with the update time it was computed for and recomputed once that changes
                var apkHash: String
                // With no stored pair, the APK file is hashed and saved as a preference whose key
                // is the hash and whose value is lastUpdateTime.
                if (storedHash == null) {
                    apkHash = FileHasher.hashFile(currentPackageInfo.applicationInfo.sourceDir)
                    val editor = (hashes.owner as SystemServices).getSharedPreferences(hashes.prefsName as String).edit()
                    // clear() removes any earlier entry first, so the preferences file holds only
                    // the single hash-to-time pair written next.
                    editor.clear()
                    editor.putLong(apkHash, currentPackageInfo.lastUpdateTime)
                    editor.apply()
                } else {
                    apkHash = storedHash.component1()
                    val storedUpdateTime = storedHash.component2()
                    // Example: stored ("h1", 1000) with a current lastUpdateTime of 2000 means the
                    // APK is hashed again and the entry is replaced; if the times match, "h1" is
                    // used without reading the file.
                    if (currentPackageInfo.lastUpdateTime != storedUpdateTime) {
                        apkHash = FileHasher.hashFile(currentPackageInfo.applicationInfo.sourceDir)
                        val editor = (hashes.owner as SystemServices).getSharedPreferences(hashes.prefsName as String).edit()
                        editor.clear()
                        editor.putLong(apkHash, currentPackageInfo.lastUpdateTime)
                        editor.apply()
                    }
                }
                val installTime = packageInfo.firstInstallTime
                // Reads the static DEBUG field of this app's BuildConfig class by reflection,
                // passing a null receiver because the field is static; any failure gives
                // "unknown".
                val debug = try {
                    Class.forName("${config().appContext.getPackageName()}.BuildConfig")
                        .getField("DEBUG")
                        .getBoolean(null)
                        .toString()
                } catch (e: Throwable) {
                    if (AppUtils.enabled) {
                        val tag = Formats.tagOf(this)
                        "Cannot determine if application uses debug build."
                            .lines().forEach { Log.d(tag, it, e) }
                    }
                    "unknown"
                }
                val lastUpdateTime = packageInfo.lastUpdateTime
                // getTotalPss reports kilobytes and the integer division turns that into whole
                // megabytes, so 153600 KB becomes 150 and anything under 1024 KB becomes 0.
                val usedMemory = (config().getActivityManager().getProcessMemoryInfo(intArrayOf(Process.myPid()))[0].getTotalPss() / 1024)
                val arePackageName = packageInfo.packageName
                // From P onward the signers come from signingInfo's APK content signers, and
                // earlier levels use the signatures array.
                val signatures = if(PlatformUtils.isAtLeastP()) packageInfo.signingInfo.getApkContentsSigners() else packageInfo.signatures
                // Each signer's raw certificate bytes are encoded with Formats.encodeBytes, giving
                // one string per signer in the same order.
                val certificates = signatures.map { Formats.encodeBytes(it.toByteArray()) }
                val versionCode = if (PlatformUtils.isAtLeastP()) packageInfo.getLongVersionCode().toInt() else packageInfo.versionCode
                val versionName = packageInfo.versionName
                AppInfoData(
                    appApkHash = apkHash,
                    appInstallTime = installTime,
                    appIsDebugBuild = debug,
                    appLastUpdateTime = lastUpdateTime,
                    appMemoryUsage = usedMemory,
                    appPackageName = arePackageName,
                    appSignaturesHashes = certificates,
                    appVersionCode = versionCode,
                    appVersionName = versionName
                )
            }
            else -> BuildInfoData(
                try {
                    // Finds the first field of Build.VERSION_CODES whose value equals SDK_INT and
                    // uses its name. The receiver passed to getInt is ignored for static fields,
                    // and if no field matches, first throws and the catch reports SDK_NAME_ERROR
                    // and returns "unknown".
                    Build.VERSION_CODES::class.java.fields.first { it.getInt(Any()) == Build.VERSION.SDK_INT }.name
                } catch (e: Throwable) {
                    if (AppUtils.enabled) {
                        val tag = Formats.tagOf(this)
                        "Cannot retrieve sdk name via reflection."
                            .lines().forEach { Log.e(tag, it, e) }
                    }
                    reportError(e, ErrorCode.SDK_NAME_ERROR)
                    "unknown"
                }
            )
        }
    }

    /**
     * Returns a lowercase state label for one SIM slot. On O and later the per-slot
     * TelephonyManager state is mapped to a label; earlier levels read the comma-separated
     * gsm.sim.state property instead.
     */
    fun getSimState2(index: Int) = try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            when(config().getTelephonyManager().getSimState(index)) {
                TelephonyManager.SIM_STATE_ABSENT -> "absent"
                TelephonyManager.SIM_STATE_PIN_REQUIRED -> "pin_required"
                TelephonyManager.SIM_STATE_PUK_REQUIRED -> "puk_required"
                TelephonyManager.SIM_STATE_NETWORK_LOCKED -> "network_locked"
                TelephonyManager.SIM_STATE_READY -> "ready"
                TelephonyManager.SIM_STATE_NOT_READY -> "not_ready"
                TelephonyManager.SIM_STATE_PERM_DISABLED -> "permanently_disabled"
                TelephonyManager.SIM_STATE_CARD_IO_ERROR -> "card_io_error"
                TelephonyManager.SIM_STATE_CARD_RESTRICTED-> "card_restricted"
                else -> "unknown"
            }
        } else {
            val states = getSystemProperty("gsm.sim.state")?.split(",")
            // A missing property or an index past the list gives "unknown"; for example,
            // "READY,ABSENT" with index 1 gives "absent" and with index 2 gives "unknown".
            if (states == null || index > states.size - 1) {
                "unknown"
            } else {
                states[index].lowercase()
            }
        }
    } catch (e: Throwable) {
        // Any exception, such as one from the telephony call, is logged when enabled and reported
        // as SIM_INFO_ERROR, and the method returns "unknown".
        if (AppUtils.enabled) {
            val tag = Formats.tagOf(this)
            "Cannot retrieve a state of a sim card in slot index $index"
                .lines().forEach { Log.e(tag, it, e) }
        }
        reportError(e, ErrorCode.SIM_INFO_ERROR)
        "unknown"
    }

    /**
     * Runs "getprop <name>" in a child process and returns only the first line of its UTF-8
     * output, which is null when there is no output; on failure it logs, reports
     * SYSTEM_PROPERTY_ERROR and returns null.
     */
    fun getSystemProperty(name: String): String? {
        try {
            // The inner vals shadow the parameter only inside try, so the log message in catch
            // still names the property that was requested.
            val name = BufferedReader(InputStreamReader(Runtime.getRuntime().exec("getprop $name").inputStream, Charsets.UTF_8)).use {
                val name = it.readLine()
                name
            }
            return name
        }  catch (e: Throwable) {
            if (AppUtils.enabled) {
                val tag = Formats.tagOf(this)
                "Cannot read system property $name."
                    .lines().forEach { Log.e(tag, it, e) }
            }
            reportError(e, ErrorCode.SYSTEM_PROPERTY_ERROR)
        }
        return null
    }

    /**
     * Splits a property's value on commas and returns the entry for simIndex. For example,
     * "OpA,OpB" gives "OpB" for index 1, while index 2, a null property or any error gives
     * "unknown".
     */
    fun getGsmProperty(name: String, simIndex: Int): String {
        try {
            getSystemProperty(name)?.let {
                val properties = it.split(",")
                val property = properties.getOrNull(simIndex)
                if (property != null) return property
            }
        } catch (e: Throwable) {
            if (AppUtils.enabled) {
                val tag = Formats.tagOf(this)
                "Cannot read gsm system property $name."
                    .lines().forEach { Log.e(tag, it, e) }
            }
            reportError(e, ErrorCode.SIM_INFO_ERROR)
        }
        return "unknown"
    }

    /**
     * Builds one SimCardInfoData per entry of gsm.current.phone-type, and every field comes from
     * comma-separated getprop values at that slot index.
     */
    fun getSimCards(): ArrayList<SimCardInfoData> {
        val simCountSimple = getSystemProperty("gsm.current.phone-type")?.takeIf { it.isNotEmpty() }?.split(",")?.size ?: 0
        // The range starts at 0, so index always equals the slot number passed to each property
        // read.
        return ArrayList((0 until simCountSimple).mapIndexed { index, _ ->
            SimCardInfoData(
                getGsmProperty("gsm.operator.alpha", index),
                getGsmProperty("gsm.sim.operator.iso-country",index),
                try {
                    // MCC is the first three characters of gsm.sim.operator.numeric, so "310260"
                    // gives 310; a blank or "unknown" value gives -1, and a value too short or
                    // non-numeric throws and is turned into -1 by the catch.
                    val mnc = getGsmProperty("gsm.sim.operator.numeric", index)
                    if (mnc.isBlank() || mnc == "unknown") {
                        -1
                    } else {
                        val mcc = mnc.substring(0,3)
                        mcc.toInt()
                    }
                } catch (e: Throwable) {
                    if (AppUtils.enabled) {
                        val tag = Formats.tagOf(this)
                        "Cannot retrieve a mobile country code of a sim card in slot index $index"
                            .lines().forEach { Log.e(tag, it, e) }
                    }
                    reportError(e, ErrorCode.SIM_INFO_ERROR)
                    -1
                },
                try {
                    // MNC is everything after the first three characters, so "310260" gives 260,
                    // and "31026" would give 26.
                    val mnc = getGsmProperty("gsm.sim.operator.numeric", index)
                    if (mnc.isBlank() || mnc == "unknown") {
                        -1
                    } else {
                        val mcc = mnc.substring(3, mnc.length)
                        mcc.toInt()
                    }
                } catch (e: Throwable) {
                    if (AppUtils.enabled) {
                        val tag = Formats.tagOf(this)
                        "Cannot retrieve a mobile network code of a sim card in slot index $index"
                            .lines().forEach { Log.e(tag, it, e) }
                    }
                    reportError(e, ErrorCode.SIM_INFO_ERROR)
                    -1
                },
                getGsmProperty("gsm.network.type", index).lowercase(),
                getGsmProperty("gsm.sim.operator.alpha", index),
                getGsmProperty("gsm.operator.isroaming", index) == "true",
                simState = getSimState2(index)
            )
        })
    }

    /**
     * Builds one storage item from a directory. The mount point is the mountPoints entry keyed by
     * the directory's name when one exists, otherwise the directory's absolute path.
     */
    fun createStorageInfo(file: File, mountPoints: LinkedHashMap<String, String>, storageVolume: StorageVolume?): StorageInfoDataItem {
        val freeSpace = file.getFreeSpace()
        val absolutePath = file.absolutePath
        val volumeDirAbsPath = AppUtils.orDefault(mountPoints[file.getName()], AppUtils.orDefault(absolutePath,"unknown"))
        val totalSpace = file.getTotalSpace()
        // On N and later the StorageVolume's own state is preferred when a volume is given,
        // falling back to Environment's state for the file; failure reports STORAGE_TYPE_ERROR and
        // uses "unknown".
        val state = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                storageVolume?.state ?: AppUtils.orDefault(Environment.getExternalStorageState(file), "unknown")
            } else {
                AppUtils.orDefault(Environment.getExternalStorageState(file), "unknown")
            }
        } catch (e: Throwable) {
            reportError(e, ErrorCode.STORAGE_TYPE_ERROR)
            "unknown"
        }
        // A failure while classifying the type still returns an item with the sizes, mount point
        // and state already read, with the type set to "unknown".
        return try {
            val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                getStorageType(file, mountPoints, storageVolume)
            } else {
                getVolumeType(file, mountPoints)
            }

            StorageInfoDataItem(
                freeSpace = freeSpace,
                size = totalSpace,
                mountPoint = volumeDirAbsPath,
                state = state,
                storageType = type
            )
        } catch (e: Throwable) {
            reportError(e, ErrorCode.STORAGE_TYPE_ERROR)
            StorageInfoDataItem(
                freeSpace = freeSpace,
                size = totalSpace,
                mountPoint = volumeDirAbsPath,
                state = state,
                storageType = "unknown"
            )
        }
    }

    /**
     * Reports whether another package's manifest has an activity whose first non-blank
     * taskAffinity starts with stringToCompare, or has any such affinity when stringToCompare is
     * null. For example, comparing against "my.app", an affinity of "my.app.tasks" matches and
     * "other.app" does not.
     */
    fun hasTaskAffinity(packageName: String, stringToCompare: String?): Boolean {
        // createPackageContext throws when the package cannot be found, and this method leaves
        // that exception to its caller.
        val foreignContext = config().appContext?.createPackageContext(
            packageName, 0)
        val foreignAssetManager = foreignContext?.assets
        // Opens the package's compiled AndroidManifest.xml through its AssetManager with cookie 0,
        // and a null parser makes the method return false.
        val xmlParser = foreignAssetManager?.openXmlResourceParser(0, "AndroidManifest.xml")
        if (xmlParser != null) {
            var eventType = xmlParser.eventType
            var isAnyTaskAffinity = false
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    val name = xmlParser.getName()
                    if (name == "activity") {
                        var taskAffinity: String? = null
                        for (i in 0 until xmlParser.getAttributeCount()) {
                            // Only the first non-blank taskAffinity attribute of each activity
                            // element is taken, and the attribute loop stops there.
                            if (xmlParser.getAttributeName(i) == "taskAffinity" && xmlParser.getAttributeValue(i).isNotBlank()) {
                                taskAffinity = xmlParser.getAttributeValue(i)
                                break
                            }
                        }
                        if (taskAffinity != null) {
                            if (stringToCompare == null || taskAffinity.startsWith(stringToCompare)) {
                                isAnyTaskAffinity = true
                            }
                        }
                    }
                }
                // The scan stops at the first matching activity instead of reading the rest of the
                // document.
                if (isAnyTaskAffinity) {
                    break
                }
                eventType = xmlParser.nextToken()
            }
            // The parser is closed only after the loop ends normally; an exception thrown during
            // parsing leaves this line unreached.
            xmlParser.close()
            return isAnyTaskAffinity
        }
        return false
    }

    companion object {

        /**
         * Loads system mount points.
         * @return Map of mapping of device name and volume path.
         */
        @JvmStatic
        fun loadMountPoints(): LinkedHashMap<String, String> {
            // Captures all output of the mount command, with stderr merged into it, by reading it
            // in 1 KB chunks; on any failure the stack trace is printed and whatever text was
            // collected is still parsed.
            var line = ""
            try {
                val p = ProcessBuilder().command("mount").redirectErrorStream(true).start()
                p.inputStream.use { inputStream ->
                    val buffer = ByteArray(1024)
                    var count: Int
                    while (inputStream.read(buffer).also { count = it } != -1) {
                        line += String(buffer, 0, count, Charsets.UTF_8)
                    }
                }
                p.waitFor()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val mountList = line.split("\n")
            val result = linkedMapOf<String, String>()  // keep mount procedure entries order
            mountList.forEach {
                // Keeps lines that are not for asec and that mention vold, one of the listed
                // filesystem types and rw, matched without regard to case. Within such a line each
                // path token without "vold" is stored under its last segment.
                if (!it.lowercase().contains("asec") &&
                        it.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*".toRegex())) {
                    it.split(" ").forEach {
                        if (it.startsWith("/")) {
                            if (!it.lowercase().contains("vold")) {
                                // For example, "/dev/block/vold/179:65 /mnt/media_rw/1234-ABCD
                                // vfat rw" maps "1234-ABCD" to "/mnt/media_rw/1234-ABCD"; a later
                                // line with the same last segment overwrites the value but keeps
                                // the original order.
                                result.put(it.split("/").last(), it)
                            }
                        }
                    }
                }
            }
            return result
        }

        /**
         * Determines a volume type.
         * @param file Java file wrapper representing a volume directory path.
         * @param mountPoints Map of mount points in system.
         * @return "usb", "internal", "sdcard" or "unknown"
         */
        @JvmStatic
        fun getVolumeType(file: File, mountPoints: LinkedHashMap<String, String>): String {
            // Checks run in a fixed order: a name containing "usb" wins over "emulated", and only
            // after both fail does a mount-point match mean "sdcard".
            return if (file.getName().lowercase().contains("usb")) {
                "usb"
            } else {
                if (file.getName().lowercase().contains("emulated")) {
                    "internal"
                } else {
                    if (mountPoints.containsKey(file.getName())) {
                        "sdcard"
                    }
                    else {
                        "unknown"
                    }
                }
            }
        }

        @JvmStatic
        fun getStorageType(file: File, mountPoints: LinkedHashMap<String, String>, storageVolume: StorageVolume?): String {
            // With no StorageVolume this falls back to the name-based rules. Emulated volumes are
            // "internal", removable ones are "usb" or "sdcard" by the same name and mount-point
            // checks, and a volume that is neither emulated nor removable is "unknown".
            return if (storageVolume == null) {
                getVolumeType(file,mountPoints)
            } else {
                if (storageVolume.isEmulated()) {
                    "internal"
                } else {
                    if (storageVolume.isRemovable()) {
                        if (file.getName().lowercase().contains("usb")) {
                            "usb"
                        } else {
                            if (mountPoints.containsKey(file.getName())) {
                                "sdcard"
                            }
                            else {
                                "unknown"
                            }
                        }
                    } else {
                        "unknown"
                    }
                }
            }
        }

        @JvmStatic
        fun getNetworkTypeName(
            context: DeviceInfoCollector,
            networkType: Int
        ): String {
            // Maps a TelephonyManager network type constant to a lowercase name, and any value not
            // listed, including newer network types, becomes "unknown".
            return when(networkType) {
                TelephonyManager.NETWORK_TYPE_1xRTT -> "1xrtt"
                TelephonyManager.NETWORK_TYPE_CDMA -> "cdma"
                TelephonyManager.NETWORK_TYPE_EDGE -> "edge"
                TelephonyManager.NETWORK_TYPE_EHRPD -> "ehrpd"
                TelephonyManager.NETWORK_TYPE_EVDO_0 -> "evdo_0"
                TelephonyManager.NETWORK_TYPE_EVDO_A -> "evdo_a"
                TelephonyManager.NETWORK_TYPE_EVDO_B -> "evdo_b"
                TelephonyManager.NETWORK_TYPE_GPRS -> "gprs"
                TelephonyManager.NETWORK_TYPE_HSDPA -> "hsdpa"
                TelephonyManager.NETWORK_TYPE_HSPA -> "hspa"
                TelephonyManager.NETWORK_TYPE_HSPAP -> "hspap"
                TelephonyManager.NETWORK_TYPE_HSUPA -> "hsupa"
                TelephonyManager.NETWORK_TYPE_IDEN -> "iden"
                TelephonyManager.NETWORK_TYPE_LTE -> "lte"
                TelephonyManager.NETWORK_TYPE_UMTS -> "umts"
                TelephonyManager.NETWORK_TYPE_UNKNOWN -> "unknown"
                else -> "unknown"
            }
        }

        @JvmStatic
        fun getSubscriptions(context: DeviceInfoCollector): ArrayList<SimCardInfoData> {
            // Uses the active subscriptions from SubscriptionManager, and when that list is null
            // or empty it falls back to getSimCards, which relies only on getprop values.
            val carrierList = (context.config().appContext!!.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager).getActiveSubscriptionInfoList() ?: return context.getSimCards()
            if (carrierList.size == 0) return context.getSimCards()
            // Carrier name, country, MCC, MNC and display name come from each subscription, while
            // network type, roaming and SIM state are still read by that subscription's slot
            // index.
            return ArrayList(carrierList.map { info ->
                SimCardInfoData(
                    info.carrierName.toString(),
                    info.countryIso,
                    info.mcc,
                    info.mnc,
                    context.getGsmProperty("gsm.network.type", info.simSlotIndex).lowercase(),
                    info.displayName.toString(),
                    context.getGsmProperty("gsm.operator.isroaming", info.simSlotIndex) == "true",
                    context.getSimState2(info.simSlotIndex)
                )
            })
        }

    }

}
