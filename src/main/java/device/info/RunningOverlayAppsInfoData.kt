package device.info

/** The running apps allowed to draw over other apps. */
data class RunningOverlayAppsInfoData(val overlayApps: List<RunningOverlayAppsInfoDataItem>)
