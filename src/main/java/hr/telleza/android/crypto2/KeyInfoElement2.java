package hr.telleza.android.crypto2;

import parceling.ActionLogger;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * Reads a KeyInfo-style element. Only the KeyDerivationMethod child is kept; other known children
 * go to ActionLogger.logElement.
 */
public class KeyInfoElement2 implements XmlElement {

    private KeyDerivationMethod keyDerivation;

    /**
     * Expects the parser on this element's start tag and reads up to the end tag with the same
     * name. Any Throwable stops parsing and returns this with what was read so far.
     */
    private KeyInfoElement2 parseKeyInfo(XmlPullParser parser) throws TokenException {
        try {

            int eventType = parser.getEventType();
            String elementName = parser.getName();

            // A nested element with the outer element's name would end the loop at its own end
            // tag.
            while (!(eventType == XmlPullParser.END_TAG && elementName.equals(parser.getName()))) {

                if (eventType == XmlPullParser.START_TAG) {
                    // The outer start tag is skipped, so only child elements are dispatched.
                    if (!elementName.equals(parser.getName())) {
                        if ("KeyDerivationMethod".equals(parser.getName())) {
                            keyDerivation = new KeyDerivationMethod().parseParams(parser);
                        } else if ("ReferenceList".equals(parser.getName())) {
                            new ReferenceList();
                        } else if ("CarriedKeyName".equals(parser.getName())) {
                            ActionLogger.logElement("CarriedKeyName", parser);
                        } else if ("MasterKeyName".equals(parser.getName())) {
                            ActionLogger.logElement("MasterKeyName", parser);
                        } else if ("Recipient".equals(parser.getName())) {
                            ActionLogger.logElement("Recipient", parser);
                        } else if ("Id".equals(parser.getName())) {
                            ActionLogger.logElement("Id", parser);
                        } else if ("Type".equals(parser.getName())) {
                            ActionLogger.logElement("Type", parser);
                        }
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
     * Null until a KeyDerivationMethod child has been parsed.
     */
    public final KeyDerivationMethod getKeyDerivation() {
        return keyDerivation;
    }

    @Override
    public final XmlSerializer serialize(XmlSerializer serializer) throws IOException {

        SharedInstance.getInstance();

        return null;
    }

    @Override
    public final XmlElement parse(XmlPullParser parser) throws TokenException {
        return parseKeyInfo(parser);
    }
}
