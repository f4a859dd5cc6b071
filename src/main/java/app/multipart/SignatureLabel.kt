/*
 * Collects the parts of a signature label and joins the non-null ones with dots after the path;
 * algorithm fields contribute their enum position plus one.
 */
package app.multipart

import hr.telleza.android.kommons.remoting.protocol.multipart.algorithm.InputDigestAlgorithm
import hr.telleza.android.kommons.remoting.protocol.multipart.algorithm.InputHMacAlgorithm

class SignatureLabel {

    var path: String? = null
    var digest: InputDigestAlgorithm? = null
    var hmac: InputHMacAlgorithm? = null
    var label: String? = null
    var subtype: String? = null
    var detail: String? = null
    var extension: String? = null

    /**
     * For example, path "p", a digest at ordinal 0 and label "x" give "p.1.x"; with no path, the
     * result starts with a dot.
     */
    override fun toString(): String {
        var s = path ?: ""
        digest?.ordinal?.inc()?.let { s += ".$it" }
        hmac?.ordinal?.inc()?.let { s += ".$it" }
        label?.let { s += ".$it" }
        subtype?.let { s += ".$it" }
        detail?.let { s += ".$detail" }
        extension?.let { s += ".$extension" }
        return s
    }

}
