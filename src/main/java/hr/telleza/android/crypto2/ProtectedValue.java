/*
 * Reads a value element that may carry a Base64 PlainValue, a nested EncryptedValue and a Base64
 * ValueMAC. parseFrom walks from the element's start tag to its matching end tag and fills only
 * the children it meets, so absent ones stay null. Any Throwable ends parsing silently and keeps
 * what was read so far. Getters expose each part.
 */
package hr.telleza.android.crypto2;

import parceling.ActionLogger;

import android.util.Base64;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class ProtectedValue implements XmlElement {

    private EncryptedValue encryptedValue;
    private byte[] valueMac;
    private byte[] plainValue;

    @Override
    public XmlElement parse(XmlPullParser parser) throws TokenException {
        return parseFrom(parser);
    }

    public ProtectedValue parseFrom(XmlPullParser parser) throws TokenException {
        try {
            String name;
            int event = parser.getEventType();
            name = parser.getName();

            while (event != XmlPullParser.END_TAG || !name.equals(parser.getName())) {
                if (event == XmlPullParser.START_TAG && !name.equals(parser.getName())) {
                    if ("PlainValue".equals(parser.getName())) {
                        // Base64.DEFAULT decoding accepts line breaks in the text. Malformed input
                        // throws IllegalArgumentException, which stops parsing.
                        plainValue = Base64.decode(ActionLogger.readText("PlainValue", parser), Base64.DEFAULT);
                    } else if ("EncryptedValue".equals(parser.getName())) {
                        encryptedValue = new EncryptedValue().parseFrom(parser);
                    } else if ("ValueMAC".equals(parser.getName())) {
                        valueMac = Base64.decode(ActionLogger.readText("ValueMAC", parser), Base64.DEFAULT);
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

    public EncryptedValue getEncryptedValue() {
        return encryptedValue;
    }

    /**
     * These getters return the stored arrays themselves, so a caller's changes show up in this
     * object.
     */
    public byte[] getValue() {
        return plainValue;
    }

    public byte[] getValueMac() {
        return valueMac;
    }

}
