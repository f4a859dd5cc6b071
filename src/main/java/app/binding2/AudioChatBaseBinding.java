package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.virtualbranch.audio.AudioChatViewModel;
import hr.telleza.android.core.ui.virtualbranch.widget.ItemVirtualbranchButton;

/**
 * Audio call screen: the agent/loading text, the end-call button and the microphone and
 * speakerphone toggles.
 */
public abstract class AudioChatBaseBinding extends ViewDataBinding {
    public final AppCompatTextView loading;
    public final AppCompatImageView endCallButton;
    public final ItemVirtualbranchButton mic;
    public final ItemVirtualbranchButton speakerphone;
    public AudioChatViewModel mViewModel;

    public AudioChatBaseBinding(Object bindingComponent, View root, AppCompatTextView loading, AppCompatImageView endCallButton,
            ItemVirtualbranchButton mic, ItemVirtualbranchButton speakerphone) {
        super(bindingComponent, root, 0);
        this.loading = loading;
        this.endCallButton = endCallButton;
        this.mic = mic;
        this.speakerphone = speakerphone;
    }
}
