/*
 * Contract for objects that receive a TokenState through bindTokenState.
 */
package app.binding2;

import token.TokenState;

public interface TokenViewModelBinder {
    void bindTokenState(TokenState state);
}
