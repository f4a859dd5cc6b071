/*
 * Joins AppApi and AEServiceClient into a single type and adds no members of its own.
 */
package app.remote;

import app.serial.AEServiceClient;

public interface AppService extends AppApi, AEServiceClient {
}
