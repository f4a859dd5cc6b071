package hr.telleza.android.crypto2;

/**
 * Defines XML namespaces used in DSKPP
 */
public final class XmlNamespaces
{
   /**
   * The DSIG namespace.
   */
   public static String dsigNamespace = "http://www.org.w3.org/2000/09/xmldsig#";

   /**
   * DSKPP namespace.
   */
   public static String dskppNamespace = "urn:ietf:params:xml:ns:ietf.params.xml.ns.keyprov:dskpp";

   /**
   * The XML encryption namespace.
   */
   public static String xmlencNamespace = "http://www.w3.org/2001/04/xmlenc#";

   /**
   * The PSKC namespace.
   */
   public static String pskcNamespace = "urn:ietf:params:xml:ns:ietf.params.xml.ns.keyprov:pskc";

   /**
    * The derived key namespace.
    */
   public static String derivedKeyNamespace = "http://www.w3.org/2009/xmlsec-derivedkey#";

   /**
    * Encryption namespace for key derivation.
    */
   public static String xmlencNamespaceAlt = "http://www.w3.org/2001/04/xmlenc#";

   /**
    * PBKDF2 namespace for key derivation.
    */
   public static String pbkdf2Namespace = "http://www.rsasecurity.com/rsalabs/pkcs/schemas/pkcs-5v2-0#";

   /**
    * XML schema instance namespace
    */
   public static String xsiNamespace = "http://www.w3.org/2001/XMLSchema-instance";
}
