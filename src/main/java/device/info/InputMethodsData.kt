package device.info

/** The enabled input methods. */
data class InputMethodsData(val inputMethods: List<InputMethodDataItem>)
