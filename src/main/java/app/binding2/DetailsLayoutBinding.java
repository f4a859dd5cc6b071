/*
 * Holds references to the views of a point-of-interest details layout, plus the PoiItem it shows.
 * Concrete subclasses supply the views and implement setViewModel.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.widget.AnimatedArrowView;

import app.poi.PoiItem;

public abstract class DetailsLayoutBinding
  extends ViewDataBinding
{
  public final AnimatedArrowView arrow;
  public final LinearLayout buttonRow;
  public final LinearLayout contentLayout;
  public final ConstraintLayout detailsCollapsed;
  public final AppCompatTextView footerAction;
  public final ConstraintLayout footerContainer;
  public final AppCompatTextView footerText;
  public final AppCompatTextView headerText;
  public final ImageView iconView;
  public final AppCompatTextView infoText;
  public final AppCompatTextView labelText;
  public final AppCompatTextView subtitleText;
  public final ViewSwitcher switcher;
  public final AppCompatTextView poiDetailsStatus;
  /**
   * Not final and not set by the constructor; it stays null until a setViewModel implementation
   * assigns it.
   */
  public PoiItem viewModel;
  
  /**
   * Parameters come in a different order from the field declarations, so subclasses must follow
   * this signature: arrow, detailsCollapsed, headerText, contentLayout and so on.
   */
  public DetailsLayoutBinding(Object component, View view, AnimatedArrowView arrow, ConstraintLayout detailsCollapsed, AppCompatTextView headerText, LinearLayout contentLayout, AppCompatTextView infoText, AppCompatTextView labelText, AppCompatTextView poiDetailsStatus, ViewSwitcher switcher, AppCompatTextView footerText, AppCompatTextView footerAction, ConstraintLayout footerContainer, LinearLayout buttonRow, ImageView iconView, AppCompatTextView subtitleText)
  {
    // The last argument is the local field count; 0 reserves no observable slots, so nothing here
    // is observed.
    super(component, view, 0);
    this.arrow = arrow;
    this.detailsCollapsed = detailsCollapsed;
    this.headerText = headerText;
    this.contentLayout = contentLayout;
    this.infoText = infoText;
    this.labelText = labelText;
    this.poiDetailsStatus = poiDetailsStatus;
    this.switcher = switcher;
    this.footerText = footerText;
    this.footerAction = footerAction;
    this.footerContainer = footerContainer;
    this.buttonRow = buttonRow;
    this.iconView = iconView;
    this.subtitleText = subtitleText;
  }
  
  public abstract void setViewModel(PoiItem viewModel);
}
