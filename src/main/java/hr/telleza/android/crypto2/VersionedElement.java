/*
 * Base for elements carrying a Version attribute, which serialize writes onto the tag the caller
 * has just opened.
 */
package hr.telleza.android.crypto2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public abstract class VersionedElement implements XmlElement {
    private String version;

    @Override
    public XmlSerializer serialize(XmlSerializer xmlSerializer) throws IOException {
        // Must run before any child or text is written, because attributes cannot follow content;
        // setVersion comes first.
        xmlSerializer.attribute("", "Version", version);

        return xmlSerializer;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    @Override
    public final XmlElement parseElement(XmlPullParser xmlParser) {

        SharedInstance.getInstance();
        return null;
    }
}
