/*
 * Supplies an UpMessage request through a single factory method.
 */
package app.requests;

import app.messages.UpMessage;

public interface RequestProvider {
    UpMessage createRequest();
}
