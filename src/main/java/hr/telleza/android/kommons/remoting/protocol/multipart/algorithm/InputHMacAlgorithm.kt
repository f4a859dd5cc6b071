/*
 * Pairs each HMAC choice with the algorithm name string held in algorithmName, the text used when
 * looking the algorithm up by name.
 */
package hr.telleza.android.kommons.remoting.protocol.multipart.algorithm

/**
 * Hash based message authentication algorithm.
 */
enum class InputHMacAlgorithm constructor(val algorithmName: String) {
  HMmacSHA1("HMacSHA1"),
  HMacSHA224("HMacSHA224"),
  HMacSHA256("HmacSHA256"),
  HMacSHA384("HMacSHA384"),
  HMacSHA512("HMacSHA512"),
  HMacSHA3_224("HMacSHA3-224"),
  HMacSHA3_256("HMacSHA3-256"),
  HMacSHA3_384("HMacSHA3-384"),
  HMacSHA3_512("HMacSHA3-512")

}
