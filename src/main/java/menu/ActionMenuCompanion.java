package menu;

import app.biometric.ErrorCodeMapper;

/**
 * The last link of the biometric prompt's error-code chain: the prompt's negative button (13)
 * counts as the user cancelling (-121, as the fingerprint table has it); any other code is a
 * general biometric failure (-100).
 */
public final class ActionMenuCompanion implements ErrorCodeMapper {

    @Override
    public int mapErrorCode(int androidErrorCode) {
        return androidErrorCode == 13 ? -121 : -100;
    }
}
