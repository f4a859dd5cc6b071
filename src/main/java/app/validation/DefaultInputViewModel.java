/*
 * Input model that ignores the text: every input gets ValidationResult(null, true, true).
 */
package app.validation;

public final class DefaultInputViewModel extends InputViewModel {
   @Override
   public final ValidationResult createState(String string) {
      return new ValidationResult(null, true, true);
   }
}
