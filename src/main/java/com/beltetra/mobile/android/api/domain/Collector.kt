package com.beltetra.mobile.android.api.domain

/** Optional data sources that can be turned off through the start parameters. */
enum class Collector {
  /** device location */
  LOCATION,

  /** WiFi network name */
  SSID,

  /** WiFi access point MAC address */
  BSSID,
}
