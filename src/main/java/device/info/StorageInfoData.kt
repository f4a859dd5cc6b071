/*
 * Wraps the list of storage entries under the single JSON key y9.
 */
package device.info

import com.google.gson.annotations.SerializedName

data class StorageInfoData(

    @SerializedName("y9") private val storages: List<StorageInfoDataItem>
)
