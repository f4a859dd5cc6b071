/*
 * AlgorithmParser variant whose three entry points all run the inherited element walk and return
 * this instance typed as PrfParser.
 */
package hr.telleza.android.crypto2;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import org.xmlpull.v1.XmlPullParser;

public final class PrfParser extends AlgorithmParser {

    @Override
    public final AlgorithmParser parseElement(XmlPullParser xpp) throws TokenException {
        return parsePrf(xpp);
    }

    @Override
    public final XmlElement parse(XmlPullParser xpp) throws TokenException {
        return parsePrf(xpp);
    }

    public final PrfParser parsePrf(XmlPullParser xpp) throws TokenException {
        // The cast holds because the base walk returns this on both paths, and this is a
        // PrfParser.
        return (PrfParser) super.parseElement(xpp);
    }
}
