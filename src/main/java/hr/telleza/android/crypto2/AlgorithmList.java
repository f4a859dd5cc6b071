/*
 * Writes a list of algorithm identifiers as sibling Algorithm elements in the DSKPP namespace, one
 * per entry, in list order. The list is created on first access, so callers fill it through
 * getAlgorithms before serializing.
 */
package hr.telleza.android.crypto2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class AlgorithmList implements XmlElement {
    private List<String> algorithms;


    /**
     * Returns the live list, not a copy, so anything added to it is what serialize writes.
     */
    public final List<String> getAlgorithms() {
        if (algorithms == null) {
            algorithms = new ArrayList<>();
        }

        return this.algorithms;
    }

    @Override
    public final XmlSerializer serialize(XmlSerializer xmlSerializer) throws IOException {
        for (String algorithmUri : getAlgorithms()) {
            xmlSerializer.startTag(XmlNamespaces.dskppNamespace, "Algorithm").text(algorithmUri)
                    .endTag(XmlNamespaces.dskppNamespace, "Algorithm");
        }

        return xmlSerializer;
    }

    @Override
    public final XmlElement parseElement(XmlPullParser xmlParser) {

        SharedInstance.getInstance();
        return null;
    }
}
