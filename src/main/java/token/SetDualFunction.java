package token;

import app.secret.SecretString;
import hr.telleza.android.tokenfacadesdk.TokenFacade;
import hr.telleza.android.crypto2.Converter;

import java.util.Set;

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
   public final Object convert(Object input) {
      int type = this.operationType;
      SecretString second = this.secondKey;
      SecretString first = this.firstKey;
      TokenFacade facade = this.owner;
      switch(type) {
         case 0: {
            // Every branch calls verifyAccess before touching a store, so if it throws, nothing is
            // read or written.
            TokenFacade.verifyAccess((Set)input);
            SecretString result = facade.writableStore.process(first, second);
            // Only the writing types, 0 and 2, call saveState, and only after their write.
            TokenFacade.saveState(facade);
            return result;
         }
         case 1:
            TokenFacade.verifyAccess((Set)input);
            return facade.readOnlyStore.process(first, second);
         case 2: {
            TokenFacade.verifyAccess((Set)input);
            SecretString result = facade.writableStore.processAlternate(first, second);
            TokenFacade.saveState(facade);
            return result;
         }
         default:
            TokenFacade.verifyAccess((Set)input);
            return facade.readOnlyStore.processAlternate(first, second);
      }
   }
}
