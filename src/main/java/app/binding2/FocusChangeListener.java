/*
 * Forwards each focus change to a target holder, cast to ProgressStepInputLayout, passing the view
 * and whether it gained focus. The type chosen at construction selects a switch branch, but all
 * four branches, default included, make the same call.
 */
package app.binding2;

import android.view.View;

import app.binding.cvv.ProgressStepInputLayout;
import app.binding.cvv.TextWatcherHolder;

public final class FocusChangeListener implements View.OnFocusChangeListener {
  public final int type;
  public TextWatcherHolder focusTarget;

  public FocusChangeListener(int type) {
    this.type = type;
  }

  @Override
  public final void onFocusChange(View arg0, boolean arg1) {
    // focusTarget must be assigned before the first focus event. If it holds a different
    // TextWatcherHolder type, the cast throws.
    switch(type) {
      case 0: {
        ((ProgressStepInputLayout) this.focusTarget).applyFocus(arg0, arg1);
        break;
      }
      case 1: {
        ((ProgressStepInputLayout) this.focusTarget).applyFocus(arg0, arg1);
        break;
      }
      case 2: {
        ((ProgressStepInputLayout) this.focusTarget).applyFocus(arg0, arg1);
        break;
      }
      default: {
        ((ProgressStepInputLayout) this.focusTarget).applyFocus(arg0, arg1);
        break;
      }
    }
    }
}
