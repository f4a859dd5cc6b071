/*
 * Converter that records the input set as pending names on TokenFacade, then generates a
 * transaction code from the stored key. Type 0 uses ocraGenerator and saves the token, and any
 * other type uses backupGenerator without saving.
 */
package token;

import app.secret.SecretString;
import hr.telleza.android.tokenfacadesdk.TokenFacade;
import hr.telleza.android.crypto2.Converter;

import java.util.Set;

import lombok.SneakyThrows;

public final class SetLookupFunction implements Converter {
   public final int operationType;
   public final TokenFacade owner;
   public final SecretString key;

   public SetLookupFunction(TokenFacade facade, SecretString key, int operationType) {
      this.operationType = operationType;
      this.owner = facade;
      this.key = key;
   }

   @Override
   @SneakyThrows
   public final Object convert(Object input) {
      int type = this.operationType;
      SecretString key = this.key;
      TokenFacade facade = this.owner;
      switch(type) {
         case 0:
            TokenFacade.setPendingNames((Set)input);
            SecretString result = facade.ocraGenerator.generateTransactionCode(key);
            TokenFacade.saveToken(facade);
            return result;
         default:
            TokenFacade.setPendingNames((Set)input);
            return facade.backupGenerator.generateTransactionCode(key);
      }
   }
}
