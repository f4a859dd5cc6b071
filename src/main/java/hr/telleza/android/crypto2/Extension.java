/*
 * Base for DSKPP extensions. serialize writes the Critical and xsi:type attributes onto an
 * Extension tag the caller has already opened, and subclasses add child content after calling it.
 */
package hr.telleza.android.crypto2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public abstract class Extension implements XmlElement {
    private Boolean critical;

    public abstract String getType();

    @Override
    public XmlSerializer serialize(XmlSerializer xmlSerializer) throws IOException {
        // An unset flag becomes false, so Critical is written on every call, as "true" or "false".
        if (critical == null) {
            critical = false;
        }
        if (critical != null) {
            xmlSerializer.attribute("", "Critical", critical.toString().toLowerCase());
        }

        getType();
        xmlSerializer.attribute(XmlNamespaces.xsiNamespace, "type", getType());

        return xmlSerializer;
    }

    @Override
    public final XmlElement parseElement(XmlPullParser xmlParser) {

        SharedInstance.getInstance();
        return null;
    }
}
