/*
 * Writes each held Extension inside its own Extension element, in list order. The list is created
 * lazily and returned live, so callers add extensions through getExtensions.
 */
package hr.telleza.android.crypto2;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class ExtensionList implements XmlElement {

    private List<Extension> extensions;

    public final List<Extension> getExtensions() {
        if (extensions == null) {
            extensions = new ArrayList<>();
        }

        return extensions;
    }

    @Override
    public final XmlSerializer serialize(XmlSerializer xmlSerializer) throws IOException {
        for (Extension extension : getExtensions()) {
            // Opening the tag here lets the extension's serialize attach its Critical and type
            // attributes to it before any child is written.
            xmlSerializer.startTag(XmlNamespaces.dskppNamespace, "Extension");
            extension.serialize(xmlSerializer);
            xmlSerializer.endTag(XmlNamespaces.dskppNamespace, "Extension");
        }

        return xmlSerializer;
    }

    @Override
    public final XmlElement parseElement(XmlPullParser xmlParser) throws TokenException {

        SharedInstance.getInstance();
        return null;
    }
}
