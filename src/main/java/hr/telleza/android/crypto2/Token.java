/*
 * Reads the top-level container: the EncryptionKey through KeyInfoParser, the MACMethod, every
 * KeyPackage in order and any Extensions, with a Signature child parsed but not kept. Each child
 * is handed to its own parser, and the loop resumes after it until the end tag that matches the
 * start tag parse began on. Errors that reach this level, and a document that ends too soon, are
 * rethrown as TokenException with code -1. A caller therefore gets either this object or an
 * exception, never null.
 */
package hr.telleza.android.crypto2;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class Token implements XmlElement {
    /**
     * Holds whatever KeyInfoParser.parseKeyInfo returned for the EncryptionKey child; null if that
     * element is absent.
     */
    private KeyInfoParser encryptionKey;
    private MacMethod macMethod;
    private List<KeyPackage> keyPackages;
    private List<Extension2> extensions;

    @Override
    public XmlElement readFrom(XmlPullParser parser) throws TokenException {
        return parse(parser);
    }

    @Override
    public XmlSerializer writeTo(final XmlSerializer xml) throws IOException {
        SharedInstance.getInstance();
        return null;
    }

    /**
     * Same loop contract as DeviceInfo.parse: start on the opening tag and stop at its matching
     * end tag. Any exception is thrown as a TokenException.
     */
    public Token parse(XmlPullParser xpp) throws TokenException {

        try {
            int eventType = xpp.getEventType();
            // Both lists are new for each parse call, so parsing twice with one Token keeps only
            // the second document's packages.
            this.keyPackages = new ArrayList<KeyPackage>();
            this.extensions = new ArrayList<Extension2>();
            String tagName = xpp.getName();
            while (true) {
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    throw new XmlPullParserException("Unexpected end of document", xpp, null);
                }
                if (eventType == XmlPullParser.END_TAG) {
                    if (tagName.equals(xpp.getName())) {
                        return this;
                    }
                }
                if (eventType == XmlPullParser.START_TAG) {
                    if (tagName.equals(xpp.getName())) {
                        xpp.getAttributeValue(null, "Version");
                        xpp.getAttributeValue(null, "Id");
                    } else if ("EncryptionKey".equals(xpp.getName())) {
                        // A repeated EncryptionKey or MACMethod replaces the earlier value; only
                        // KeyPackage and Extensions children accumulate.
                        encryptionKey = (new KeyInfoParser()).parseKeyInfo(xpp);
                    } else if ("MACMethod".equals(xpp.getName())) {
                        macMethod = (new MacMethod()).parse(xpp);
                    } else if ("KeyPackage".equals(xpp.getName())) {
                        // Kept in document order. A failing package's error is thrown.
                        this.keyPackages.add((new KeyPackage()).parse(xpp));
                    } else if ("Signature".equals(xpp.getName())) {
                        (new SignatureInfo()).parse(xpp);
                    } else if ("Extensions".equals(xpp.getName())) {
                        extensions.add((new Extension2()).parse(xpp));
                    }
                }
                eventType = xpp.next();
            }
        } catch (final Exception e) {
            throw new TokenException(-1, e);
        }
    }

    public MacMethod getMacMethod() {
        return macMethod;
    }

    public List<KeyPackage> getKeyPackages() {
        // Creates the list when parse was never called, so this getter never returns null.
        if (keyPackages == null) {
            keyPackages = new ArrayList<KeyPackage>();
        }
        return keyPackages;
    }

    public KeyInfoParser getEncryptionKey() {
        return encryptionKey;
    }

}
