/*
 * Serializes the supported key package formats as sibling KeyPackageFormat text elements, one per
 * string, in list order; an empty list writes nothing.
 */
package hr.telleza.android.crypto2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class KeyPackageFormatList implements XmlElement {
    private List<String> formats;

    /**
     * Creates the list on first call and returns it live, so strings added here are what serialize
     * writes.
     */
    public final List<String> getFormats() {
        if (formats == null) {
            formats = new ArrayList<>();
        }

        return formats;
    }

    @Override
    public final XmlSerializer serialize(XmlSerializer xmlSerializer) throws IOException {
        for (String format : getFormats()) {
            xmlSerializer.startTag(XmlNamespaces.dskppNamespace, "KeyPackageFormat").text(format)
                    .endTag(XmlNamespaces.dskppNamespace, "KeyPackageFormat");
        }

        return xmlSerializer;
    }

    @Override
    public final XmlElement parseElement(XmlPullParser xmlParser) {

        SharedInstance.getInstance();
        return null;
    }
}
