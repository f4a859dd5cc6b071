/*
 * Reads one Key element into its Id and Algorithm attributes, its AlgorithmParameters, Data,
 * Policy and any Extensions, handing each child to the matching class's parser. Reaching the end
 * of the document before the closing tag is reported as an error. Any exception from a child
 * parser is rethrown as TokenException with code -1. KeyPackage.parse calls it and rethrows in the
 * same way, so such a failure also ends KeyPackage.parse and Token.parse.
 */
package hr.telleza.android.crypto2;

import parceling.ActionLogger;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class Key implements XmlElement {
    /**
     * Taken from the Id attribute of the Key start tag; null when that attribute is absent.
     */
    private String id;
    private String algorithm;
    private SuiteDescriptor algorithmParameters;
    private KeyData data;
    private KeyPolicy policy;
    /**
     * Each parse starts this list afresh; getExtensions also creates it when parse was never
     * called, so that getter never returns null.
     */
    private List<Extension2> extensions;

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
     * Same loop as DeviceInfo.parse, but a failure is thrown as a TokenException. Issuer,
     * KeyProfileId, KeyReference, FriendlyName and UserId are read as text but not stored.
     */
    public Key parse(XmlPullParser xpp) throws TokenException {
        try {
            int eventType = xpp.getEventType();
            this.extensions = new ArrayList<Extension2>();
            String tagName = xpp.getName();
            while (true) {
                // A document that ends before the Key end tag is reported here rather than read
                // past.
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    throw new XmlPullParserException("Unexpected end of document", xpp, null);
                }
                if (eventType == XmlPullParser.END_TAG) {
                    if (tagName.equals(xpp.getName())) {
                        return this;
                    }
                }
                if (eventType == XmlPullParser.START_TAG) {
                    if (tagName.equals(xpp.getName())) {
                        // The first start tag seen is the Key element itself, since parse begins
                        // on it, so its attributes are read at this point.
                        this.id = xpp.getAttributeValue(null, "Id");
                        this.algorithm = xpp.getAttributeValue(null, "Algorithm");
                    } else if ("Issuer".equals(xpp.getName())) {
                        ActionLogger.XmlReader.readText("Issuer", xpp);
                    } else if ("AlgorithmParameters".equals(xpp.getName())) {
                        this.algorithmParameters = (new SuiteDescriptor()).parseFrom(xpp);
                    } else if ("KeyProfileId".equals(xpp.getName())) {
                        ActionLogger.XmlReader.readText("KeyProfileId", xpp);
                    } else if ("KeyReference".equals(xpp.getName())) {
                        ActionLogger.XmlReader.readText("KeyReference", xpp);
                    } else if ("FriendlyName".equals(xpp.getName())) {
                        ActionLogger.XmlReader.readText("FriendlyName", xpp);
                    } else if ("Data".equals(xpp.getName())) {
                        // KeyData.parse and KeyPolicy.parse catch their own errors, so a malformed
                        // Data or Policy child leaves a partly filled object rather than failing
                        // the Key.
                        this.data = (new KeyData()).parse(xpp);
                    } else if ("UserId".equals(xpp.getName())) {
                        ActionLogger.XmlReader.readText("UserId", xpp);
                    } else if ("Policy".equals(xpp.getName())) {
                        this.policy = (new KeyPolicy()).parse(xpp);
                    } else if ("Extensions".equals(xpp.getName())) {
                        Extension2 extension = (new Extension2()).parse(xpp);
                        extensions.add(extension);
                    }
                }
                eventType = xpp.next();
            }
        } catch (final Exception e) {
            // Code -1 is used for every failure in this method, with the cause attached for
            // detail.
            throw new TokenException(-1, e);
        }
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the list held by this Key, so changes made by the caller show up here.
     */
    public List<Extension2> getExtensions() {
        if (extensions == null) {
            extensions = new ArrayList<Extension2>();
        }
        return extensions;
    }

    public KeyPolicy getPolicy() {
        return policy;
    }

    public KeyData getData() {
        return data;
    }

    public SuiteDescriptor getAlgorithmParameters() {
        return algorithmParameters;
    }

    public String getAlgorithm() {
        return algorithm;
    }
}
