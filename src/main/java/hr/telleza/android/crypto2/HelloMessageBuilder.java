/*
 * Builds a KeyProvClientHello from CryptoSettings. It picks a challenge generator, creates a
 * challenge from the password, keeps the challenge secret as keyMaterial, and derives further key
 * material from it. The derived values go into a PskcParameters object, and the message sections
 * are then filled from that object. getKeyMaterial gives the secret of the latest build only, so
 * it must be read after buildClientHello and before the next call.
 */
package hr.telleza.android.crypto2;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.xml.namespace.QName;

import app.secret.SecretString;

/**
 * Creates DSKPP client hello messages
 */
public final class HelloMessageBuilder
{
   /**
    * Cipher used to encrypt data
    */
   private Cipher cipher;

   /**
    * Maximum key size allowed by the cipher
    */
   private Integer maxKeySize;

   /**
    * Key material generated for the most recent client hello message
    */
   private SecretString keyMaterial;

   /**
    * Initializes a new instance of the HelloMessageBuilder class
    */
   public HelloMessageBuilder()
   {
   }

   /**
    * Initializes a new instance of the HelloMessageBuilder class
    * @param cipher Cipher used to encrypt data
    */
   public HelloMessageBuilder(Cipher cipher, Integer maxKeySize)
   {
      // With both arguments non-null, buildClientHello uses MaskedKeyGenerator. DskppProcessor
      // always passes 245 here.
      this.cipher = cipher;
      this.maxKeySize = maxKeySize;
   }

