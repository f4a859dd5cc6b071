/*
 * Reads a 64-bit counter from a PlainValue child with Long.parseLong, the long counterpart of
 * IntegerValue; EncryptedValue and ValueMAC children are read and dropped. Errors are swallowed,
 * so getLongValue returns null when the value is absent or cannot be parsed.
 */
package hr.telleza.android.crypto2;

import parceling.ActionLogger;

import android.util.Base64;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class LongValue implements XmlElement {
    private Long longValue;

    public LongValue parse(XmlPullParser xpp) throws TokenException {
        try {
            String val;
            int event = xpp.getEventType();
            String tag = xpp.getName();
            // Stops on the end tag whose name matches the one the parser started on.
            while (!(event == (XmlPullParser.END_TAG) && tag.equals(xpp.getName()))) {
                if (event == (XmlPullParser.START_TAG) && !tag.equals(xpp.getName())) {
                    if ("PlainValue".equals(xpp.getName())) {
                        val = ActionLogger.XmlReader.readText("PlainValue", xpp);
                        // Values up to 9223372036854775807 fit; one more, or any non-numeric text,
                        // throws NumberFormatException, and the catch leaves longValue unset.
                        longValue = Long.parseLong(val);
                    } else if ("EncryptedValue".equals(xpp.getName())) {
                        (new EncryptedValue()).parse(xpp);
                    } else if ("ValueMAC".equals(xpp.getName())) {
                        val = ActionLogger.XmlReader.readText("ValueMAC", xpp);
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
    public XmlElement readFrom(XmlPullParser parser) throws TokenException {
        return parse(parser);
    }

    @Override
    public XmlSerializer writeTo(final XmlSerializer xml) throws IOException {
        SharedInstance.getInstance();
        return null;
    }

    public Long getLongValue() {
        return longValue;
    }
}
