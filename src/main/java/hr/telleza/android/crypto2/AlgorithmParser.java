/*
 * Walks one XML element from its start tag to its matching end tag, reading the element's
 * Algorithm attribute and the text of any nested Parameters element, and returns itself. The class
 * has no fields, so a walk leaves behind only the parser's new position.
 */
package hr.telleza.android.crypto2;

import parceling.ActionLogger;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class AlgorithmParser implements XmlElement {

    /**
     * Reads the element at the parser's position up to its end tag.
     *
     * @param xpp parser to read the entity
     * @return this instance
     */
    public AlgorithmParser parseElement(XmlPullParser xpp) throws TokenException {
        try {
            int eventType = xpp.getEventType();
            String context = xpp.getName();
            // The loop ends at the first end tag named like the starting element, so the parser
            // must sit on that element's start tag; a nested element of the same name ends the
            // walk at its own end tag.
            while (!(eventType == XmlPullParser.END_TAG && context.equals(xpp.getName()))) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (context.equals(xpp.getName())) {
                        xpp.getAttributeValue(null, "Algorithm");
                    } else if ("Parameters".equals(xpp.getName())) {
                        ActionLogger.readText("Parameters", xpp);
                    }
                }
                eventType = xpp.next();
            }
        } catch (Throwable th) {
            // parse errors are ignored
            return this;
        }
        return this;
    }

    @Override
    public XmlElement parse(XmlPullParser xpp) throws TokenException {
        return parseElement(xpp);
    }

    @Override
    public final XmlSerializer serialize(XmlSerializer serializer) throws IOException {
        Tracer.trace();
        return null;
    }
}
