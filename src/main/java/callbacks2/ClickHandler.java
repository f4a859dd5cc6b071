package callbacks2;

import android.view.View;

/** Receives the clicks of a binding's views, each with the id of the view's listener. */
public interface ClickHandler {
    void onClick(View view, int id);
}
