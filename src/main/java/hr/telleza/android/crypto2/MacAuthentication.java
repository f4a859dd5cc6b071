/*
 * Writes MAC-based authentication content: an optional Base64 Nonce, an optional decimal
 * IterationCount and an optional Mac element wrapping MacKeyElement output. They are always
 * written in that order.
 */
package hr.telleza.android.crypto2;

import android.util.Base64;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class MacAuthentication implements XmlElement {
    private byte[] nonce;
    /**
     * Boxed so that null means the IterationCount element is left out; a set value of 0 is still
     * written as "0".
     */
    private Integer iterationCount;
    private MacKeyElement macParams;

    @Override
    public final XmlSerializer serialize(XmlSerializer xmlSerializer) throws IOException {
        if (nonce != null) {
            // NO_WRAP keeps the Base64 text on one line with no trailing newline, so the element
            // text holds only the encoded nonce.
            xmlSerializer.startTag(XmlNamespaces.dskppNamespace, "Nonce")
                    .text(Base64.encodeToString(nonce, Base64.NO_WRAP))
                    .endTag(XmlNamespaces.dskppNamespace, "Nonce");
        }

        if (iterationCount != null) {
            xmlSerializer.startTag(XmlNamespaces.dskppNamespace, "IterationCount")
                    .text(iterationCount.toString()).endTag(XmlNamespaces.dskppNamespace, "IterationCount");
        }

        if (macParams != null) {
            // The Mac tag is opened and closed here; macParams only supplies what goes inside it.
            xmlSerializer.startTag(XmlNamespaces.dskppNamespace, "Mac");
            macParams.serialize(xmlSerializer);
            xmlSerializer.endTag(XmlNamespaces.dskppNamespace, "Mac");
        }

        return xmlSerializer;
    }

    public final void setMacParams(MacKeyElement value) {
        macParams = value;
    }

    public final void setIterationCount(Integer iterationCount) {
        this.iterationCount = iterationCount;
    }

    public final void setNonce(byte[] nonce) {
        this.nonce = nonce;
    }

    @Override
    public final XmlElement parseElement(XmlPullParser xmlParser) throws TokenException {

        SharedInstance.getInstance();
        return null;
    }
}
