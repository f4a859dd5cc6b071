package hr.telleza.android.core.ui.virtualbranch.video

import org.webrtc.EglBase

/**
 * Creates a new instance of [EglBase].
 */
internal object EglBaseProvider : () -> EglBase {
    /**
     * Each call returns a new EglBase instance, never a shared one.
     */
    override fun invoke(): EglBase {
        return EglBase.create()
    }
}
