/*
 * Abstract binding for a camera-scan layout that exposes its preview, overlay, text, checkbox and
 * container views, and holds a CameraScanViewModel.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.databinding.ViewDataBinding;

import app.binding.card.CameraScanViewModel;

import hr.telleza.android.core.ui.widget.CameraOverlayView;

public abstract class CameraScanBinding extends ViewDataBinding {

  public final AppCompatCheckBox checkBox;

  public final FrameLayout container;

  public final AppCompatTextView descriptionView;

  public final CameraOverlayView overlayView;

  public final PreviewView previewView;

  public final AppCompatTextView titleView;
  public final AppCompatTextView enableCameraMsg;

  /**
   * Set only through setViewModel in a subclass, which is expected to mark the binding dirty and
   * schedule a rebind.
   */
  public CameraScanViewModel mViewModel;

  public CameraScanBinding(Object _bindingComponent, View _root, CameraOverlayView overlayView,
      AppCompatTextView titleView, AppCompatCheckBox checkBox, AppCompatTextView descriptionView,
      FrameLayout container, PreviewView previewView, AppCompatTextView enableCameraMsg) {
    // Zero local observers: this base registers no observable fields of its own.
    super(_bindingComponent, _root, 0);
    this.overlayView = overlayView;
    this.titleView = titleView;
    this.checkBox = checkBox;
    this.descriptionView = descriptionView;
    this.container = container;
    this.previewView = previewView;
    this.enableCameraMsg = enableCameraMsg;
  }

  public abstract void setViewModel(CameraScanViewModel viewModel);
}