   /**
    * Creates a client hello message
    * @param settings Request contents
    */
   public KeyProvClientHello buildClientHello(CryptoSettings settings)
         throws TokenException
   {
      // Create the key material that is needed to generate key packages
      KeyMaterialFactory materialFactory = KeyMaterialFactory.create(settings.getHashAlgorithm());

      // Generate the challenge response values
      ChallengeGenerator generator;

      // Whether a cipher is present decides two things: which generator is chosen, and whether the
      // nonce is encrypted.
      boolean hasCipher = (this.cipher != null);

      try
      {
         // A cipher without maxKeySize falls through to SecureRandomChallengeGenerator, but the
         // nonce is still encrypted if the challenge has one.
         if (hasCipher && (this.maxKeySize != null))
         {
            generator = new MaskedKeyGenerator(
                  SecureRandom.getInstance("SHA1PRNG"),
                  this.maxKeySize);
         }
         else
         {
            generator = new SecureRandomChallengeGenerator(
                  SecureRandom.getInstance("SHA1PRNG"));

         }
      }
      catch (NoSuchAlgorithmException ex)
      {
         // A missing SHA1PRNG provider surfaces as TokenException code 21.
         throw new TokenException(21);
      }

      ChallengeGenerator.Challenge result = generator.createChallenge(settings.getPassword());
      // Each call replaces the key material from the previous build on this instance.
      this.keyMaterial = SecretString.fromChars(result.getSecret());

      // Arguments go in this order: client info, the challenge secret, the settings salt, then the
      // challenge's own salt.
      KeyMaterialFactory.DerivedKeyMaterial material = materialFactory.deriveKeyMaterial(
         settings.getInfo(), 
         this.keyMaterial,
         settings.getSalt(),
         result.getSalt());

      // The derived hash, iteration count and salt are stored under the names authKey, keyLength
      // and encryptedKey. Later steps read them back under those same names.
      PskcParameters parameters = new PskcParameters();
      parameters.setAuthKey(material.getHash());
      parameters.setKeyLength(material.getIterations());
      parameters.setEncryptedKey(material.getSalt());
      parameters.setSecondaryKeyValue(settings.getHashAlgorithm());
      parameters.setSecret(settings.getInfo());
      parameters.setKeyEncryptionAlgorithm(settings.getCipherAlgorithm());
      parameters.setPrimaryKeyValue(settings.getMacAlgorithm());
      parameters.setPassphraseWrapType(PassphraseWrapType.PASS_PHRASE_WRAP);
      parameters.setKeyContainerType(KeyContainerType.PSKC);

      // Encrypt the nonce when a cipher was provided
      if (result.getNonce() != null && hasCipher)
      {
         // The result is what decides, further down, whether an Extensions section is added.
         parameters.setKeyData(encryptKey(this.cipher, result.getNonce()));
      }

      new KeyContainerConstants();
      KeyProvClientHello request = new KeyProvClientHello();

      // Set the version
      request.setVersion("1.0");

      // Supported key types
      AlgorithmList keyTypesList = new AlgorithmList();
      // Each supported list gets exactly one entry, taken from the parameters.
      keyTypesList.getAlgorithms().add(parameters.getAlgorithmProfile());
      request.setSupportedKeyTypes(keyTypesList);

      // Supported encryption algorithms
      request.setSupportedEncryptionAlgorithms(new AlgorithmList());
      request.getSupportedEncryptionAlgorithms().getAlgorithms().add(
            parameters.getKeyEncryptionAlgorithm().getUri());

      // Supported HMAC algorithms
      request.setSupportedMacAlgorithms(new AlgorithmList());
      request.getSupportedMacAlgorithms().getAlgorithms().add(
            parameters.getPrimaryKeyValue().getUri());

      // Optional protocol variants
      KeyProtectionMethodList protectionMethodList = new KeyProtectionMethodList();
      // The protection method list holds the passphrase wrap URI first, then a KeyInfo element
      // that wraps a single KeyName.
      protectionMethodList.getMethods().add(parameters.getPassphraseWrapType().getUri());

      KeyInfoElement info = new KeyInfoElement();
      XmlValueElement keyNameElement = new XmlValueElement<String>(
            new QName("http://www.org.w3.org/2000/09/xmldsig#", "KeyName"),
            String.class,
            parameters.getKeyName());

      KeyInfoParser keyInfoParser = new KeyInfoParser();
      keyInfoParser.getChildren().add(keyNameElement);
      XmlValueElement keyInfoElement = new XmlValueElement<KeyInfoParser>(
            new QName("http://www.org.w3.org/2000/09/xmldsig#", "KeyInfo"),
            KeyInfoParser.class,
            keyInfoParser);

      info.setKeyInfo(keyInfoElement);

      protectionMethodList.getMethods().add(info);

      TwoPassElement twoPass = new TwoPassElement();
      twoPass.setTwoPass(protectionMethodList);
      request.setSupportedProtocolVariants(twoPass);

      // Supported key package formats
      KeyPackageFormatList keyPackageFormatList = new KeyPackageFormatList();
      keyPackageFormatList.getFormats().add(parameters.getKeyContainerType().getUri());

      request.setSupportedKeyPackages(keyPackageFormatList);

      // Authentication data to follow
      ClientAuthentication clientAuth = new ClientAuthentication();
      // This is settings.getInfo(), passed through setSecret above.
      clientAuth.setClientId(parameters.getSecret().toString());

      MacAuthentication mac = new MacAuthentication();
      // The iteration count comes from the derived material, via keyLength.
      mac.setIterationCount(Integer.valueOf(parameters.getKeyLength()));
      mac.setNonce(parameters.getEncryptedKey());

      // MAC element
      MacKeyElement macKeyElement = new MacKeyElement();
      macKeyElement.setMacAlgorithm(parameters.getSecondaryKeyValue().getUri());
      macKeyElement.setMacKey(parameters.getAuthKey());

      // Everything else
      mac.setMacParams(macKeyElement);
      clientAuth.setMac(mac);
      request.setAuthenticationData(clientAuth);

      // Add the extension that contains the encrypted authentication data
      byte[] encryptedKeyData = parameters.getKeyData();
      // With no cipher, no nonce, or an empty encryption result, the message has no Extensions
      // section at all.
      if ((encryptedKeyData != null) && (encryptedKeyData.length != 0))
      {
         ClientInfoExtension extension = new ClientInfoExtension();
         extension.setData(parameters.getKeyData());

         request.setExtensions(new ExtensionList());
         request.getExtensions().getExtensions().add(extension);
      }

      return request;
   }

   /**
    * @return Key material
    */
   public SecretString getKeyMaterial()
   {
      // Null until buildClientHello has run on this instance.
      return this.keyMaterial;
   }

   private static byte[] encryptKey(Cipher encryptingCipher, byte[] keyData)
         throws TokenException
   {
      try
      {
         // Uses the caller's cipher as given, so the caller must already have initialized it for
         // encryption.
         return encryptingCipher.doFinal(keyData);
      }
      catch (Exception ex)
      {
         // Any failure, including an uninitialized cipher, becomes TokenException code 22 with the
         // original message.
         throw new TokenException(22, ex.getMessage());
      }
   }
}
