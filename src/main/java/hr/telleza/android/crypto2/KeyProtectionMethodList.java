/*
 * Serializes the client's supported key protection choices from a mixed list, writing each entry
 * according to its runtime type.
 */
package hr.telleza.android.crypto2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class KeyProtectionMethodList implements XmlElement {
    private List<Object> methods;

    public final List<Object> getMethods() {
        if (methods == null) {
            methods = new ArrayList<>();
        }

        return methods;
    }

    // Entries are either method URIs or key info payloads.
    @Override
    public final XmlSerializer serialize(XmlSerializer xmlSerializer) throws IOException {
        // Strings become SupportedKeyProtectionMethod text elements and KeyInfoElement objects are
        // wrapped in a Payload element. Entries of any other type, including null, produce no
        // output.
        for (Object method : getMethods()) {
            if (method instanceof  String) {
                xmlSerializer.startTag(XmlNamespaces.dskppNamespace, "SupportedKeyProtectionMethod").text((String) method)
                        .endTag(XmlNamespaces.dskppNamespace, "SupportedKeyProtectionMethod");
            } else if (method instanceof KeyInfoElement) {
                // Payload is opened here and closed after the nested call, so the element only
                // contributes the content inside it.
                xmlSerializer.startTag(XmlNamespaces.dskppNamespace, "Payload");
                ((KeyInfoElement) method).serialize(xmlSerializer);
                xmlSerializer.endTag(XmlNamespaces.dskppNamespace, "Payload");
            }
        }

        return xmlSerializer;
    }

    @Override
    public final XmlElement parseElement(XmlPullParser xmlParser) {

        SharedInstance.getInstance();
        return null;
    }
}
