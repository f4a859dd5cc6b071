/*
 * Writes a stored key protection method list inside a TwoPass element in
 * XmlNamespaces.dskppNamespace, and writes nothing while no list is set.
 */
package hr.telleza.android.crypto2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class TwoPassElement implements XmlElement {

    private KeyProtectionMethodList twoPass;

    @Override
    public XmlElement parse(XmlPullParser parser){
    SharedInstance.getInstance();
    return null;
    }

    @Override
    public XmlSerializer serialize(XmlSerializer serializer) throws IOException{
        if(twoPass != null){
            serializer.startTag(XmlNamespaces.dskppNamespace, "TwoPass");
            // The list's output lands between the two tags, so its serialize call must come after
            // startTag and before endTag.
            twoPass.serialize(serializer);
            serializer.endTag(XmlNamespaces.dskppNamespace, "TwoPass");
        }
        return serializer;
    }

    public void setTwoPass(KeyProtectionMethodList twoPass){
        this.twoPass = twoPass;
    }

}
