/*
 * Five availability outcomes: AVAILABLE first, then four reasons for unavailability.
 */
package hr.telleza.android.rasp.portal.token;

public enum TokenAvailability {
    AVAILABLE,
    NO_PERMISSION,
    NOT_SUPPORTED_OR_DEPRECATED,
    MARKET_OR_REGIONAL_RESTRICTED,
    PARAMETER_NULL_OR_BLANK
}
