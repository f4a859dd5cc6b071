/*
 * Reads the MACMethod element: the Algorithm attribute of its start tag, a MACKey parsed as an
 * EncryptedValue, and every other child start tag kept in otherElements. Token.parse calls it for
 * each MACMethod child and keeps the last result. Parser, I/O and runtime errors are caught and
 * rethrown as TokenException. getMacKey and getAlgorithm return null until the matching content
 * has been read.
 */
package hr.telleza.android.crypto2;

import parceling.ActionLogger;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class MacMethod implements XmlElement {
    private EncryptedValue macKey;
    private List<Object> otherElements;
    private String algorithm;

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
     * Starts on the opening tag, as DeviceInfo.parse does. A parse or read error, or the document's
     * end before the matching end tag, is thrown as a TokenException.
     */
    public MacMethod parse(XmlPullParser xpp) throws TokenException {

        try {
            int eventType = xpp.getEventType();
            String tagName = xpp.getName();
            this.otherElements = new ArrayList<Object>();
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
                        // An absent Algorithm attribute leaves algorithm null.
                        algorithm = xpp.getAttributeValue(null, "Algorithm");
                    } else if ("MACKey".equals(xpp.getName())) {
                        macKey = (new EncryptedValue()).parse(xpp);
                    } else if ("MACKeyReference".equals(xpp.getName())) {
                        // The reference text is consumed so that its tag does not fall through to
                        // otherElements.
                        ActionLogger.XmlReader.readText("MACKeyReference", xpp);
                    } else {
                        // Any child not handled above lands here, so an unexpected element is kept
                        // instead of failing the parse.
                        otherElements.add(ActionLogger.XmlReader.readElement(xpp));
                    }
                }
                eventType = xpp.next();
            }
        } catch (XmlPullParserException | IOException | RuntimeException e) {
            throw new TokenException(-1, e);
        }

    }

    public EncryptedValue getMacKey() {
        return macKey;
    }

    public String getAlgorithm() {
        return algorithm;
    }
}
