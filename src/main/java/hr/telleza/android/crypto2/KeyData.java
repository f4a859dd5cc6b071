/*
 * Reads the Data element of a key: the Secret as a ProtectedValue, the Counter as a LongValue, and
 * the Time and TimeInterval as IntegerValue objects. Extensions children are kept as generic
 * elements. Like DeviceInfo.parse, it stops on the matching end tag and returns the partly filled
 * object on any error instead of throwing.
 */
package hr.telleza.android.crypto2;

import parceling.ActionLogger;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class KeyData implements XmlElement {
    private ProtectedValue secret;
    private LongValue counter;
    private IntegerValue time;
    private IntegerValue timeInterval;
    /**
     * Filled by ActionLogger.XmlReader.readElement, not by Extension2, so entries are whatever
     * that reader returns.
     */
    private List<Object> extensions;

    @Override
    public XmlElement readFrom(XmlPullParser parser) throws TokenException {
        return parse(parser);
    }

    @Override
    public XmlSerializer writeTo(final XmlSerializer xml) throws IOException {
        SharedInstance.getInstance();
        return null;
    }

    public KeyData parse(XmlPullParser xpp) throws TokenException {

        try {
            int eventType = xpp.getEventType();
            this.extensions = new ArrayList<Object>();
            String tagName = xpp.getName();
            while (true) {
                if (eventType == XmlPullParser.END_TAG) {
                    if (tagName.equals(xpp.getName())) {
                        return this;
                    }
                }
                // Skipping the opening tag itself keeps it from being checked as a child.
                if (eventType == XmlPullParser.START_TAG && !tagName.equals(xpp.getName())) {
                    if ("Secret".equals(xpp.getName())) {
                        secret = (new ProtectedValue()).parseFrom(xpp);
                    } else if ("Counter".equals(xpp.getName())) {
                        // LongValue and IntegerValue swallow their own errors, so a malformed
                        // Counter gives a LongValue whose getLongValue is null rather than ending
                        // this loop.
                        counter = (new LongValue()).parse(xpp);
                    } else if ("Time".equals(xpp.getName())) {
                        time = (new IntegerValue()).parse(xpp);
                    } else if ("TimeInterval".equals(xpp.getName())) {
                        // Time and TimeInterval are separate objects; an absent element leaves its
                        // getter returning null, not an empty IntegerValue.
                        timeInterval = (new IntegerValue()).parse(xpp);
                    } else if ("TimeDrift".equals(xpp.getName())) {
                        (new IntegerValue()).parse(xpp);
                    } else if ("Extensions".equals(xpp.getName())) {
                        extensions.add(ActionLogger.XmlReader.readElement(xpp));
                    }
                }
                eventType = xpp.next();
            }
        } catch (final Throwable ignored) {
            return this;
        }

    }

    public IntegerValue getTimeInterval() {
        return timeInterval;
    }

    public IntegerValue getTime() {
        return time;
    }

    public LongValue getCounter() {
        return counter;
    }

    public ProtectedValue getSecret() {
        return secret;
    }
}
