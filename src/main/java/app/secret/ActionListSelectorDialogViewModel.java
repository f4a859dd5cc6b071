package app.secret;

/**
 * What PinStrengthChecker.validatePin is handed beside the PIN; the check's body was lost, so
 * nothing is called on it.
 */
public interface ActionListSelectorDialogViewModel {
}
