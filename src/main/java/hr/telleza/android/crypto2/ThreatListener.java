package hr.telleza.android.crypto2;

import java.util.Set;

public interface ThreatListener {
    /**
     * Gets a non-empty set, at most once per scan.
     */
    void onThreats(Set<ThreatType> threats);
}
