package app.auth;

import app.binding.timer.ActivationState;

/**
 * What the remoting protocol reads from the application about the soft token: the unlocked
 * token's session, which computes the request MACs and OTPs, and the token's download id, sent
 * as the client's id.
 */
public interface TokenProvider {
    ActivationState getActiveKeySession();

    String getClientId();
}
