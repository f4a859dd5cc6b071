package app.binding.tabs

import javax.crypto.Cipher

/**
 * What a blocking biometric prompt ends with: the prompt's error code (0 on success) and the
 * cipher it unlocked, if one was given.
 */
class AlertDialogBuilder(@JvmField val errorCode: Int, @JvmField val cipher: Cipher?)
