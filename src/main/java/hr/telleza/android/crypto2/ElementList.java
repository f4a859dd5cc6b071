package hr.telleza.android.crypto2;

import parceling.ActionLogger;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Reads every child element of the current element, in document order, through
 * ActionLogger.readElement.
 */
public final class ElementList implements XmlElement {

    private List<Object> elements;

    /**
     * Starts at the current start tag and stops at the end tag with the same name. A fresh list is
     * made on each call. A parse or read error, or the document's end before that end tag, is
     * thrown as a TokenException.
     */
    public final ElementList parseElements(XmlPullParser parser) throws TokenException {
        try {

            int eventType = parser.getEventType();
            String elementName = parser.getName();
            elements = new ArrayList<>();

            while (!(eventType == XmlPullParser.END_TAG && elementName.equals(parser.getName()))) {

                if (eventType == XmlPullParser.END_DOCUMENT) {
                    throw new XmlPullParserException("Unexpected end of document", parser, null);
                }
                if (eventType == XmlPullParser.START_TAG) {
                    // The element's own start tag is not added to the list.
                    if (elementName.equals(parser.getName())) {
                        parser.getAttributeValue(null, "Algorithm");
                    } else {
                        elements.add(ActionLogger.readElement(parser));
                    }
                }

                eventType = parser.next();
            }
            return this;

        } catch (XmlPullParserException | IOException | RuntimeException e) {
            throw new TokenException(-1, e);
        }
    }

    @Override
    public final XmlSerializer serialize(XmlSerializer serializer) throws IOException {
        SharedInstance.getInstance();
        return null;
    }

    @Override
    public final XmlElement parse(XmlPullParser parser) throws TokenException {
        return parseElements(parser);
    }
}
