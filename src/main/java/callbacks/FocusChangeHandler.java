package callbacks;

import android.view.View;

/** Receives the focus changes of a binding's input field. */
public interface FocusChangeHandler {
    void onFocusChange(View view, boolean hasFocus);
}
