package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import hr.telleza.android.core.ui.prelogin.viewmodel.NewActivationViewModel;
import hr.telleza.android.core.ui.widget.AnimatedArrowView;
import hr.telleza.android.core.ui.widget.CameraOverlayView;

/**
 * Activation scan screen: the camera preview with its overlay, and the bottom sheet holding the
 * manual entry form.
 */
public abstract class PreloginActivationBinding extends ViewDataBinding {
    public final AnimatedArrowView arrowView;
    public final LinearLayout contentLayout;
    public final CameraOverlayView cameraOverlay;
    public final FrameLayout container;
    public final AppCompatTextView subtitleView;
    public final AppCompatCheckBox termsCheckBox;
    public final AppCompatTextView footerView;
    public final TextInputEditText pinInput;
    public final TextInputLayout pinLayout;
    public final AppCompatButton submitButton;
    public final PreviewView previewView;
    public final AppCompatTextView captionView;
    public final AppCompatButton flashButton;
    public NewActivationViewModel viewModel;

    public PreloginActivationBinding(Object bindingComponent, View root, AnimatedArrowView arrowView, LinearLayout contentLayout,
            CameraOverlayView cameraOverlay, FrameLayout container, AppCompatTextView subtitleView, AppCompatCheckBox termsCheckBox,
            AppCompatTextView footerView, TextInputEditText pinInput, TextInputLayout pinLayout, AppCompatButton submitButton,
            PreviewView previewView, AppCompatTextView captionView, AppCompatButton flashButton) {
        super(bindingComponent, root, 3);
        this.arrowView = arrowView;
        this.contentLayout = contentLayout;
        this.cameraOverlay = cameraOverlay;
        this.container = container;
        this.subtitleView = subtitleView;
        this.termsCheckBox = termsCheckBox;
        this.footerView = footerView;
        this.pinInput = pinInput;
        this.pinLayout = pinLayout;
        this.submitButton = submitButton;
        this.previewView = previewView;
        this.captionView = captionView;
        this.flashButton = flashButton;
    }
}
