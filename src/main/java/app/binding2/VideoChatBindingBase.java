/*
 * Abstract binding for a video call screen. It holds the end-call image, the microphone and
 * speaker buttons, and the local and remote WebRTC renderers as final fields set once, plus a view
 * model field for subclasses. It tracks no observable fields.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.virtualbranch.video.VideoChatViewModel;
import hr.telleza.android.core.ui.virtualbranch.widget.ItemVirtualbranchButton;

import org.webrtc.SurfaceViewRenderer;

public abstract class VideoChatBindingBase extends ViewDataBinding {
  public final AppCompatImageView endCallImage;

  public final ItemVirtualbranchButton microphoneButton;

  public final ItemVirtualbranchButton speakerButton;

  public final SurfaceViewRenderer localVideo;

  public final SurfaceViewRenderer remoteVideo;

  public VideoChatViewModel mViewModel;

  public VideoChatBindingBase(Object _bindingComponent, View _root,
      AppCompatImageView endCallImage, ItemVirtualbranchButton microphoneButton,
      ItemVirtualbranchButton speakerButton, SurfaceViewRenderer localVideo,
      SurfaceViewRenderer remoteVideo) {
    super(_bindingComponent, _root, 0);
    this.endCallImage = endCallImage;
    this.microphoneButton = microphoneButton;
    this.speakerButton = speakerButton;
    this.localVideo = localVideo;
    this.remoteVideo = remoteVideo;
  }
}
