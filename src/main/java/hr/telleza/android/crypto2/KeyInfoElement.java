/*
 * Writes a stored key-info object inside a KeyInfo element in XmlNamespaces.dsigNamespace, and
 * writes nothing while no object is set.
 */
package hr.telleza.android.crypto2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class KeyInfoElement implements XmlElement {

    private Object keyInfo;

    @Override
    public XmlElement parse(XmlPullParser parser) {
        SharedInstance.getInstance();
        return null;
    }

    @Override
    public XmlSerializer serialize(XmlSerializer serializer) throws IOException{
    // setKeyInfo accepts any Object, but the object must implement XmlElement or the cast throws
    // ClassCastException.
    if(keyInfo != null){
        serializer.startTag(XmlNamespaces.dsigNamespace, "KeyInfo");
        ((XmlElement)keyInfo).serialize(serializer);
        serializer.endTag(XmlNamespaces.dsigNamespace, "KeyInfo");
    }
    return serializer;
    }

    public void setKeyInfo(Object keyInfo){
        this.keyInfo = keyInfo;
    }

}
