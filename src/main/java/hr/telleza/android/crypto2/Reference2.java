package hr.telleza.android.crypto2;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * Walks a reference element, reading its URI attribute and any Transforms child.
 */
public final class Reference2 implements XmlElement {

    /**
     * Advances the parser to the matching end tag of the current element. Any Throwable stops
     * there and returns this.
     */
    public final Reference2 parseReference(XmlPullParser parser) throws TokenException {
        try {

            int eventType = parser.getEventType();
            String elementName = parser.getName();

            while (!(eventType == XmlPullParser.END_TAG && elementName.equals(parser.getName()))) {

                if (eventType == XmlPullParser.START_TAG) {
                    if (elementName.equals(parser.getName())) {
                        parser.getAttributeValue(null, "URI");
                    } else if ("Transforms".equals(parser.getName())) {
                        Transforms transforms = new Transforms();
                        transforms.parseTransforms(parser);
                    }
                }

                eventType = parser.next();
            }
            return this;

        } catch (Throwable e) {
            return this;
        }
    }

    @Override
    public final XmlSerializer serialize(XmlSerializer serializer) throws IOException {
        SharedInstance.getInstance();
        return null;
    }

    @Override
    public final XmlElement parse(XmlPullParser parser) throws TokenException {
        return parseReference(parser);
    }
}
