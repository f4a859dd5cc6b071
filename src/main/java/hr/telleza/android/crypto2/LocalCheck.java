package hr.telleza.android.crypto2;

/**
 * A check on local artifacts; ArtifactScanner answers with a SlotClock300 value.
 */
public interface LocalCheck {
    long check();
}
