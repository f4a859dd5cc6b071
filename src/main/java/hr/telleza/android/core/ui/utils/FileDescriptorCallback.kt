package hr.telleza.android.core.ui.utils

import java.io.File

/**
 * Names the encrypted file whose decrypted bytes a file descriptor serves.
 */
interface FileDescriptorCallback {
    val file: File
}
