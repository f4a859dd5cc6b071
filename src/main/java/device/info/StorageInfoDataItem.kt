package device.info

import com.google.gson.annotations.SerializedName

/**
 * Describes one storage volume for Gson, with freeSpace and size held as Long and keys y10 to y14.
 */
data class StorageInfoDataItem(

   @SerializedName("y10") private val freeSpace: Long,
   @SerializedName("y11") private val mountPoint: String,
   @SerializedName("y12") private val size: Long,
   @SerializedName("y13") private val state: String,
   @SerializedName("y14") private val storageType: String
)
