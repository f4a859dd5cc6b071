package hr.telleza.android.crypto2;

import app.secret.SecretString;

/**
 * Contains the server message and the client data needed to process a DSKPP server request
 */
public final class ServerRequest
{
   /**
    * Current message
    */
   private SecretString message;

   /**
    * Client id
    */
   private SecretString clientId;

   /**
    * Client password
    */
   private SecretString password;

   /**
    * Key lengths per authentication algorithm
    */
   private KeyLengths authAlgorithmsKeyLength;

   /**
    * @return Recent server message
    */
   public SecretString getMessage()
   {
      // processServerRequest reads this as XML text through toString and parses it as the server's
      // final message.
      return this.message;
   }

   /**
    * @return Client id
    */
   public SecretString getClientId()
   {
      // processServerRequest rejects a request whose clientId, password or authAlgorithmsKeyLength
      // is null, throwing IllegalArgumentException.
      return this.clientId;
   }

   /**
    * @return Client password
    */
   public SecretString getPassword()
   {
      return this.password;
   }

   /**
    * @return Key lengths per authentication algorithm
    */
   public KeyLengths getAuthAlgorithmsKeyLength()
   {
      return this.authAlgorithmsKeyLength;
   }

   /**
    * Key lengths per authentication algorithm
    * @param authAlgorithmsKeyLength
    */
   public void setAuthAlgorithmsKeyLength(KeyLengths authAlgorithmsKeyLength)
   {
      // A plain new KeyLengths() supplies the built-in per-algorithm lengths, since that class has
      // no setters.
      this.authAlgorithmsKeyLength = authAlgorithmsKeyLength;
   }

   /**
    * @param clientId Client id
    */
   public void setClientId(SecretString clientId)
   {
      this.clientId = clientId;
   }

   /**
    * @param password Client password
    */
   public void setPassword(SecretString password)
   {
      this.password = password;
   }

   /**
    * Recent server message
    * @param message
    */
   public void setMessage(SecretString message)
   {
      this.message = message;
   }
}
