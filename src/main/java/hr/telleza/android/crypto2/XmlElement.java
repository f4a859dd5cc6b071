package hr.telleza.android.crypto2;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * An element of the key-provisioning XML that reads itself from a pull parser and writes itself to
 * a serializer. The elements name the reader parse, readFrom or parseElement and the writer
 * serialize or writeTo; each implements one of each, and the others lead to it.
 */
public interface XmlElement {

    default XmlElement parse(XmlPullParser parser) throws TokenException {
        return readFrom(parser);
    }

    default XmlElement readFrom(XmlPullParser parser) throws TokenException {
        return parseElement(parser);
    }

    default XmlElement parseElement(XmlPullParser parser) throws TokenException {
        return parse(parser);
    }

    default XmlSerializer serialize(XmlSerializer serializer) throws IOException {
        return writeTo(serializer);
    }

    default XmlSerializer writeTo(XmlSerializer serializer) throws IOException {
        return serialize(serializer);
    }
}
