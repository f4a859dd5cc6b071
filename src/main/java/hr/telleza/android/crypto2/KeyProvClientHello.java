/*
 * Holds the optional sections of a client hello message and writes them out as one complete XML
 * document. serialize starts the document, binds every namespace prefix, opens the root element
 * and lets the base class write first. It then wraps each non-null section in its own DSKPP
 * element, in a fixed order. The setters only store references, and the getters return them so a
 * builder can add entries after setting a list.
 */
package hr.telleza.android.crypto2;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

/**
 * Contains the data sent by the client to initialize the session
 */
public final class KeyProvClientHello extends VersionedElement
{
   /**
    * Supported key types (XML key package) (optional)
    */
   private AlgorithmList supportedKeyTypes;

   /**
    * Supported XML encryption algorithms (optional)
    */
   private AlgorithmList supportedEncryptionAlgorithms;

   /**
    * Supported XML HMAC algorithms (optional)
    */
   private AlgorithmList supportedMacAlgorithms;

   /**
    * Supported protocol variants (optional)
    */
   private TwoPassElement supportedProtocolVariants;

   /**
    * Supported key package formats (optional)
    */
   private KeyPackageFormatList supportedKeyPackages;

   /**
    * Authentication data (optional)
    */
   private ClientAuthentication authenticationData;

   /**
    * Protocol extensions (optional)
    */
   private ExtensionList extensions;

   /**
    * @return Supported encryption algorithms
    */
   public AlgorithmList getSupportedEncryptionAlgorithms()
   {
      // Returns null until the setter has run, so the builder must set the list before adding to
      // it.
      return this.supportedEncryptionAlgorithms;
   }

   /**
    * @return Supported HMAC algorithms
    */
   public AlgorithmList getSupportedMacAlgorithms()
   {
      return this.supportedMacAlgorithms;
   }

   /**
    * @return Optional protocol extensions
    */
   public ExtensionList getExtensions()
   {
      // Null unless setExtensions was called. HelloMessageBuilder calls it only when it has
      // encrypted data.
      return this.extensions;
   }

