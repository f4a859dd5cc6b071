/*
 * Reads an integer that the XML gives as a PlainValue child, parsing it with Integer.valueOf;
 * EncryptedValue and ValueMAC children are read but not kept. parse ends quietly on any error and
 * returns the object, so plainValue stays null when the value is missing or unreadable.
 */
package hr.telleza.android.crypto2;

import parceling.ActionLogger;

import android.util.Base64;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class IntegerValue implements XmlElement {
    private Integer plainValue;

    public IntegerValue parse(XmlPullParser xpp) throws TokenException {
        try {
            final String tag = xpp.getName();
            int event = xpp.getEventType();
            // Loops until the end tag whose name matches the start tag the parser was on when
            // parse began.
            while (!(event == (XmlPullParser.END_TAG) && tag.equals(xpp.getName()))) {
                if (event == (XmlPullParser.START_TAG) && !tag.equals(xpp.getName())) {
                    if ("PlainValue".equals(xpp.getName())) {
                        String val = ActionLogger.XmlReader.readText("PlainValue", xpp);
                        // A value outside int range, such as 3000000000, or non-numeric text
                        // throws NumberFormatException; the catch below then ends parsing and
                        // plainValue stays null.
                        plainValue = Integer.valueOf(val);
                    } else if ("EncryptedValue".equals(xpp.getName())) {
                        (new EncryptedValue()).parse(xpp);
                    } else if ("ValueMAC".equals(xpp.getName())) {
                        String val = ActionLogger.XmlReader.readText("ValueMAC", xpp);
                        Base64.decode(val, Base64.DEFAULT);
                    }
                }

                event = xpp.next();
            }
        } catch (Throwable ignored) {
        }

        return this;
    }

    @Override
    public XmlSerializer writeTo(final XmlSerializer xml) throws IOException {
        SharedInstance.getInstance();
        return null;
    }

    @Override
    public XmlElement readFrom(final XmlPullParser parser) throws TokenException {
        return parse(parser);
    }

    public Integer getPlainValue() {
        return plainValue;
    }
}
