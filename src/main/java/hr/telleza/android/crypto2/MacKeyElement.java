/*
 * Holds a MAC algorithm name and raw key bytes for a single XML element. Parsing takes the
 * MacAlgorithm attribute and the Base64 text of the element itself. Serializing writes both back
 * into a tag that the caller has already opened.
 */
package hr.telleza.android.crypto2;

import parceling.ActionLogger;

import android.util.Base64;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class MacKeyElement implements XmlElement {

    private String macAlgorithm;
    private byte[] macKey;

    @Override
    public XmlElement parse(XmlPullParser parser) throws TokenException {
        return parseFrom(parser);
    }

    public MacKeyElement parseFrom(XmlPullParser parser) {
        try {
            int event = parser.getEventType();
            String savedName = parser.getName();
            // The loop stops at the end tag that matches the starting name. Any Throwable, such as
            // malformed Base64, is swallowed, and the fields keep whatever was set before it.
            while (event != XmlPullParser.END_TAG || !savedName.equals(parser.getName())) {
                if (event == XmlPullParser.START_TAG && savedName.equals(parser.getName())) {
                    macAlgorithm = parser.getAttributeValue(null, "MacAlgorithm");
                    macKey = Base64.decode(ActionLogger.readText(savedName, parser), Base64.DEFAULT);
                }
                event = parser.next();
            }
        } catch (Throwable ignored) {
        }
        return this;
    }

    @Override
    public XmlSerializer serialize(XmlSerializer serializer) throws IOException {
        // The attribute must be written first, because XmlSerializer accepts attributes only
        // directly after startTag and before any text.
        if (macAlgorithm != null) {
            serializer.attribute("", "MacAlgorithm", macAlgorithm);
        }
        if (macKey != null) {
            // NO_WRAP keeps the encoded key free of line breaks.
            String key = Base64.encodeToString(macKey, Base64.NO_WRAP);
            serializer.text(key);
        }
        return serializer;
    }

    public String getMacAlgorithm() {
        return macAlgorithm;
    }

    public void setMacAlgorithm(String macAlgorithm) {
        this.macAlgorithm = macAlgorithm;
    }

    public void setMacKey(byte[] key) {
        this.macKey = key;
    }

    public byte[] getMacKey() {
        return macKey;
    }
}
