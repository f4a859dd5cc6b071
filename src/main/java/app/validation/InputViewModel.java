/*
 * LiveData whose setInput stores the raw text, then publishes the subclass's ValidationResult for
 * it; LiveData.setValue must run on the main thread.
 */
package app.validation;

import androidx.lifecycle.LiveData;

public abstract class InputViewModel extends LiveData<ValidationResult> {
   public String input;

   public void setInput(String string) {
      this.input = string;
      this.setValue(this.createState(string));
   }

   public abstract ValidationResult createState(String value);
}
