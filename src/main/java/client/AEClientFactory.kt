package client

import id.ProtocolClient

/**
 * The adaptive-engine client that the application builds per BankService method.
 */
interface AEClientFactory : ProtocolClient
