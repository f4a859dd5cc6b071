/*
 * Converter that records the input set as pending names on TokenFacade and then produces a
 * SecretString from the two stored keys. The operation type picks the generator and call: 0 and 2
 * use ocraGenerator for challenge-response and response and then save the token. Type 1 uses
 * backupGenerator's challenge-response, and any other value uses its response, with no save.
 */
package token;

import app.secret.SecretString;
import hr.telleza.android.tokenfacadesdk.TokenFacade;
import hr.telleza.android.crypto2.Converter;

import java.util.Set;

import lombok.SneakyThrows;

public final class SetDualFunction implements Converter {
   public final int operationType;
   public final TokenFacade owner;
   public final SecretString firstKey;
   public final SecretString secondKey;

   public SetDualFunction(TokenFacade facade, SecretString firstKey, SecretString secondKey, int operationType) {
      this.operationType = operationType;
      this.owner = facade;
      this.firstKey = firstKey;
      this.secondKey = secondKey;
   }

   @Override
   @SneakyThrows
   public final Object convert(Object input) {
      int type = this.operationType;
      SecretString second = this.secondKey;
      SecretString first = this.firstKey;
      TokenFacade facade = this.owner;
      switch(type) {
         case 0: {
            TokenFacade.setPendingNames((Set)input);
            SecretString result = facade.ocraGenerator.generateChallengeResponse(first, second);
            TokenFacade.saveToken(facade);
            return result;
         }
         case 1:
            TokenFacade.setPendingNames((Set)input);
            return facade.backupGenerator.generateChallengeResponse(first, second);
         case 2: {
            TokenFacade.setPendingNames((Set)input);
            SecretString result = facade.ocraGenerator.generateResponse(first, second);
            TokenFacade.saveToken(facade);
            return result;
         }
         default:
            TokenFacade.setPendingNames((Set)input);
            return facade.backupGenerator.generateResponse(first, second);
      }
   }
}
