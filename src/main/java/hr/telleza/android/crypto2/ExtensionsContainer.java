/*
 * Reads an element whose children are one Id and any number of Extensions entries. It walks the
 * pull parser from the element's start tag to its matching end tag. Each Extensions child is
 * parsed by Extension2 and appended to a list that is rebuilt on every parse. The Id text is read
 * and dropped.
 */
package hr.telleza.android.crypto2;

import parceling.ActionLogger;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class ExtensionsContainer implements XmlElement {

    private List<Extension2> extensions;

    @Override
    public XmlElement parse(XmlPullParser parser) throws TokenException {
        return parseFrom(parser);
    }

    public ExtensionsContainer parseFrom(XmlPullParser parser) throws TokenException {
        try {
            String name;
            int event = parser.getEventType();
            extensions = new ArrayList<>();
            name = parser.getName();

            // The loop stops only at an end tag with the parent's own name, so a nested child with
            // that name ends it early. Any Throwable ends parsing silently and keeps the entries
            // already added.
            while (event != XmlPullParser.END_TAG || !name.equals(parser.getName())) {
                if (event == XmlPullParser.START_TAG && !name.equals(parser.getName())) {
                    if ("Id".equals(parser.getName())) {
                        ActionLogger.readText("Id", parser);
                    } else if ("Extensions".equals(parser.getName())) {
                        extensions.add(new Extension2().parse(parser));
                    }
                }
                event = parser.next();
            }
        } catch (Throwable ignored) {
        }
        return this;
    }

    @Override
    public XmlSerializer serialize(XmlSerializer serializer) throws IOException{
        SharedInstance.getInstance();
        return null;
    }

}
