/*
 * Pairs each message digest choice with a name string, held in algorithmName, for looking the
 * digest algorithm up by name.
 */
package hr.telleza.android.kommons.remoting.protocol.multipart.algorithm

/**
 * Message digest algorithm.
 */
enum class InputDigestAlgorithm constructor(val algorithmName: String) {
  SHA1("SHA-1"),
  SHA2_224("SHA-224"),
  SHA2_256("SHA-256"),
  SHA2_384("SHA-384"),
  SHA2_512("SHA-512"),
  SHA2_512_224("SHA-512/224"),
  SHA2_512_256("SHA-512/256"),
  SHA3_224("SHA3-224"),
  SHA3_256("SHA3-256"),
  SHA3_384("SHA3-384"),
  SHA3_512("SHA3-512"),

  SHAKE125("SHAKE125"),
  SHAKE256("SHAKE256");

}
