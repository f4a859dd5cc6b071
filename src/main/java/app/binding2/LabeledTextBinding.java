/*
 * Holds the title, subtitle, icon, value and open-status views of a point-of-interest row, and
 * inflates that row through DataBindingUtil.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dem2.droid.rs.erste.R;

public abstract class LabeledTextBinding extends ViewDataBinding {
  public static final int INITIAL_VALUE;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final AppCompatImageView iconImage;

  public final AppCompatTextView valueText;

  public final AppCompatTextView poiOpenStatus;

  static {
    INITIAL_VALUE = 0;
  }

  public LabeledTextBinding(Object bindingComponent, View root, AppCompatTextView titleText,
      AppCompatTextView subtitleText, AppCompatImageView iconImage, AppCompatTextView valueText,
      AppCompatTextView poiOpenStatus) {
    super(bindingComponent, root, 0);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.valueText = valueText;
    this.poiOpenStatus = poiOpenStatus;
  }

  /**
   * Inflates the point-of-interest row through the registered mapper.
   */
  public static LabeledTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // The result is cast to this type on return, so the layout's binding must be a
    // LabeledTextBinding. attachToRoot decides whether the row is added to root.
    return DataBindingUtil.inflate(inflater, R.layout.item_lbs_poi, root, attachToRoot);
  }
}
