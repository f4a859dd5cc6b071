/*
 * Gives a digest algorithm's name through index syntax, as PrepareMACInputDigestAlgorithm[alg].
 */
package hr.telleza.android.kommons.remoting.protocol.auth

import hr.telleza.android.kommons.remoting.protocol.multipart.algorithm.InputDigestAlgorithm

internal object PrepareMACInputDigestAlgorithm {

    operator fun get(digestAlg: InputDigestAlgorithm): String = digestAlg.algorithmName

}
