package app.binding.cvv

import android.text.Editable

interface TextWatcherHolder {
    val afterTextChanged: ((Editable?) -> Unit)?
}
