package hr.telleza.android.crypto2;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import javax.crypto.Cipher;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import app.secret.SecretString;

/**
 * OTP generation provisioning protocol processor. Capable of creating initial DSKPP message
 * and interpreting the exchange of DSKPP messages with the server 
 */
public final class DskppProcessor
{
   /**
    * Client hello message builder
    */
   private HelloMessageBuilder helloBuilder;

   /**
    * Server provisioning request message decoder
    */
   private ContainerDecoder serverProcessor;

   /**
    * Most recent DSKPP message.
    */
   private SecretString currentMessage;

   /**
    * Initializes a new instance of the DskppProcessor class
    */
   public DskppProcessor()
   {
      // With no cipher, the builder uses plain SecureRandom challenges and the hello carries no
      // Extensions element.
      this.helloBuilder = new HelloMessageBuilder();
      this.serverProcessor = new ContainerDecoder();
   }

   /**
    * Initializes a new instance of the DskppProcessor class
    * @param cipher A Cipher object that is used to encrypt the P rand and C rand values
    *               for challenge response mechanism
    * @param maxKeySize Ignored; the masked key size is always limited to 245
    */
   public DskppProcessor(Cipher cipher, int maxKeySize)
   {
      // Because the size passed is non-null, HelloMessageBuilder uses MaskedKeyGenerator whenever
      // the cipher is non-null.
      this.helloBuilder = new HelloMessageBuilder(cipher, Integer.valueOf(245));
      this.serverProcessor = new ContainerDecoder();
   }

   /**
    * Creates an initial DSKPP message
    * @param settings Request contents
    * @return Encoded message and the key material used to decrypt the incoming server message
    * @exception TokenException
    */
   public ClientHelloResult createClientHello(CryptoSettings settings) throws TokenException
   {
      // Settings are checked in this order. The first missing one throws before any random values
      // or key material are generated.
      if (settings == null)
      {
         throw new IllegalArgumentException("Create dskpp hello message request is null!");
      }
      
      if (settings.getHashAlgorithm() == null)
      {
         throw new IllegalArgumentException("Authentication mac algorithm is null!");
      }
      
      if (settings.getCipherAlgorithm() == null)
      {
         throw new IllegalArgumentException("Encryption algorithm is null!");
      }
      
      if (settings.getMacAlgorithm() == null)
      {
         throw new IllegalArgumentException("Mac algorithm is null!");
      }
      
      if (settings.getInfo() == null)
      {
         throw new IllegalArgumentException("Client id is null!");
      }
      
      if (settings.getPassword() == null)
      {
         throw new IllegalArgumentException("Password is null!");
      }
      
      if (settings.getSalt() == null)
      {
         throw new IllegalArgumentException("Server url is null!");
      }

      // Building replaces the builder's key material, so the getKeyMaterial call below returns the
      // material for this message.
      KeyProvClientHello request = helloBuilder.buildClientHello(settings);

      // Serialize the message
      try
      {
         XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance(System.getProperty(XmlPullParserFactory.PROPERTY_NAME), null);
         XmlSerializer xmlSerializer = pullParserFactory.newSerializer();
         StringWriter stringWriter = new StringWriter();

         xmlSerializer.setOutput(stringWriter);
         request.serialize(xmlSerializer);

         // Set the current dskpp message
         this.currentMessage = SecretString.fromString(stringWriter.toString());

         return new ClientHelloResult(this.currentMessage, helloBuilder.getKeyMaterial());
      }
      catch (XmlPullParserException e)
      {
      }
      catch (IOException e)
      {
      }

      // Serialization errors are not thrown; the caller receives null instead of a result.
      return null;
   }

   /**
    * Processes a server request and creates a container with the requested credentials that 
    * were produced during KeyProvServerProvisioning process
    * @param request Request data
    * @return Request response
    * @exception TokenException
    */
   public KeyGroup processServerRequest(ServerRequest request) throws TokenException
   {
      if (request == null)
      {
         throw new IllegalArgumentException("ProcessKeyProvServerRequest is null!");
      }
      
      if (request.getClientId() == null)
      {
         throw new IllegalArgumentException("ClientId is null!");
      }
      
      if (request.getPassword() == null)
      {
         throw new IllegalArgumentException("Password is null!");
      }
      
      if (request.getAuthAlgorithmsKeyLength() == null)
      {
         throw new IllegalArgumentException("AuthAlgorithmsKeyLength is null!");
      }

      try
      {
         // Create the pull parser for the dskpp request message
         XmlPullParserFactory inputPullParserFactory = XmlPullParserFactory.newInstance();
         // Namespace awareness makes getName return local names such as "KeyPackage". Without it,
         // prefixed names like "ns4:KeyPackage" would match none of the checks in
         // KeyProvServerFinished.
         inputPullParserFactory.setNamespaceAware(true);

         XmlPullParser inputPullParser = inputPullParserFactory.newPullParser();
         inputPullParser.setInput(new StringReader(request.getMessage().toString()));

         // Parse incoming message and extract otp key credentials
         KeyProvServerFinished serverFinished = new KeyProvServerFinished().parseFinished(inputPullParser);
         KeyProtectionSettings decodeSettings = new KeyProtectionSettings();
         decodeSettings.setCertificate(request.getPassword());
         decodeSettings.setLabel(this.currentMessage);
         decodeSettings.setProtection(request.getAuthAlgorithmsKeyLength());
         decodeSettings.setKind(serverFinished);
         // Requires a parsed KeyPackage; when the message lacks one, this line throws
         // NullPointerException.
         decodeSettings.setOwnerId(SecretString.fromString(serverFinished.getKeyPackage().getServerId()));

         // Create the key container
         KeyGroup container = this.serverProcessor.decodeContainer(decodeSettings);

         return container;
      }
      catch (XmlPullParserException e)
      {
      }

      // Returned when the parser cannot be created or given its input.
      return null;
   }

   /**
    * Sets the dskpp current message. A new message is not generated when calling CreateClientHello method
    * @param currentMessage
    */
   public void setCurrentMessage(SecretString currentMessage)
   {
      // Lets a new processor continue a session whose hello was produced earlier: set it before
      // calling processServerRequest.
      this.currentMessage = currentMessage;
   }

   /**
    * Result of the client hello message generation
    */
   public static final class ClientHelloResult
   {
      /**
       * Recently generated client hello message
       */
      private SecretString message;

      /**
       * Key material that can be used to decrypt the server reply to the client hello message
       */
      private SecretString keyMaterial;

      /**
       * Initializes a new instance of the ClientHelloResult class
       * @param message
       * @param keyMaterial
       */
      public ClientHelloResult(SecretString message, SecretString keyMaterial)
      {
         this.message = message;
         this.keyMaterial = keyMaterial;
      }

      /**
       * @return Client hello message
       */
      public SecretString getMessage()
      {
         return this.message;
      }

      /**
       * @return Key material
       */
      public SecretString getKeyMaterial()
      {
         return this.keyMaterial;
      }
   }
}
