/*
 * Turns an Android biometric error code into the SDK's negative code.
 */
package app.biometric;

public interface ErrorCodeMapper {
    int mapErrorCode(int androidErrorCode);
}
