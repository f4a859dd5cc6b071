package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding that holds five views for subclasses to bind.
 */
public abstract class LabeledTextBinding extends ViewDataBinding {
  public static final int INITIAL_VALUE;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final AppCompatImageView iconImage;

  public final AppCompatTextView valueText;

  public final AppCompatTextView descriptionText;

  static {
    INITIAL_VALUE = 0;
  }

  public LabeledTextBinding(Object bindingComponent, View root, AppCompatTextView titleText,
      AppCompatTextView subtitleText, AppCompatImageView iconImage, AppCompatTextView valueText,
      AppCompatTextView descriptionText) {
    // The 0 reserves no observable slots for updateRegistration.
    super(bindingComponent, root, 0);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.valueText = valueText;
    this.descriptionText = descriptionText;
  }
}
