/*
 * Reads a device description element from an XML pull parser into text fields, two
 * XMLGregorianCalendar dates and a list of Extension2 children, and writes the same fields back as
 * elements in the PSKC namespace. parse walks the parser events from the element's start tag to
 * its matching end tag. It hands each known child to a reader in ActionLogger.XmlReader or to
 * Extension2.parse. writeTo emits each non-null field in a fixed order, then one Extensions
 * element per stored extension. parse never throws: a failure returns the object with whatever
 * fields were filled before it.
 */
package hr.telleza.android.crypto2;

import parceling.ActionLogger;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class DeviceInfo implements XmlElement {
    private String manufacturer;
    private String serialNumber;
    private String model;
    private String issueNo;
    /**
     * Holds the text of either DeviceBinding or UserId, whichever of the two appears last in the
     * element.
     */
    private String deviceBinding;
    private XMLGregorianCalendar startDate;
    private XMLGregorianCalendar expiryDate;
    /**
     * Replaced with a new empty list at the start of each parse, so a second parse on the same
     * object drops the extensions read before.
     */
    private List<Extension2> extensions;

    /**
     * Must be called with the parser on this element's start tag. Its name is captured as tagName,
     * and the loop returns on the end tag with that same name, leaving the parser there for the
     * caller's next(). If the parser is not on a tag, getName gives null, the first tag event
     * raises NullPointerException, and the catch returns an object holding only an empty
     * extensions list.
     */
    public DeviceInfo parse(XmlPullParser xpp) {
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
                if (eventType == XmlPullParser.START_TAG) {
                    if ("Manufacturer".equals(xpp.getName())) {
                        manufacturer = ActionLogger.XmlReader.readText("Manufacturer", xpp);
                    } else if ("SerialNo".equals(xpp.getName())) {
                        serialNumber = ActionLogger.XmlReader.readText("SerialNo", xpp);
                    } else if ("Model".equals(xpp.getName())) {
                        model = ActionLogger.XmlReader.readText("Model", xpp);
                    } else if ("IssueNo".equals(xpp.getName())) {
                        issueNo = ActionLogger.XmlReader.readText("IssueNo", xpp);
                    } else if ("DeviceBinding".equals(xpp.getName())) {
                        deviceBinding = ActionLogger.XmlReader.readText("DeviceBinding", xpp);
                    } else if ("StartDate".equals(xpp.getName())) {
                        startDate = ActionLogger.XmlReader.readDate("StartDate", xpp);
                    } else if ("ExpiryDate".equals(xpp.getName())) {
                        expiryDate = ActionLogger.XmlReader.readDate("ExpiryDate", xpp);
                    } else if ("UserId".equals(xpp.getName())) {
                        // UserId is kept in the same field as DeviceBinding
                        deviceBinding = ActionLogger.XmlReader.readText("UserId", xpp);
                    } else if ("Extensions".equals(xpp.getName())) {
                        // Extension2.parse returns on the Extensions end tag, so the next() below
                        // moves past it rather than into its children.
                        extensions.add(new Extension2().parse(xpp));
                    }
                }

                // Start tags that match no name above are simply passed over, so their own
                // children are still visited by this loop and matched by name.
                eventType = xpp.next();
            }
        } catch (final Throwable ignored) {
            return this;
        }
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public XMLGregorianCalendar getStartDate() {
        return startDate;
    }

    public XMLGregorianCalendar getExpiryDate() {
        return expiryDate;
    }

    @Override
    public XmlSerializer writeTo(final XmlSerializer xml) throws IOException {
        // Null fields are left out rather than written as empty elements, and the output order is
        // fixed regardless of the order they were read in.
        if (manufacturer != null) {
            xml.startTag(XmlNamespaces.pskcNamespace, "Manufacturer")
                    .text(manufacturer)
                    .endTag(XmlNamespaces.pskcNamespace, "Manufacturer");
        }
        if (serialNumber != null) {
            xml.startTag(XmlNamespaces.pskcNamespace, "SerialNo")
                    .text(serialNumber)
                    .endTag(XmlNamespaces.pskcNamespace, "SerialNo");
        }
        if (model != null) {
            xml.startTag(XmlNamespaces.pskcNamespace, "Model")
                    .text(model)
                    .endTag(XmlNamespaces.pskcNamespace, "Model");
        }
        if (issueNo != null) {
            xml.startTag(XmlNamespaces.pskcNamespace, "IssueNo")
                    .text(issueNo)
                    .endTag(XmlNamespaces.pskcNamespace, "IssueNo");
        }
        // A value that parse read from UserId is written back under the DeviceBinding name.
        if (deviceBinding != null) {
            xml.startTag(XmlNamespaces.pskcNamespace, "DeviceBinding")
                    .text(deviceBinding)
                    .endTag(XmlNamespaces.pskcNamespace, "DeviceBinding");
        }
        if (startDate != null) {
            // XMLGregorianCalendar.toString gives the calendar's XML lexical form, the same text
            // as toXMLFormat.
            xml.startTag(XmlNamespaces.pskcNamespace, "StartDate")
                    .text(startDate.toString())
                    .endTag(XmlNamespaces.pskcNamespace, "StartDate");
        }
        if (expiryDate != null) {
            xml.startTag(XmlNamespaces.pskcNamespace, "ExpiryDate")
                    .text(expiryDate.toString())
                    .endTag(XmlNamespaces.pskcNamespace, "ExpiryDate");
        }
        // writeTo may run on an object that was never parsed; an empty list lets the loop below
        // write nothing instead of failing on null.
        if (extensions == null) {
            extensions = new ArrayList<Extension2>();
        }
        for (final Extension2 ex : extensions) {
            // The Extensions start tag is still open when ex.writeTo runs, so Extension2 can add
            // its definition attribute before any content.
            xml.startTag(XmlNamespaces.pskcNamespace, "Extensions");
            ex.writeTo(xml);
            xml.endTag(XmlNamespaces.pskcNamespace, "Extensions");
        }
        return xml;
    }

    @Override
    public XmlElement readFrom(XmlPullParser parser) throws TokenException {
        // Returns this same object, filled in; it does not throw despite the declared
        // TokenException, because parse catches everything.
        return parse(parser);
    }
}
