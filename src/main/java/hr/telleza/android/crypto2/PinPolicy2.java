/*
 * Reads a PINPolicy element whose settings all come from attributes on its own start tag: the PIN
 * key id, usage mode, failed-attempt limit, length range and encoding. parse walks to the matching
 * end tag, passing over child elements, and rethrows any error as TokenException with code -1.
 * KeyPolicy.parse calls it and swallows that exception, leaving its pin policy unset.
 */
package hr.telleza.android.crypto2;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class PinPolicy2 implements XmlElement {
    /**
     * Null when the PINKeyId attribute is absent; of the six attributes only this one may be
     * missing without an error.
     */
    private String pinKeyId;
    private PinUsageMode pinUsageMode;
    /**
     * Null before parse and set after a successful one; the same holds for minLength and
     * maxLength.
     */
    private Long maxFailedAttempts;
    private Long minLength;
    private Long maxLength;
    private PinEncoding pinEncoding;

    public PinPolicy2 parse(XmlPullParser xpp) throws TokenException {
        try {
            int eventType = xpp.getEventType();
            String tagName = xpp.getName();
            while (true) {
                // A document that ends before this element's end tag is reported as an error
                // instead of returning a partial policy.
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    throw new XmlPullParserException("Unexpected end of document", xpp, null);
                }
                if (eventType == XmlPullParser.END_TAG) {
                    if (tagName.equals(xpp.getName())) {
                        return this;
                    }
                }
                // The first attribute that fails stops parsing with a TokenException.
                if (eventType == XmlPullParser.START_TAG && tagName.equals(xpp.getName())) {
                    pinKeyId = xpp.getAttributeValue(null, "PINKeyId");
                    // Accepts the constant name or the label, e.g. "LOCAL" or "Local". A missing
                    // attribute throws.
                    pinUsageMode = PinUsageMode.fromName(
                            xpp.getAttributeValue(null, "PINUsageMode").toUpperCase(Locale.ROOT));
                    // These three attributes are required: a missing one gives
                    // Long.parseLong(null), which throws NumberFormatException, while text such as
                    // "3" gives 3.
                    maxFailedAttempts = Long.parseLong(xpp.getAttributeValue(null, "MaxFailedAttempts"));
                    minLength = Long.parseLong(xpp.getAttributeValue(null, "MinLength"));
                    maxLength = Long.parseLong(xpp.getAttributeValue(null, "MaxLength"));
                    // Unlike PINUsageMode, the encoding is matched by constant name with no case
                    // change, so "DECIMAL" works but "decimal" or "BASE64" throws.
                    this.pinEncoding = PinEncoding.fromName(xpp.getAttributeValue(null, "PINEncoding"));
                }
                eventType = xpp.next();
            }
        } catch (final Exception e) {
            throw new TokenException(-1, e);
        }
    }

    @Override
    public XmlElement readFrom(XmlPullParser parser) throws TokenException {
        return parse(parser);
    }

    @Override
    public XmlSerializer writeTo(final XmlSerializer xml) throws IOException {
        SharedInstance.getInstance();
        return null;
    }

    public PinPolicy2() {
        new HashMap<String, String>();
    }

    public String getPinKeyId() {
        return pinKeyId;
    }

    public PinUsageMode getPinUsageMode() {
        return pinUsageMode;
    }

    /**
     * Null until parse has read it. The same applies to the getters below.
     */
    public Long getMaxFailedAttempts() {
        return maxFailedAttempts;
    }

    public Long getMinLength() {
        return minLength;
    }

    public Long getMaxLength() {
        return maxLength;
    }

    public PinEncoding getPinEncoding() {
        return pinEncoding;
    }
}