   /**
    * Writes a whole document, from startDocument to endDocument, so the serializer must not be in
    * the middle of another document. It returns the same serializer.
    */
   @Override
   public XmlSerializer serialize(XmlSerializer xmlSerializer) throws IOException
   {
      xmlSerializer.startDocument("utf-8", null);
      xmlSerializer.setFeature( "http://xmlpull.org/v1/doc/features.html#indent-output", true );
      // Prefixes are bound before the root start tag, so they are declared on the root. ns3 and
      // ns7 map to the same namespace string.
      xmlSerializer.setPrefix("ns2", XmlNamespaces.dsigNamespace);
      xmlSerializer.setPrefix("ns4", XmlNamespaces.dskppNamespace);
      xmlSerializer.setPrefix("ns3", XmlNamespaces.xmlencNamespace);
      xmlSerializer.setPrefix("ns5", XmlNamespaces.pskcNamespace);
      xmlSerializer.setPrefix("ns6", XmlNamespaces.derivedKeyNamespace);
      xmlSerializer.setPrefix("ns7", XmlNamespaces.xmlencNamespaceAlt);
      xmlSerializer.setPrefix("ns8", XmlNamespaces.pbkdf2Namespace);
      xmlSerializer.setPrefix("xsi", XmlNamespaces.xsiNamespace);

      // The root element is in the DSKPP namespace, so it takes the ns4 prefix.
      xmlSerializer.startTag( XmlNamespaces.dskppNamespace, "KeyProvClientHello" );

      // Base-class content comes before every optional section.
      super.serialize(xmlSerializer);

      // A null section writes no element at all, not an empty one. The sections keep the order
      // shown here.
      if (this.supportedKeyTypes != null)
      {
         xmlSerializer.startTag( XmlNamespaces.dskppNamespace, "SupportedKeyTypes" );
         this.supportedKeyTypes.serialize(xmlSerializer);
         xmlSerializer.endTag( XmlNamespaces.dskppNamespace, "SupportedKeyTypes" );
      }

      if (this.supportedEncryptionAlgorithms != null)
      {
         xmlSerializer.startTag( XmlNamespaces.dskppNamespace, "SupportedEncryptionAlgorithms" );
         this.supportedEncryptionAlgorithms.serialize(xmlSerializer);
         xmlSerializer.endTag( XmlNamespaces.dskppNamespace, "SupportedEncryptionAlgorithms" );
      }

      if (this.supportedMacAlgorithms != null)
      {
         xmlSerializer.startTag( XmlNamespaces.dskppNamespace, "SupportedMacAlgorithms" );
         this.supportedMacAlgorithms.serialize(xmlSerializer);
         xmlSerializer.endTag( XmlNamespaces.dskppNamespace, "SupportedMacAlgorithms" );
      }

      if (this.supportedProtocolVariants != null)
      {
         xmlSerializer.startTag( XmlNamespaces.dskppNamespace, "SupportedProtocolVariants" );
         this.supportedProtocolVariants.serialize( xmlSerializer );
         xmlSerializer.endTag( XmlNamespaces.dskppNamespace, "SupportedProtocolVariants" );
      }

      if (this.supportedKeyPackages != null)
      {
         xmlSerializer.startTag( XmlNamespaces.dskppNamespace, "SupportedKeyPackages" );
         this.supportedKeyPackages.serialize( xmlSerializer );
         xmlSerializer.endTag( XmlNamespaces.dskppNamespace, "SupportedKeyPackages" );
      }

      // Written after the key package formats and before the extensions.
      if (this.authenticationData != null)
      {
         xmlSerializer.startTag( XmlNamespaces.dskppNamespace, "AuthenticationData" );
         this.authenticationData.serialize( xmlSerializer );
         xmlSerializer.endTag( XmlNamespaces.dskppNamespace, "AuthenticationData" );
      }

      // Extensions are always the last child of the root.
      if (this.extensions != null)
      {
         xmlSerializer.startTag( XmlNamespaces.dskppNamespace, "Extensions" );
         this.extensions.serialize( xmlSerializer );
         xmlSerializer.endTag( XmlNamespaces.dskppNamespace, "Extensions" );
      }

      // Closing the root and the document ends output. Nothing can be appended after this call.
      xmlSerializer.endTag( XmlNamespaces.dskppNamespace, "KeyProvClientHello" );
      xmlSerializer.endDocument();

      return xmlSerializer;
   }

   /**
    * Sets the supported encryption algorithms
    * @param supportedEncryptionAlgorithms Encryption algorithms
    */
   public void setSupportedEncryptionAlgorithms(AlgorithmList supportedEncryptionAlgorithms)
   {
      // Passing null drops the section from the serialized output.
      this.supportedEncryptionAlgorithms = supportedEncryptionAlgorithms;
   }

   /**
    * Sets the supported HMAC algorithms
    * @param supportedMacAlgorithms HMAC algorithms
    */
   public void setSupportedMacAlgorithms(AlgorithmList supportedMacAlgorithms)
   {
      this.supportedMacAlgorithms = supportedMacAlgorithms;
   }

   /**
    * Sets the supported key types
    * @param supportedKeyTypes
    */
   public void setSupportedKeyTypes(AlgorithmList supportedKeyTypes)
   {
      this.supportedKeyTypes = supportedKeyTypes;
   }

   /**
    * Sets the client authentication data
    * @param authenticationData
    */
   public void setAuthenticationData(ClientAuthentication authenticationData)
   {
      this.authenticationData = authenticationData;
   }

   /**
    * Sets the optional protocol extensions data
    * @param extensions
    */
   public void setExtensions(ExtensionList extensions)
   {
      // Passing null drops the Extensions element from the output.
      this.extensions = extensions;
   }

   /**
    * Sets the supported key package formats
    * @param supportedKeyPackages
    */
   public void setSupportedKeyPackages(KeyPackageFormatList supportedKeyPackages)
   {
      this.supportedKeyPackages = supportedKeyPackages;
   }

   /**
    * Sets the supported protocol variants
    * @param supportedProtocolVariants
    */
   public void setSupportedProtocolVariants(TwoPassElement supportedProtocolVariants)
   {
      // Passing null drops the protocol variants element from the output.
      this.supportedProtocolVariants = supportedProtocolVariants;
   }
}
