package callbacks2;

import android.widget.TextView;

/** Receives the editor actions of a binding's text fields with the id of the field's listener. */
public interface EditorActionHandler {
    boolean onEditorAction(TextView view, int id);
}
