/*
 * Base for server responses whose Status attribute, read from the parser's current start tag,
 * decides whether parsing may go on.
 */
package hr.telleza.android.crypto2;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public abstract class StatusResponse implements XmlElement {
    private ResponseStatus status;

    // Fails unless the response status is SUCCESS or CONTINUE.
    public StatusResponse parse(XmlPullParser xmlParser) throws TokenException {
        // The parser must sit on the response's root start tag, since attributes are read from the
        // current event.
        this.status = ResponseStatus.fromValue(xmlParser.getAttributeValue(null, "Status"));
        if (!(ResponseStatus.SUCCESS.getValue().equals(status.getValue()) ||
                ResponseStatus.CONTINUE.getValue().equals(status.getValue()))) {
            // Code 28 carries the text of the rejected status.
            throw new TokenException(28, this.status.getValue());
        }
        xmlParser.getAttributeValue(null, "Version");
        xmlParser.getAttributeValue(null, "SessionID");

        return this;
    }

    @Override
    public final XmlSerializer serialize(XmlSerializer xmlSerializer) throws IOException {

        SharedInstance.getInstance();
        return null;
    }

    @Override
    public XmlElement parseElement(XmlPullParser xmlParser) throws TokenException {

        // Delegates to parse, so a subclass that overrides parse also changes what parseElement
        // does.
        return parse(xmlParser);
    }
}
