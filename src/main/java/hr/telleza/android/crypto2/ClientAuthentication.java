/*
 * Serializes client authentication as a ClientID element followed by an AuthenticationCodeMac
 * element that wraps whatever MacAuthentication writes. Either element is left out while its field
 * is null.
 */
package hr.telleza.android.crypto2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class ClientAuthentication implements XmlElement {
    private String clientId;
    private MacAuthentication macAuthentication;

    @Override
    public final XmlSerializer serialize(XmlSerializer xmlSerializer) throws IOException {
        if (clientId  != null) {
            xmlSerializer.startTag(XmlNamespaces.dskppNamespace, "ClientID").text(clientId)
                    .endTag(XmlNamespaces.dskppNamespace, "ClientID");
        }

        if (macAuthentication != null) {
            // The wrapper is opened here and closed after the nested serialize, so
            // MacAuthentication only writes the content inside it and must not close this tag
            // itself.
            xmlSerializer.startTag(XmlNamespaces.dskppNamespace, "AuthenticationCodeMac");
            macAuthentication.serialize(xmlSerializer);
            xmlSerializer.endTag(XmlNamespaces.dskppNamespace, "AuthenticationCodeMac");
        }

        return xmlSerializer;
    }

    public final void setMac(MacAuthentication value) {
        macAuthentication = value;
    }

    public final void setClientId(String clientId) {
        this.clientId = clientId;
    }

    @Override
    public final XmlElement parseElement(XmlPullParser xmlParser) {

        SharedInstance.getInstance();
        return null;
    }
}
