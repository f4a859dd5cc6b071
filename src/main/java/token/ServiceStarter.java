/*
 * Runnable that calls onStop on the client's primary listener for type 0 and onStart for any other
 * type.
 */
package token;

import app.binding.toggle.NetworkClient;
import app.biometric.BiometricListener;

public final class ServiceStarter implements Runnable {
   public final int listenerType;
   public final NetworkClient service;

   public ServiceStarter(NetworkClient client, int listenerType) {
      this.listenerType = listenerType;
      this.service = client;
   }

   @Override
   public final void run() {
      int type = this.listenerType;
      NetworkClient client = this.service;
      // getPrimary must return a BiometricListener, or the cast throws ClassCastException.
      switch(type) {
         case 0:
            ((BiometricListener)client.getPrimary()).onStop();
            return;
         default:
            ((BiometricListener)client.getPrimary()).onStart();
            return;
      }
   }
}
