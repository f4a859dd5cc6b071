package hr.telleza.android.crypto2;

import android.util.Base64;

import org.xmlpull.v1.XmlPullParser;

import parceling.ActionLogger;

/**
 * An encrypted value of the key container: the algorithm of its EncryptionMethod and the bytes of
 * its CipherData's Base64 CipherValue.
 */
public final class EncryptedValue {
    private final EncryptionMethod encryptionMethod = new EncryptionMethod();
    private final CipherData cipherData = new CipherData();

    public EncryptedValue parse(XmlPullParser parser) {
        return parseFrom(parser);
    }

    /**
     * Reads the children up to the element's own end tag. A parse error stops reading, so a part
     * not reached stays null.
     */
    public EncryptedValue parseFrom(XmlPullParser parser) {
        try {
            final String tag = parser.getName();
            int event = parser.getEventType();
            while (!(event == XmlPullParser.END_TAG && tag.equals(parser.getName()))) {
                if (event == XmlPullParser.START_TAG) {
                    if ("EncryptionMethod".equals(parser.getName())) {
                        encryptionMethod.algorithm = parser.getAttributeValue(null, "Algorithm");
                    } else if ("CipherValue".equals(parser.getName())) {
                        cipherData.value = Base64.decode(ActionLogger.readText("CipherValue", parser), Base64.DEFAULT);
                    }
                }
                event = parser.next();
            }
        } catch (Throwable ignored) {
        }
        return this;
    }

    public EncryptionMethod getEncryptionMethod() {
        return encryptionMethod;
    }

    public CipherData getCipherData() {
        return cipherData;
    }

    public static final class EncryptionMethod {
        private String algorithm;

        public String getAlgorithm() {
            return algorithm;
        }
    }

    public static final class CipherData {
        private byte[] value;

        public byte[] getValue() {
            return value;
        }
    }
}
