/*
 * Walks a Reference element with a pull parser. It reads the Id, URI and Type attributes at its
 * start tag, then hands each Transforms, DigestMethod and DigestValue child to TransformsParser,
 * DigestMethodParser or Base64 decoding. Any other child is passed over.
 */
package hr.telleza.android.crypto2;

import parceling.ActionLogger;

import android.util.Base64;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * This class is used to read reference elements using
 * xml pull parser
 */
public final class ReferenceParser implements XmlElement {
    public final ReferenceParser parseReference(XmlPullParser parser) throws TokenException {
        try {
            int eventType = parser.getEventType();
            String tagName = parser.getName();
            while (true) {
                if (eventType == XmlPullParser.END_TAG && tagName.equals(parser.getName())) {
                    break;
                }
                if (eventType == XmlPullParser.START_TAG) {
                    if (tagName.equals(parser.getName())) {
                        parser.getAttributeValue(null, "Id");
                        parser.getAttributeValue(null, "URI");
                        parser.getAttributeValue(null, "Type");
                    } else if ("Transforms".equals(parser.getName())) {
                        new TransformsParser().parseTransforms(parser);
                    } else if ("DigestMethod".equals(parser.getName())) {
                        new DigestMethodParser().parseAlgorithm(parser);
                    } else if ("DigestValue".equals(parser.getName())) {
                        // The DigestValue text is read through XmlParsers.Pull.readText and
                        // decoded with Base64.DEFAULT flags. Malformed Base64 throws
                        // IllegalArgumentException, which ends the walk through the catch below.
                        Base64.decode(XmlParsers.Pull.readText("DigestValue", parser),
                                Base64.DEFAULT);
                    }
                }
                eventType = parser.next();
            }
        } catch (Throwable th) {
            // Any Throwable stops the walk and returns this, leaving the parser cursor wherever
            // the failure happened.
            return this;
        }
        return this;
    }

    @Override
    public final XmlSerializer serialize(XmlSerializer serializer) throws IOException {
        ActionLogger.log();
        return null;
    }

    @Override
    public final XmlElement parse(XmlPullParser parser) throws TokenException {
        return parseReference(parser);
    }
}
