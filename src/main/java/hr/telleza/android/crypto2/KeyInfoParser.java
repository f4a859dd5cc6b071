/*
 * Reads a KeyInfo element into a list of child wrappers and writes that list back out.
 * parseKeyInfo walks from the element's start tag to its matching end tag. It wraps KeyName
 * children as XmlValueElement of String and DerivedKey children as XmlValueElement of
 * KeyInfoElement2. serialize uses that wrapped value type to choose which tag to write, so parsing
 * and serializing agree only through the value types stored in children.
 */
package hr.telleza.android.crypto2;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * This class parses and serializes a key info element
 * holding KeyName and DerivedKey children
 */
public class KeyInfoParser implements XmlElement {
    private List<Object> children;

    public final KeyInfoParser parseKeyInfo(XmlPullParser parser) throws TokenException {
        try {
            int eventType = parser.getEventType();
            String tagName = parser.getName();
            // Each parse starts a fresh list, so parsing twice does not mix children from both
            // runs.
            this.children = new ArrayList<Object>();
            while (true) {
                if (eventType == XmlPullParser.END_TAG &&
                        tagName.equals(parser.getName())) {
                    break;
                }
                if (eventType == XmlPullParser.START_TAG) {
                    if (tagName.equals(parser.getName())) {
                        parser.getAttributeValue(null, "Id");
                    } else {
                        // Child elements named other than KeyName or DerivedKey add nothing and
                        // the walk moves on. For the two known names, the result of
                        // XmlValueElement.parse is what goes into the list.
                        if ("KeyName".equals(parser.getName())) {
                            children.add(
                                    new XmlValueElement<>(
                                            new QName(
                                                    "http://www.org.w3.org/2000/09/xmldsig#",
                                                    "KeyName"
                                            ),
                                            String.class,
                                            null)
                                    .parse(parser));
                        } else if ("DerivedKey".equals(parser.getName())) {
                            children.add(
                                    new XmlValueElement<>(
                                            new QName(
                                                    "http://www.org.w3.org/2000/09/xmldsig#",
                                                    "DerivedKey"
                                            ),
                                            KeyInfoElement2.class,
                                            null)
                                    .parse(parser));
                        }
                    }
                }
                eventType = parser.next();
            }
        } catch (Throwable th) {
            // Any Throwable ends the walk and returns this, keeping whatever children were
            // collected before the failure.
            return this;
        }
        return this;
    }

    /**
     * Creates the list on first use, so serialize and other callers get an empty list rather than
     * null before any parse.
     */
    public final List<Object> getChildren() {
        if (children == null) {
            children = new ArrayList<Object>();
        }
        return children;
    }

    @Override
    public final XmlSerializer serialize(XmlSerializer serializer) throws IOException {
        List<Object> children = getChildren();
        for (Object o : children) {
            // Only XmlValueElement children are written. A KeyInfoElement2 value goes inside a
            // DerivedKey tag and a String value inside a KeyName tag, and each wrapper's own
            // serialize writes the content. Other values are skipped.
            if (o instanceof XmlValueElement<?>) {
                XmlValueElement value = (XmlValueElement) o;
                if (value.getValue() instanceof KeyInfoElement2) {
                    serializer.startTag(XmlNamespaces.derivedKeyNamespace, "DerivedKey");
                    ((XmlElement) o).serialize(serializer);
                    serializer.endTag(XmlNamespaces.derivedKeyNamespace,
                            "DerivedKey");
                } else if (value.getValue() instanceof String) {
                    serializer.startTag(XmlNamespaces.dsigNamespace, "KeyName");
                    ((XmlElement) o).serialize(serializer);
                    serializer.endTag(XmlNamespaces.dsigNamespace, "KeyName");
                }
            }
        }
        return serializer;
    }

    @Override
    public final XmlElement parse(XmlPullParser parser) throws TokenException {
        return parseKeyInfo(parser);
    }
}
