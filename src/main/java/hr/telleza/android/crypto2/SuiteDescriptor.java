/*
 * Parses a suite description element into its suite text and response format. ChallengeFormat and
 * ResponseFormat children go to nested parsers that read attributes from their own start tag. The
 * outer parser reports failures as TokenException(-1) with the cause. The nested parsers swallow
 * their errors and return whatever they filled in. Each Extensions child is parsed by Extension2
 * into a list that is reset on every parse.
 */
package hr.telleza.android.crypto2;

import parceling.ActionLogger;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class SuiteDescriptor implements XmlElement {

    private String suite;
    private ResponseFormat responseFormat;
    private List<Extension2> extensions;

    @Override
    public XmlElement parse(XmlPullParser parser) throws TokenException {
        return parseFrom(parser);
    }

    /**
     * Reads child elements of the current element until its end tag. Tags with the parent's own
     * name are skipped as children. Any failure ends parsing with a TokenException.
     */
    public SuiteDescriptor parseFrom(XmlPullParser parser) throws TokenException {
        try {
            String name;
            int event = parser.getEventType();
            extensions = new ArrayList<>();
            name = parser.getName();

            while (event != XmlPullParser.END_TAG || !name.equals(parser.getName())) {
                // A document that ends before the closing tag becomes an XmlPullParserException,
                // which the catch wraps as TokenException(-1).
                if (event == XmlPullParser.END_DOCUMENT) {
                    throw new XmlPullParserException("Unexpected end of document", parser, null);
                }
                if (event == XmlPullParser.START_TAG && !name.equals(parser.getName())) {
                    if ("Suite".equals(parser.getName())) {
                        suite = ActionLogger.readText("Suite", parser);
                    } else if ("ChallengeFormat".equals(parser.getName())) {
                        new ChallengeFormat().parseFrom(parser);
                    } else if ("ResponseFormat".equals(parser.getName())) {
                        // When the nested parser finishes normally, it leaves the cursor on the
                        // ResponseFormat end tag, and next() then moves past it.
                        responseFormat = new ResponseFormat().parseFrom(parser);
                    } else if ("Extensions".equals(parser.getName())) {
                        extensions.add(new Extension2().parse(parser));
                    }
                }
                event = parser.next();
            }
        } catch (Exception e) {
            throw new TokenException(-1, e);
        }
        return this;
    }

    @Override
    public XmlSerializer serialize(XmlSerializer serializer) throws IOException{
        SharedInstance.getInstance();
        return null;
    }

    public String getSuite() {
        return suite;
    }

    public ResponseFormat getResponseFormat() {
        return responseFormat;
    }

    public static final class ChallengeFormat implements XmlElement {

        @Override
        public XmlElement parse(XmlPullParser parser) throws TokenException {
            return parseFrom(parser);
        }
        public ChallengeFormat parseFrom(XmlPullParser parser) throws TokenException {
            try {
                int event = parser.getEventType();
                String savedName = parser.getName();
                // Event 3 is XmlPullParser.END_TAG, so this stops at the element's own end tag.
                while (event != 3 || !savedName.equals(parser.getName())) {
                    if (event == XmlPullParser.END_DOCUMENT) {
                        throw new XmlPullParserException("Unexpected end of document", parser, null);
                    }
                    if (event == XmlPullParser.START_TAG && savedName.equals(parser.getName())) {
                        PinEncoding encoding = PinEncoding.fromLabel(parser.getAttributeValue(null, "Encoding"));
                        String minStr = parser.getAttributeValue(null, "Min");
                        long min;
                        // A missing attribute makes getAttributeValue return null, so isEmpty
                        // throws NullPointerException. The catch swallows it and parsing ends
                        // there. An empty attribute is skipped. A non-numeric Min or Max throws
                        // NumberFormatException and ends parsing the same way.
                        if (!minStr.isEmpty()) {
                            min = Long.parseLong(minStr);
                        }
                        String maxStr = parser.getAttributeValue(null, "Max");
                        long max;
                        if (!maxStr.isEmpty()) {
                            max = Long.parseLong(maxStr);
                        }
                        String str = parser.getAttributeValue(null, "CheckDigits");
                        if (!str.isEmpty()) {
                            boolean checkDigits = Boolean.parseBoolean(str);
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

    /**
     * Holds the response encoding and length read from attributes of its own start tag. length
     * stays 0 when it is absent or fails to parse.
     */
    public static final class ResponseFormat implements XmlElement {

        private PinEncoding encoding;
        private long length;

        @Override
        public XmlElement parse(XmlPullParser parser) throws TokenException {
            return parseFrom(parser);
        }

        public ResponseFormat parseFrom(XmlPullParser parser) throws TokenException {
            try {
                int event = parser.getEventType();
                String savedName = parser.getName();
                while (event != 3 || !savedName.equals(parser.getName())) {
                    if (event == XmlPullParser.END_DOCUMENT) {
                        throw new XmlPullParserException("Unexpected end of document", parser, null);
                    }
                    if (event == XmlPullParser.START_TAG && savedName.equals(parser.getName())) {
                        // The encoding is read before the numeric attributes, so it is kept even
                        // when Length is missing or malformed.
                        encoding = PinEncoding.fromLabel(parser.getAttributeValue(null, "Encoding"));
                        String temp = parser.getAttributeValue(null, "Length");
                        if (!temp.isEmpty()) {
                            // Length="8" stores 8. Length="" leaves the previous value, which is 0
                            // on a fresh object. A missing Length throws NullPointerException,
                            // which the catch swallows, and CheckDigits is never reached.
                            length = Long.parseLong(temp);
                        }
                        temp = parser.getAttributeValue(null, "CheckDigits");
                        if (!temp.isEmpty()) {
                            boolean checkDigits = Boolean.parseBoolean(temp);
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

        public long getLength() {
            return length;
        }

        public PinEncoding getEncoding() {
            return encoding;
        }
    }

}
