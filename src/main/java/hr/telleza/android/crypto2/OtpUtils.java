package hr.telleza.android.crypto2;

import app.secret.AttributeList;
import app.secret.SecretString;
import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Class with basic OTP helper methods
 */
public class OtpUtils implements ValueFormatter {
    /**
     * Returns token's interval/step in seconds
     *
     * @param slot slot with token
     * @return step in seconds
     * @throws TokenException if the step value contains a non-digit
     */
    public static long getTimeStep(AttributeList slot) throws TokenException {
        final SecretString tokenResetData = new SecretString(slot.find(TokenConstants.EndpointPaths.resetPath.data));

        final int timeParamIdx = tokenResetData.toLowerCase().indexOf('t');
        final boolean hasTime = timeParamIdx != -1;
        if (!hasTime) {
            return TimeUnit.MINUTES.toSeconds(1);
        }

        final SecretString timeParam = tokenResetData.substring(timeParamIdx + 1, tokenResetData.length()).toLowerCase();
        final SecretString digitsPart = timeParam.substring(0, timeParam.length() - 1);

        IdentityCipher.getInstance();
        final char[] chars = digitsPart.toCharArray();
        int number = 0;
        int i;
        try {
            for (char aChar : chars) {
                if (!Character.isDigit(aChar)) {
                    throw new TokenException(12);
                }
                i = aChar - '0';
                number = (number * 10) + i;
            }
        } finally {
            SecretString.wipe(chars);
        }

        final char timeScale = timeParam.charAt(timeParam.length() - 1);

        final long mod;
        switch (timeScale) {
            case 'h':
                number *= 60;
                number *= 60;
                mod = number;
                break;
            case 'm':
                number *= 60;
                mod = number;
                break;
            case 's':
                mod = number;
                break;
            default:
                mod = 60;
        }

        return mod;
    }

    /**
     * Get token's time step in seconds
     *
     * @param slot token slot
     * @return time step in seconds
     * @throws TokenException on failure
     */
    public static long getStepSeconds(AttributeList slot) throws TokenException {
        long stepSeconds = 60L;
        final boolean hasStep = slot.find(TokenConstants.EndpointPaths.deactivatePath.data) != null;
        if (hasStep) {
            stepSeconds = slot.find(TokenConstants.EndpointPaths.deactivatePath.data).readLong();
        }
        return stepSeconds;
    }

    /**
     * True if slot supports challenge mode
     *
     * @param slot slot to check
     * @return true for challenge, false for non-challenge
     * @throws TokenException on failure
     */
    public static boolean isChallengeMode(AttributeList slot) throws TokenException {
        final SecretString algorithm = new SecretString(slot.find(TokenConstants.EndpointPaths.resetPath.data));
        final SecretString tokenResetData = algorithm.substring(algorithm.indexOfIgnoreCase(':') + 1, algorithm.length()).toLowerCase();
        return tokenResetData.indexOfIgnoreCaseFrom('c', 0) != -1;
    }

    /**
     * True is this is time based slot
     *
     * @param token slot to check
     * @return true for time based slot, false for non-time based slot
     * @throws TokenException on failure
     */
    public static boolean isTimeBased(AttributeList token) throws TokenException {
        final SecretString algorithm = new SecretString(token.find(TokenConstants.EndpointPaths.resetPath.data));
        final SecretString tokenResetData = algorithm.substring(algorithm.indexOfIgnoreCase(':') + 1, algorithm.length()).toLowerCase();
        return tokenResetData.indexOfIgnoreCaseFrom('t', 0) != -1;
    }

    @Override
    public String pad(final String input, char separatorChar, final int step) {
        Objects.requireNonNull(input, "input == null");
        if (step <= 0) throw new IllegalArgumentException("Step must be greater than zero!");

        final int len = input.length();

        final StringBuilder formattedOtp = new StringBuilder();
        for (int i = 0; i < len; i = i + step) {
            formattedOtp.append(input.substring(i, Math.min(i + step, len)));
            formattedOtp.append(separatorChar);
        }
        formattedOtp.deleteCharAt(formattedOtp.length() - 1);
        return formattedOtp.toString();
    }
}
