/*
 * Holds one Extensions element: an optional definition attribute and the texts of its
 * ApplicationName children. parse reads them from the element's start tag to its end tag,
 * swallowing any error. writeTo fills in an element whose start tag the caller has already opened,
 * as DeviceInfo.writeTo does.
 */
package hr.telleza.android.crypto2;

import parceling.ActionLogger;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class Extension2 implements XmlElement {
    /**
     * Typed as Object so writeTo can emit either text or nested XmlElement content; parse adds
     * only the Strings returned by readText.
     */
    private List<Object> applicationNames;
    private String definition;

    public Extension2 parse(XmlPullParser xpp) {
        try {
            int eventType = xpp.getEventType();
            String tagName = xpp.getName();
            applicationNames = new ArrayList<Object>();
            while (true) {
                if (eventType == XmlPullParser.END_TAG) {
                    if (tagName.equals(xpp.getName())) {
                        return this;
                    }
                }
                if (eventType == XmlPullParser.START_TAG) {
                    if (tagName.equals(xpp.getName())) {
                        // Read only on the opening tag itself; an absent attribute leaves
                        // definition null.
                        definition = xpp.getAttributeValue(null, "definition");
                    } else if ("ApplicationName".equals(xpp.getName())) {
                        applicationNames.add(ActionLogger.XmlReader.readText("ApplicationName", xpp));
                    }
                }
                eventType = xpp.next();
            }
        } catch (final Throwable ignored) {
            return this;
        }
    }

    @Override
    public XmlSerializer writeTo(final XmlSerializer xml) throws IOException {
        if (definition != null) {
            // XmlSerializer accepts attributes only while a start tag is still open, so this must
            // come before the first ApplicationName child is written.
            xml.attribute(XmlNamespaces.pskcNamespace, "definition", definition);
        }
        for (final Object obj : getApplicationNames()) {
            xml.startTag(XmlNamespaces.dskppNamespace, "ApplicationName");
            // A null entry still produces an empty ApplicationName element.
            if (obj instanceof XmlElement) {
                ((XmlElement) obj).writeTo(xml);
            } else if (obj != null) {
                xml.text(obj.toString());
            }
            xml.endTag(XmlNamespaces.dskppNamespace, "ApplicationName");
        }
        return xml;
    }

    public List<Object> getApplicationNames() {
        if (applicationNames == null) {
            applicationNames = new ArrayList<Object>();
        }
        return applicationNames;
    }

    @Override
    public XmlElement readFrom(XmlPullParser parser) throws TokenException {
        return parse(parser);
    }
}
