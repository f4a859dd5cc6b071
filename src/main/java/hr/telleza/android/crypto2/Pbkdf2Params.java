/*
 * Reads a PBKDF2 parameter element from an XML pull parser into a salt, an iteration count and a
 * key length, which the getters expose; each stays null if its child was absent or parsing stopped
 * before it. The nested Salt reads a base64 "Specified" value into bytes or walks an "OtherSource"
 * element with AlgorithmParser, and a "PRF" child is walked with PrfParser without keeping
 * anything. All parses catch every Throwable and return the partly filled object.
 */
package hr.telleza.android.crypto2;

import parceling.ActionLogger;

import android.util.Base64;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.IOException;
import java.math.BigInteger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class Pbkdf2Params implements XmlElement {

    private Salt salt;
    private BigInteger iterationCount;
    private BigInteger keyLength;

    public Pbkdf2Params parseElement(XmlPullParser xpp) throws TokenException {
        try {
            int eventType = xpp.getEventType();
            final String context = xpp.getName();
            // The walk ends at the end tag named like the starting element, so the parser must sit
            // on that element's start tag; the element's own start tag is passed over by the name
            // check.
            while (!(eventType == XmlPullParser.END_TAG && context.equals(xpp.getName()))) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (!context.equals(xpp.getName())) {
                        if ("Salt".equals(xpp.getName())) {
                            salt = new Salt().parseElement(xpp);
                        } else if ("IterationCount".equals(xpp.getName())) {
                            // The text goes through Long.valueOf before widening, so "1000" gives
                            // 1000, while non-numeric text or a value past the long range throws
                            // and the catch returns early with later fields unset.
                            iterationCount = BigInteger.valueOf(
                                    Long.valueOf(ActionLogger.readText("IterationCount", xpp))
                            );
                        } else if ("KeyLength".equals(xpp.getName())) {
                            keyLength = BigInteger.valueOf(
                                    Long.valueOf(ActionLogger.readText("KeyLength", xpp))
                            );
                        } else if ("PRF".equals(xpp.getName())) {
                            // Walked so the parser moves past the PRF element; nothing from it is
                            // stored.
                            new PrfParser().parsePrf(xpp);
                        }
                    }
                }
                eventType = xpp.next();
            }
        } catch (Throwable th) {
            // parse errors are ignored
            return this;
        }
        return this;
    }

    public final Salt getSalt() {
        return salt;
    }

    public final BigInteger getIterationCount() {
        return iterationCount;
    }

    public final BigInteger getKeyLength() {
        return keyLength;
    }

    @Override
    public final XmlElement parse(XmlPullParser xpp) throws TokenException {
        return parseElement(xpp);
    }

    @Override
    public final XmlSerializer serialize(XmlSerializer serializer) throws IOException {
        Tracer.trace();
        return null;
    }

    public static final class Salt implements XmlElement {

        private byte[] value;

        public final byte[] getValue() {
            return value;
        }

        public final Salt parseElement(XmlPullParser xpp) throws TokenException {
            try {
                int eventType = xpp.getEventType();
                final String context = xpp.getName();
                while (!(eventType == XmlPullParser.END_TAG && context.equals(xpp.getName()))) {
                    if (eventType == XmlPullParser.START_TAG) {
                        // Each Specified tag replaces value, so the last one wins; malformed
                        // base64 makes Base64.decode throw IllegalArgumentException, which the
                        // catch turns into a return with value unchanged.
                        if ("Specified".equals(xpp.getName())) {
                            String salt = ActionLogger.readText("Specified", xpp);
                            value = Base64.decode(salt, Base64.DEFAULT);
                        } else if ("OtherSource".equals(xpp.getName())) {
                            // OtherSource is only walked to its end tag, so value stays null
                            // unless a Specified tag was also read.
                            new AlgorithmParser().parseElement(xpp);
                        }
                    }
                    eventType = xpp.next();
                }
            } catch (Throwable th) {
                // parse errors are ignored
                return this;
            }
            return this;
        }

        @Override
        public final XmlElement parse(XmlPullParser xpp) throws TokenException {
            return parseElement(xpp);
        }

        @Override
        public final XmlSerializer serialize(XmlSerializer serializer) throws IOException {
            Tracer.trace();
            return null;
        }
    }

}
