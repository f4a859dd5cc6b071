package hr.telleza.android.crypto2;

import protector.core.TokenProvider;
import app.secret.KeySeedProvider;
import app.secret.SecretValue;
import app.secret.SeedTwoDeriver;

import android.os.Build;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.HashSet;
import java.util.Set;

/**
 * Probes one fixed host and port, plus entries gathered from two queries on older API levels. A
 * reply line containing the decoded marker makes check() return nextValue().
 */
public final class RemoteProbe implements RemoteCheck {

    private final CommandRunner hostResolver;
    private final CommandExecutor portResolver;
    private final PortParser addressSource;

    public RemoteProbe(
            CommandRunner commandRunner,
            CommandExecutor commandExecutor,
            PortParser portParser
    ) {
        this.hostResolver = commandRunner;
        this.portResolver = commandExecutor;
        this.addressSource = portParser;
    }

    private static final SecretValue probeHost;
    private static final SecretValue probeMarker;
    private static final SecretValue probePort;
    private static final SecretValue probeRequest;
    private static final SecretValue hostQuery;
    private static final SecretValue portQuery;

    static {
        probeHost = new SeedTwoDeriver(
                new TokenProvider()
                        .keyAt10()
                        .tokenAt20(),
                19
        )
                .keyAt9()
                .tokenAt26()
                .keyAt9()
                .tokenAt26()
                .keyAt9()
                .keyAt10()
                .toToken();

        probeMarker = new KeySeedProvider(
                new KeySeedProvider(
                        new KeySeedProvider(
                                new KeySeedProvider(
                                        new SeedTwoDeriver(
                                                new TokenProvider(),
                                                22
                                        ),
                                        27
                                ),
                                18
                        ),
                        27
                ),
                24
        )
                .keyAt0()
                .toToken();

        probePort = new SeedTwoDeriver(
                new TokenProvider()
                        .tokenAt20(),
                19
        )
                .tokenAt26()
                .tokenAt8()
                .tokenAt20()
                .toToken();

        probeRequest = new KeySeedProvider(
                new SeedTwoDeriver(
                        new KeySeedProvider(
                                new TokenProvider()
                                        .tokenAt26()
                                        .tokenAt26()
                                        .tokenAt8()
                                        .keyAt10()
                                        .tokenAt12()
                                        .tokenAt12()
                                        .tokenAt12()
                                        .tokenAt8()
                                        .tokenAt8(),
                                14
                        )
                                .tokenAt26(),
                        13
                )
                        .tokenAt26(),
                0
        )
                .toToken();

        hostQuery = new TokenProvider()
                .keyAt27()
                .keyAt7()
                .keyAt21()
                .keyAt28()
                .keyAt21()
                .tokenAt22()
                .keyAt21()
                .tokenAt16()
                .tokenAt10()
                .tokenAt22()
                .keyAt27()
                .tokenAt16()
                .tokenAt10()
                .keyAt15()
                .keyAt21()
                .toToken();

        portQuery = new TokenProvider()
                .keyAt1()
                .keyAt15()
                .keyAt18()
                .keyAt16()
                .keyAt29()
                .keyAt1()
                .keyAt27()
                .keyAt7()
                .keyAt21()
                .keyAt1()
                .keyAt21()
                .keyAt29()
                .keyAt15()
                .toToken();
    }

    /**
     * Stops at the first endpoint whose reply contains the marker. An endpoint that throws is
     * cleared and the loop moves on to the next one.
     */
    private static Score probeEndpoints(Set<PortEntry> targetSet) {
        SlotClock300 verdict = new SlotClock300();
        // The request is stored as hex text and is decoded to raw bytes once for all targets.
        byte[] payload = HexCodec.fromHexString(probeRequest.toString());
        for (PortEntry target : targetSet) {
            // Try-with-resources closes the socket on every path, including the early return.
            try (Socket socket = new Socket(target.address, target.port)) {
                socket.getOutputStream().write(payload);
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(socket.getInputStream())
                );

                int attempts = 0;
                // The reply must be ready within two 30 ms sleeps. After the third sleep, attempts
                // reaches 3 and the read is skipped even if data has just arrived, so each
                // endpoint waits at most about 90 ms.
                while (!reader.ready()) {
                    Thread.sleep(30);
                    attempts++;
                    if (attempts == 3) {
                        break;
                    }
                }

                if (attempts < 3) {
                    String message = reader.readLine();
                    if (message.contains(probeMarker.toString())) {
                        try {
                            reader.close();
                        } catch (Exception ignored) {
                        }
                        target.clear();
                        return new Score(verdict.nextValue());
                    }
                }

                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            } catch (Exception ignored) {
                // Entries that fail to be probed are cleared
                target.clear();
            }
        }
        return new Score(verdict.nextAlternate());
    }

    @Override
    public long check() {
        return runProbe();
    }

    private long runProbe() {
        // The probe runs as a task on the executor from SingleThreadExecutor.getInstance(),
        // because Android rejects network I/O on the main thread. get() still blocks this caller
        // until the task ends.
        TaskSubmitter taskSubmitter = SingleThreadExecutor.getInstance();

        try {
            // Any failure, including an exception from inside the task that get() rethrows, yields
            // nextAlternate().
            Score score = taskSubmitter.submit(
                    () -> {
                        return collectAndProbe();
                    }
            ).get();
            return Score.getValue(score);
        } catch (Exception ignored) {
        }
        return new SlotClock300().nextAlternate();
    }

    private Score collectAndProbe() throws Exception {
        Set<PortEntry> entries = new HashSet<>();

        // Query results are parsed into entries only below API level 29. From 29 on, only the
        // fixed endpoint is probed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            entries.addAll(addressSource.parseTcpEntries(portResolver.execute(portQuery.toString())));
            entries.addAll(addressSource.parseListenEntries(hostResolver.runCommand(hostQuery.toString())));
        }

        // Always added. A probePort that is not a decimal integer throws here, and runProbe turns
        // that into nextAlternate().
        entries.add(new PortEntry(
                probeHost.toString(),
                Integer.parseInt(probePort.toString())
        ));

        return probeEndpoints(entries);
    }

    /**
     * Carries the long result through the task's return; the value is read only via getValue.
     */
    public static final class Score {
        private final long value;

        public Score(long value) {
            this.value = value;
        }

        public static long getValue(Score score) {
            return score.value;
        }
    }
}
