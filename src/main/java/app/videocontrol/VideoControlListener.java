/*
 * Adapter that forwards a toggle from a virtual-branch control to the video chat activity's view
 * model and logs each new state. The controlKind given at construction picks which setting the
 * toggle drives.
 */
package app.videocontrol;

import app.virtualbranch.VirtualbranchListener;

import hr.telleza.android.core.ui.virtualbranch.video.VideoChatActivity;

import logging.Logger;

public final class VideoControlListener implements VirtualbranchListener {
    public final int controlKind;
    public final VideoChatActivity activity;

    public VideoControlListener(VideoChatActivity activity, int controlKind) {
        this.controlKind = controlKind;
        this.activity = activity;
    }

    @Override
    public final void onSelectedChanged(boolean isOn) {
        int kind = controlKind;
        VideoChatActivity activity = this.activity;
        // Kind 0 toggles audio output, any other kind toggles the microphone
        switch (kind) {
            case 0:
                Logger.log("buttonAudio state = " + isOn);
                activity.getViewModel().setAudioEnabled(isOn);
                // Without this return, case 0 would fall through into default and also switch the
                // microphone.
                return;
            default:
                // For example, kind 1 with isOn false logs "buttonMicrophone state = false" and
                // disables the microphone.
                Logger.log("buttonMicrophone state = " + isOn);
                activity.getViewModel().setMicrophoneEnabled(isOn);
        }
    }
}
