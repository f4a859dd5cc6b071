/*
 * Callback that receives two strings in a single onResult call.
 */
package app.validation;

public interface ResultCallback {
   void onResult(String first, String second);
}
