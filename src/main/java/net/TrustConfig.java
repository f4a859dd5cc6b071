package net;

import android.content.Context;

import hr.telleza.android.crypto2.AlwaysTrustChecker;
import hr.telleza.android.crypto2.CertificateChecker;
import hr.telleza.android.crypto2.FingerprintCertificateChecker;
import hr.telleza.android.crypto2.PublicKeyHashChecker;
import hr.telleza.android.tokenfacadesdk.PinningMode;

import java.util.List;

/**
 * The token SDK's trust settings: the application context its requests run in, and the server
 * certificate check for a pinning mode.
 */
public final class TrustConfig {
    public final Context context;

    public TrustConfig(Context context) {
        this.context = context;
    }

    /**
     * The check for the pinning mode: the hashes pin the whole certificate or only its public key;
     * without pinning every certificate is accepted.
     */
    public static CertificateChecker of(PinningMode mode, List pins) {
        switch (mode) {
            case CERTIFICATE:
                return new FingerprintCertificateChecker(pins);
            case PUBLIC_KEY:
                return new PublicKeyHashChecker(pins);
            default:
                return new AlwaysTrustChecker();
        }
    }
}
