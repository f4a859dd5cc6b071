package device.info

data class InputMethodDataItem(
    val id: String,
    val packageName: String,
    val serviceName: String,
    val permission: String?,
    val isDefault: Boolean,
    val isSystem: Boolean,
    val enabled: Boolean,
)
