package app.validation;

import androidx.lifecycle.e0_2;

public abstract class InputViewModel extends e0_2 {
   public String input;

   /**
    * Stores the raw text, then hands the state built from it to r.
    */
   public void setInput(String string) {
      this.input = string;
      this.r(this.createState(string));
   }

   public abstract ValidationResult createState(String value);
}
