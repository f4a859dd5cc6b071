/*
 * Gives an HMAC input algorithm's name through index syntax, as PrepareSHMACInputAlgorithm[alg].
 */
package hr.telleza.android.kommons.remoting.protocol.auth

import hr.telleza.android.kommons.remoting.protocol.multipart.algorithm.InputHMacAlgorithm

internal object PrepareSHMACInputAlgorithm {

    operator fun get(algorithm: InputHMacAlgorithm): String = algorithm.algorithmName

}
