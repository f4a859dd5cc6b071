package callbacks2;

/** Receives the new state of a binding's check box or switch. */
public interface CheckedChangeHandler {
    void onCheckedChanged(boolean checked);
}
