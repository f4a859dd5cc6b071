package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.mtoken.MTokenViewModel;
import hr.telleza.android.core.ui.widget.CameraOverlayView;

/**
 * Views of the token scan screen: camera preview with its overlay, the OTP and MDS options and the
 * texts around them, with the token view model.
 */
public abstract class MTokenQrBase extends ViewDataBinding {
    public final ConstraintLayout mdsOption;
    public final ConstraintLayout otpOption;
    public final CameraOverlayView cameraOverlay;
    public final ConstraintLayout rootLayout;
    public final AppCompatTextView qrActionText;
    public final AppCompatCheckBox optionCheckBox;
    public final PreviewView previewView;
    public final TextView hintText;
    public final TextView titleText;
    public MTokenViewModel viewModel;

    public MTokenQrBase(Object bindingComponent, View root, ConstraintLayout mdsOption, ConstraintLayout otpOption,
            CameraOverlayView cameraOverlay, ConstraintLayout rootLayout, AppCompatTextView qrActionText,
            AppCompatCheckBox optionCheckBox, PreviewView previewView, TextView hintText, TextView titleText) {
        super(bindingComponent, root, 1);
        this.mdsOption = mdsOption;
        this.otpOption = otpOption;
        this.cameraOverlay = cameraOverlay;
        this.rootLayout = rootLayout;
        this.qrActionText = qrActionText;
        this.optionCheckBox = optionCheckBox;
        this.previewView = previewView;
        this.hintText = hintText;
        this.titleText = titleText;
    }
}
