/*
 * Holds the root ConstraintLayout, image action button and title text of a row layout for
 * subclasses to bind, reserving no observable slots.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class RowActionBinding
  extends ViewDataBinding
{
  public final AppCompatImageButton actionButton;
  public final ConstraintLayout root;
  public final AppCompatTextView titleText;
  
  /**
   * Views are passed as root, actionButton, titleText, which differs from the field order.
   */
  public RowActionBinding(Object component, View view, ConstraintLayout root, AppCompatImageButton actionButton, AppCompatTextView titleText)
  {
    super(component, view, 0);
    this.root = root;
    this.actionButton = actionButton;
    this.titleText = titleText;
  }
}
