package hr.telleza.android.crypto2;

/**
 * One host and port that RemoteProbe connects to; clear() drops it after a failed probe.
 */
public final class PortEntry {
    public String address;
    public int port;

    public PortEntry(String address, int port) {
        this.address = address;
        this.port = port;
    }

    public void clear() {
        address = null;
        port = 0;
    }
}
