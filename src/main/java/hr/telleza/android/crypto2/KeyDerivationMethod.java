package hr.telleza.android.crypto2;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * Collects the parsed PBKDF2-params children of a key derivation element.
 */
public final class KeyDerivationMethod implements XmlElement {

    private List<Object> params;

    /**
     * Replaces params with a new list on every call, then reads to the matching end tag. On a
     * Throwable it returns this, and entries added before the failure stay in the list.
     */
    public final KeyDerivationMethod parseParams(XmlPullParser parser) throws TokenException {
        try {

            int eventType = parser.getEventType();
            params = new ArrayList<>();

            String elementName = parser.getName();

            while (!(eventType == XmlPullParser.END_TAG && elementName.equals(parser.getName()))) {

                if (eventType == XmlPullParser.START_TAG) {
                    if (elementName.equals(parser.getName())) {
                        parser.getAttributeValue(null, "Algorithm");
                    } else if ("PBKDF2-params".equals(parser.getName())) {
                        // Adds one entry per PBKDF2-params child, in document order.
                        params.add(
                                new XmlValueElement(
                                        new QName("http://www.org.w3.org/2000/09/xmldsig#", "PBKDF2-params"),
                                        Pbkdf2Params.class,
                                        new Pbkdf2Params()).parse(parser));
                    }
                }

                eventType = parser.next();
            }
            return this;

        } catch (Throwable e) {
            return this;
        }
    }

    /**
     * Never returns null: creates an empty list if parsing never ran.
     */
    public final List<Object> getParams() {
        if (params == null) {
            params = new ArrayList<>();
        }
        return params;
    }

    @Override
    public final XmlSerializer serialize(XmlSerializer serializer) throws IOException {
        SharedInstance.getInstance();
        return null;
    }

    @Override
    public final XmlElement parse(XmlPullParser parser) throws TokenException {
        return parseParams(parser);
    }
}
