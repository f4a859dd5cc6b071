package hr.telleza.android.crypto2;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * Both methods return null without touching the parser or serializer.
 */
public final class ReferenceList implements XmlElement {

    @Override
    public final XmlSerializer serialize(XmlSerializer serializer) throws IOException {
        return null;
    }

    @Override
    public final XmlElement parse(XmlPullParser parser) throws TokenException {
        return null;
    }
}
