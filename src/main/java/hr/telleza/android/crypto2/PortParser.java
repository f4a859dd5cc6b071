package hr.telleza.android.crypto2;

import java.util.HashSet;
import java.util.Set;

/**
 * Turns socket tables into endpoints. parseTcpEntries reads /proc/net/tcp text (hex
 * "address:port" in the second column, state 0A for listening); parseListenEntries reads netstat
 * style lines ("tcp ... 127.0.0.1:27042 ... LISTEN").
 */
public class PortParser {

    public Set<PortEntry> parseTcpEntries(String table) {
        Set<PortEntry> entries = new HashSet<>();
        if (table == null) return entries;
        for (String line : table.split("\n")) {
            String[] cols = line.trim().split("\\s+");
            if (cols.length < 4 || !"0A".equalsIgnoreCase(cols[3])) continue;
            String[] local = cols[1].split(":");
            if (local.length != 2 || local[0].length() != 8) continue;
            try {
                long ip = Long.parseLong(local[0], 16);
                // The kernel prints the IPv4 address in little-endian order.
                String address = (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
                entries.add(new PortEntry(address, Integer.parseInt(local[1], 16)));
            } catch (NumberFormatException ignored) {
            }
        }
        return entries;
    }

    public Set<PortEntry> parseListenEntries(String output) {
        Set<PortEntry> entries = new HashSet<>();
        if (output == null) return entries;
        for (String line : output.split("\n")) {
            if (!line.contains("LISTEN")) continue;
            for (String col : line.trim().split("\\s+")) {
                int colon = col.lastIndexOf(':');
                if (colon <= 0 || colon == col.length() - 1) continue;
                try {
                    entries.add(new PortEntry(col.substring(0, colon), Integer.parseInt(col.substring(colon + 1))));
                    break;
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return entries;
    }
}
