/*
 * Reads one KeyPackage element, keeping its DeviceInfo and Key and collecting Extensions; a
 * CryptoModuleInfo child is parsed but not kept. Token.parse calls it for each KeyPackage in the
 * document. Any exception, for instance from Key.parse, is rethrown as TokenException with code
 * -1, so one bad package also ends Token.parse.
 */
package hr.telleza.android.crypto2;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class KeyPackage implements XmlElement {
    private List<Extension2> extensions;
    /**
     * When several DeviceInfo children appear, the last one read replaces the earlier ones; the
     * same holds for key.
     */
    private DeviceInfo deviceInfo;
    private Key key;

    @Override
    public XmlElement readFrom(XmlPullParser parser) throws TokenException {
        return parse(parser);
    }

    @Override
    public XmlSerializer writeTo(final XmlSerializer xml) throws IOException {
        SharedInstance.getInstance();
        return null;
    }

    /**
     * Same loop contract as DeviceInfo.parse: start on the opening tag; any exception is thrown as
     * a TokenException.
     */
    public KeyPackage parse(XmlPullParser xpp) throws TokenException {
        try {
            int eventType = xpp.getEventType();
            extensions = new ArrayList<Extension2>();
            String tagName = xpp.getName();
            while (true) {
                if (eventType == XmlPullParser.END_TAG) {
                    if (tagName.equals(xpp.getName())) {
                        return this;
                    }
                }
                // The opening KeyPackage tag is skipped so its name never reaches the child
                // checks.
                if (eventType == XmlPullParser.START_TAG && !tagName.equals(xpp.getName())) {
                    if ("DeviceInfo".equals(xpp.getName())) {
                        // DeviceInfo.parse does not throw, so a malformed DeviceInfo leaves a
                        // partly filled object rather than failing the package.
                        deviceInfo = (new DeviceInfo()).parse(xpp);
                    } else if ("CryptoModuleInfo".equals(xpp.getName())) {
                        (new ExtensionsContainer()).parseFrom(xpp);
                    } else if ("Key".equals(xpp.getName())) {
                        key = (new Key()).parse(xpp);
                    } else if ("Extensions".equals(xpp.getName())) {
                        extensions.add((new Extension2()).parse(xpp));
                    }
                }
                eventType = xpp.next();
            }
        } catch (final Exception e) {
            throw new TokenException(-1, e);
        }
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public Key getKey() {
        return key;
    }
}
