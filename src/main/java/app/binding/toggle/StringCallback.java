/*
 * Declares one callback method that receives a category, an action and a label string.
 */
package app.binding.toggle;

public interface StringCallback {
    void onEvent(String category, String action, String label);
}
