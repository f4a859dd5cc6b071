package hr.telleza.android.crypto2;

import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;

import parceling.ActionLogger;

/**
 * The container's XML signature, kept as read: the element with its children.
 */
public final class SignatureInfo {
    private Element signature;

    /** Reads the Signature element at which the parser stands, up to its end tag. */
    public SignatureInfo parse(XmlPullParser parser) {
        try {
            signature = ActionLogger.readElement(parser);
        } catch (Exception e) {
            ActionLogger.log();
        }
        return this;
    }

    public Element getSignature() {
        return signature;
    }
}
