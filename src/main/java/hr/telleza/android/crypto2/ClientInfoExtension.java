/*
 * An Extension of type ns4:ClientInfoType whose optional payload is written as a Base64 Data
 * element.
 */
package hr.telleza.android.crypto2;

import android.util.Base64;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public final class ClientInfoExtension  extends Extension {
    private byte[] data;


    @Override
    public final String getType() {

        return "ns4:ClientInfoType";
    }

    @Override
    public final XmlSerializer serialize(XmlSerializer xmlSerializer) throws IOException {
        // The base class adds attributes to the already open Extension tag, so it must run before
        // the Data child starts, because attributes cannot follow content.
        super.serialize(xmlSerializer);
        if (data != null) {
            xmlSerializer.startTag(XmlNamespaces.dskppNamespace, "Data").text(Base64.encodeToString(data, Base64.NO_WRAP))
                    .endTag(XmlNamespaces.dskppNamespace, "Data");
        }

        return xmlSerializer;
    }

    public final void setData(byte[] value) {

        this.data = value;
    }
}
