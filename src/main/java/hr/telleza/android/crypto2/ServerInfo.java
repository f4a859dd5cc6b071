/*
 * Reads a server info element from a pull parser, keeping the ServerID text and a Token parsed
 * from KeyContainer and skipping unrecognised children.
 */
package hr.telleza.android.crypto2;

import parceling.ActionLogger;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class ServerInfo implements XmlElement {

    private String serverId;
    private Token keyContainer;

    // Reads child elements until the end tag of the current element; any error is thrown to the caller.
    public final ServerInfo parse(XmlPullParser xmlParser) throws TokenException {

        try {
            // Must be entered on the element's own start tag: its name becomes the stop condition,
            // and that first START_TAG is kept out of dispatch.
            int event = xmlParser.getEventType();
            String tagName = xmlParser.getName();
            while (event != XmlPullParser.END_TAG || !tagName.equals(xmlParser.getName())) {
                if (event == XmlPullParser.START_TAG && !tagName.equals(xmlParser.getName())) {
                    // Each branch is followed by next(), so a handler has to stop on its own
                    // child's end tag for the loop to resume at the following sibling.
                    if ("ServerID".equals(xmlParser.getName())) {
                        serverId = ActionLogger.readText("ServerID", xmlParser);
                    } else if ("KeyProtectionMethod".equals(xmlParser.getName())) {
                        ActionLogger.readText("KeyProtectionMethod", xmlParser);
                    } else if ("KeyContainer".equals(xmlParser.getName())) {
                        keyContainer = new Token().parse(xmlParser);
                    } else {
                        ActionLogger.skipElement(xmlParser);
                    }
                }
                event = xmlParser.next();
            }
            return this;
        } catch (TokenException e) {

            // TokenException passes through unchanged; parser and I/O errors are wrapped in
            // IllegalStateException, which callers do not receive as a TokenException.
            throw e;
        } catch (Exception e) {

            throw new IllegalStateException(e);
        }
    }

    @Override
    public final XmlElement parseElement(XmlPullParser xmlParser) throws TokenException {

        return parse(xmlParser);
    }

    public final String getServerId() {

        return serverId;
    }

    public final Token getKeyContainer() {

        return keyContainer;
    }

    @Override
    public final XmlSerializer serialize(XmlSerializer xmlSerializer) throws IOException {

        SharedInstance.getInstance();
        return null;
    }

}
