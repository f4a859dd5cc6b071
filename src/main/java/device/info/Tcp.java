/*
 * Immutable pair of a local address held as a long and a local port, with value equality over both
 * fields.
 */
package device.info;

public final class Tcp {
    public final long localIp;

    public final int localPort;

    /**
     * The parameters come port first, then address, which is the reverse of the field order, so
     * callers must pass them in that order.
     */
    public Tcp(int localPort, long localIp) {
        this.localIp = localIp;
        this.localPort = localPort;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof Tcp)) {
            return false;
        }

        Tcp other = (Tcp) obj;
        if (this.localIp != other.localIp) {
            return false;
        } else {
            return this.localPort == other.localPort;
        }
    }

    @Override
    public final int hashCode() {
        // Long.hashCode XORs the upper 32 bits into the lower. For example, localIp 1 and port 80
        // give 1*31+80 = 111.
        int result = Long.hashCode(this.localIp);
        result = 31 * result + this.localPort;
        return result;
    }

    @Override
    public final String toString() {
        return new StringBuilder().append("Tcp(localIp=").append(this.localIp)
                .append(", localPort=")
                .append(this.localPort)
                .append(')')
                .toString();
    }
}
