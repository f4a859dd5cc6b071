package hr.telleza.android.crypto2;

import static org.junit.Assert.assertEquals;

import android.util.Xml;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/** The activation's key-provisioning XML, written and read through the elements' XmlElement forms. */
@RunWith(RobolectricTestRunner.class)
public class DskppXmlTest {

    @Test
    public void clientHelloIsWrittenAndPinPolicyRead() throws Exception {
        KeyProvClientHello hello = new KeyProvClientHello();
        hello.setVersion("1.0");
        ClientAuthentication auth = new ClientAuthentication();
        auth.setClientId("12345678");
        hello.setAuthenticationData(auth);
        StringWriter out = new StringWriter();
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(out);
        ((XmlElement) hello).writeTo(serializer);

        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new StringReader(out.toString()));
        parser.nextTag();
        assertEquals("KeyProvClientHello", parser.getName());
        assertEquals("1.0", parser.getAttributeValue(null, "Version"));
        while (!"ClientID".equals(parser.getName())) {
            parser.nextTag();
        }
        assertEquals("12345678", parser.nextText());

        parser = Xml.newPullParser();
        parser.setInput(new StringReader("<PINPolicy PINKeyId=\"k1\" PINUsageMode=\"LOCAL\""
                + " MaxFailedAttempts=\"5\" MinLength=\"4\" MaxLength=\"8\" PINEncoding=\"BASE_64\"/>"));
        parser.nextTag();
        PinPolicy2 policy = (PinPolicy2) ((XmlElement) new PinPolicy2()).parseElement(parser);
        assertEquals("k1", policy.getPinKeyId());
        assertEquals(Long.valueOf(5), policy.getMaxFailedAttempts());
        assertEquals(Long.valueOf(8), policy.getMaxLength());
    }

    private static XmlPullParser at(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        parser.nextTag();
        return parser;
    }

    @Test(expected = TokenException.class)
    public void objectWithAnUnknownChildIsRejected() throws Exception {
        new ObjectParser().parseObject(at("<Object Id=\"o1\"><Other/></Object>"));
    }

    @Test(expected = TokenException.class)
    public void signatureMethodWithAnUnknownChildIsRejected() throws Exception {
        new SignatureMethodParser().parseSignatureMethod(
                at("<SignatureMethod Algorithm=\"a\"><Other/></SignatureMethod>"));
    }

    @Test(expected = TokenException.class)
    public void pinPolicyWithANonNumericLengthIsRejected() throws Exception {
        new PinPolicy2().parse(at("<PINPolicy PINUsageMode=\"LOCAL\" MaxFailedAttempts=\"5\""
                + " MinLength=\"four\" MaxLength=\"8\" PINEncoding=\"DECIMAL\"/>"));
    }

    @Test(expected = TokenException.class)
    public void algorithmParametersWithAMismatchedEndTagAreRejected() throws Exception {
        new SuiteDescriptor().parseFrom(at("<AlgorithmParameters><Suite>OCRA-1</Other></AlgorithmParameters>"));
    }

    @Test(expected = TokenException.class)
    public void keyWithAMismatchedEndTagIsRejected() throws Exception {
        new Key().parse(at("<Key Id=\"k1\"><Issuer>bank</Other></Key>"));
    }

    @Test(expected = TokenException.class)
    public void keyContainerWithAMismatchedEndTagIsRejected() throws Exception {
        new Token().parse(at("<KeyContainer Version=\"1.0\"><Other></KeyContainer>"));
    }

    @Test(expected = TokenException.class)
    public void elementListWithAMismatchedEndTagIsRejected() throws Exception {
        new ElementList().parseElements(at("<Extensions><Other></Extensions>"));
    }

    @Test(expected = TokenException.class)
    public void macMethodWithAMismatchedEndTagIsRejected() throws Exception {
        new MacMethod().parse(at("<MACMethod Algorithm=\"a\"><Other></MACMethod>"));
    }

    @Test(expected = TokenException.class)
    public void serverFinishedWithAMismatchedEndTagInItsKeyIsRejected() throws Exception {
        new KeyProvServerFinished().parseFinished(at("<KeyProvServerFinished Status=\"Success\"><KeyPackage><KeyContainer>"
                + "<KeyPackage><Key Id=\"k1\"><Issuer>bank</Other></Key></KeyPackage></KeyContainer>"
                + "</KeyPackage></KeyProvServerFinished>"));
    }

    @Test
    public void clientHelloDeclaresTheXmlEncryptionNamespace() throws Exception {
        StringWriter out = new StringWriter();
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(out);
        KeyProvClientHello hello = new KeyProvClientHello();
        hello.setVersion("1.0");
        hello.serialize(serializer);
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new StringReader(out.toString()));
        parser.nextTag();
        assertEquals("http://www.w3.org/2001/04/xmlenc#", parser.getNamespace("ns3"));
    }
}
