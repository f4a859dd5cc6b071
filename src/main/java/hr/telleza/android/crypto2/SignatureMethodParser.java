/*
 * Walks a SignatureMethod element with a pull parser. It reads the Algorithm attribute at the
 * start tag and advances to the matching end tag. Any nested start tag is logged and ends the
 * walk. Like ObjectParser, an unclosed element or any parser, I/O or runtime error is rethrown as
 * TokenException with code -1.
 */
package hr.telleza.android.crypto2;

import parceling.ActionLogger;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * This class is used to read the signature method element
 * using xml pull parser
 */
public final class SignatureMethodParser implements XmlElement {
    public final SignatureMethodParser parseSignatureMethod(XmlPullParser parser) throws TokenException {
        try {
            int eventType = parser.getEventType();
            String tagName = parser.getName();
            while (true) {
                // End of document before the closing tag is turned into a parser exception so that
                // the catch below reports it as TokenException.
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    throw new XmlPullParserException("Unexpected end of document", parser, null);
                }
                if (eventType == XmlPullParser.END_TAG && tagName.equals(parser.getName())) {
                    break;
                }
                if (eventType == XmlPullParser.START_TAG) {
                    if (tagName.equals(parser.getName())) {
                        parser.getAttributeValue(null, "Algorithm");
                    } else {
                        // SignatureMethod has no expected children, so the first nested start tag
                        // is logged and ends the walk without reaching the element's end tag.
                        ActionLogger.XmlReader.unexpectedElement(parser);
                        break;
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
        ActionLogger.log();
        return null;
    }

    @Override
    public final XmlElement parse(XmlPullParser parser) throws TokenException {
        return parseSignatureMethod(parser);
    }
}
