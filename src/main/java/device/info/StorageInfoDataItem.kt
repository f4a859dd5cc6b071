package device.info

import com.google.gson.annotations.SerializedName as FieldKey

/**
 * freeSpace and size are Long, so values beyond the Int range fit.
 */
data class StorageInfoDataItem(

   @FieldKey("y10") private val freeSpace: Long,
   @FieldKey("y11") private val mountPoint: String,
   @FieldKey("y12") private val size: Long,
   @FieldKey("y13") private val state: String,
   @FieldKey("y14") private val storageType: String
)
