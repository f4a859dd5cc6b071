/*
 * Converter that records the input set as pending names on TokenFacade, then generates responses
 * from the key array and the single key. Here type 0 selects backupGenerator with no save, and any
 * other type selects ocraGenerator followed by saveToken, the reverse of SetLookupFunction's
 * mapping.
 */
package token;

import app.secret.SecretString;
import hr.telleza.android.tokenfacadesdk.TokenFacade;
import hr.telleza.android.crypto2.Converter;

import java.util.Set;

import lombok.SneakyThrows;

public final class SetOperationFunction implements Converter {
   public final int operationType;
   public final TokenFacade owner;
   public final SecretString[] keys;
   public final SecretString key;

   public SetOperationFunction(TokenFacade facade, SecretString[] keys, SecretString key, int operationType) {
      this.operationType = operationType;
      this.owner = facade;
      this.keys = keys;
      this.key = key;
   }

   /**
    * input must be a Set; if ocraGenerator throws, the token is not saved.
    */
   @Override
   @SneakyThrows
   public final Object convert(Object input) {
      int type = this.operationType;
      SecretString key = this.key;
      SecretString[] keys = this.keys;
      TokenFacade facade = this.owner;
      switch(type) {
         case 0:
            TokenFacade.setPendingNames((Set)input);
            return facade.backupGenerator.generateResponses(keys, key);
         default:
            TokenFacade.setPendingNames((Set)input);
            SecretString result = facade.ocraGenerator.generateResponses(keys, key);
            TokenFacade.saveToken(facade);
            return result;
      }
   }
}
