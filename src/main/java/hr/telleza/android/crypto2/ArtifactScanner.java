package hr.telleza.android.crypto2;

import protector.core.TokenProvider;
import app.secret.KeySeedProvider;
import app.secret.SecretValue;
import app.secret.SeedTwoDeriver;
import parceling.ActionLogger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * 逆向工具特征扫描检测
 *
 * 将名称与特征值比对，并对不在指定路径前缀下的文件按字节特征进行扫描
 */
public final class ArtifactScanner implements LocalCheck {

    /**
     * Runs two passes over the same provided names. The first tests them as substrings of the
     * decoded markers, and the second scans each name as a file path for byte signatures. The
     * first hit in either pass ends check() with nextValue(). Every value returned comes from this
     * one clock instance.
     */
    private final SlotClock300 verdict = new SlotClock300();
    private final NameProvider nameProvider;

    private static final SecretValue markerOne;
    private static final SecretValue markerTwo;
    private static final SecretValue markerThree;
    private static final SecretValue markerFour;
    private static final SecretValue markerFive;
    private static final SecretValue pathPrefixOne;
    private static final SecretValue pathPrefixTwo;
    private static final SecretValue pathPrefixThree;

    static {
        markerOne = new TokenProvider()
                .tokenAt4()
                .keyAt18()
                .tokenAt21()
                .tokenAt15()
                .tokenAt22()
                .tokenAt10()
                .tokenAt13()
                .tokenAt22()
                .tokenAt15()
                .tokenAt13()
                .keyAt7()
                .keyAt21()
                .keyAt9()
                .keyAt28()
                .keyAt16()
                .toToken();

        markerTwo = new TokenProvider()
                .tokenAt4()
                .keyAt18()
                .tokenAt21()
                .tokenAt15()
                .tokenAt22()
                .tokenAt10()
                .tokenAt22()
                .tokenAt13()
                .keyAt7()
                .keyAt27()
                .keyAt21()
                .keyAt9()
                .keyAt28()
                .keyAt16()
                .toToken();

        markerThree = new KeySeedProvider(
                new TokenProvider()
                        .tokenAt4()
                        .keyAt18()
                        .tokenAt21()
                        .tokenAt15()
                        .tokenAt22()
                        .tokenAt10()
                        .tokenAt22()
                        .tokenAt13()
                        .keyAt7()
                        .keyAt27()
                        .keyAt21()
                        .tokenAt10(),
                9
        )
                .tokenAt20()
                .keyAt9()
                .keyAt28()
                .keyAt16()
                .toToken();

        markerFour = new SeedTwoDeriver(
                new TokenProvider()
                        .tokenAt4()
                        .keyAt18()
                        .tokenAt21()
                        .tokenAt15()
                        .tokenAt22()
                        .tokenAt10()
                        .tokenAt22()
                        .tokenAt13()
                        .keyAt7()
                        .keyAt27()
                        .keyAt21()
                        .tokenAt10(),
                5
        )
                .tokenAt8()
                .keyAt9()
                .keyAt28()
                .keyAt16()
                .toToken();

        markerFive = new SeedTwoDeriver(
                new TokenProvider()
                        .keyAt1()
                        .keyAt18()
                        .keyAt7()
                        .keyAt9()
                        .tokenAt4()
                        .keyAt18()
                        .tokenAt21()
                        .tokenAt15()
                        .tokenAt22()
                        .keyAt9()
                        .keyAt28()
                        .keyAt7()
                        .keyAt18(),
                0
        )
                .keyAt7()
                .keyAt18()
                .keyAt1()
                .toToken();

        pathPrefixOne = new SeedTwoDeriver(
                new SeedTwoDeriver(
                        new TokenProvider()
                                .keyAt1()
                                .keyAt28(),
                        8
                )
                        .keyAt28()
                        .keyAt21()
                        .keyAt7(),
                24
        )
                .keyAt1()
                .toToken();

        pathPrefixTwo = new SeedTwoDeriver(
                new TokenProvider()
                        .keyAt1(),
                0
        )
                .keyAt7()
                .keyAt27()
                .tokenAt15()
                .keyAt16()
                .keyAt18()
                .keyAt1()
                .toToken();

        pathPrefixThree = new KeySeedProvider(
                new TokenProvider()
                        .keyAt1()
                        .tokenAt22()
                        .keyAt15()
                        .keyAt7(),
                6
        )
                .keyAt1()
                .toToken();
    }

    /**
     * Order only decides which marker is tried first; a single match is enough.
     */
    private static final List<SecretValue> binarySignatures = Collections.unmodifiableList(
            Arrays.asList(
                    markerOne,
                    markerTwo,
                    markerThree,
                    markerFour,
                    markerFive
            )
    );

    /**
     * These are matched as raw bytes inside each 512-byte read, separately from the decoded
     * markers above.
     */
    private static final byte[] signatureBytesOne = {76, 73, 66, 70, 82, 73, 68, 65};
    private static final byte[] signatureBytesTwo = {102, 114, 105, 100, 97, 45, 103, 97, 100, 103, 101, 116};
    private static final byte[] signatureBytesThree = {102, 114, 105, 100, 97, 45, 115, 101, 114, 118, 101, 114};

    private static final List<byte[]> binarySignatureList = Collections.unmodifiableList(
            Arrays.asList(
                    signatureBytesOne,
                    signatureBytesTwo,
                    signatureBytesThree
            )
    );

    public ArtifactScanner(NameProvider nameProvider) {
        this.nameProvider = nameProvider;
    }

    @Override
    public long check() {
        // Fetched once and iterated twice below, so both passes see the same set of names.
        Set<String> names = nameProvider.provideNames();

        // Check names against the signatures
        for (String name : names) {
            boolean matched = false;
            // The test is marker.contains(name), so a name matches when it is a substring of a
            // marker, not the reverse. An empty name matches every marker, because every string
            // contains the empty string.
            for (SecretValue pattern : binarySignatures) {
                if (pattern.toString().contains(name)) {
                    matched = true;
                    break;
                }
            }
            long result = matched ? verdict.nextValue() : verdict.nextAlternate();
            // Only a result in the same slot as nextValue() stops the loop; nextAlternate() moves
            // on to the next name.
            if (verdict.checkSlot(result) == verdict.checkSlot(verdict.nextValue())) {
                return verdict.nextValue();
            }
        }

        // Scan the files outside the skipped prefixes
        String[] skippedPrefixes = new String[]{
                pathPrefixOne.toString(),
                pathPrefixTwo.toString(),
                pathPrefixThree.toString()
        };

        // The prefixes were decoded once above and are shared by every scanPath call.
        for (String name : names) {
            long result = scanPath(name, skippedPrefixes);
            if (verdict.checkSlot(result) == verdict.checkSlot(verdict.nextValue())) {
                return verdict.nextValue();
            }
        }

        // Reached when no name matched and no file held a signature, which includes an empty name
        // set.
        return verdict.nextAlternate();
    }

    /**
     * Returns nextValue() only when a signature is found in the file. A path under a skipped
     * prefix, a missing or unreadable file, or any I/O exception gives nextAlternate().
     */
    private long scanPath(String target, String[] skippedPrefixes) {
        boolean matched = false;
        for (String prefix : skippedPrefixes) {
            // Plain startsWith, so a prefix also covers any path that merely begins with the same
            // characters.
            if (target.startsWith(prefix)) {
                matched = true;
                break;
            }
        }
        long result = matched ? verdict.nextValue() : verdict.nextAlternate();

        // Files under one of the prefixes are not scanned
        if (verdict.checkSlot(result) == verdict.checkSlot(verdict.nextValue())) {
            // A prefix hit means the file is not read, and it reports nextAlternate(), the same as
            // a file without signatures.
            return verdict.nextAlternate();
        }

        BufferedInputStream stream = null;
        try {
            File file = new File(target);

            // An empty file gives 0 and skips the read loop. Larger files are read in chunks of
            // up to 512 bytes, each placed after the tail kept from the previous chunk.
            int fileSize = (int) file.length();
            int bytesRead = 0;
            stream = new BufferedInputStream(new FileInputStream(file));

            byte[] buffer = new byte[512];
            int overlap = 0;
            for (byte[] signature : binarySignatureList) {
                overlap = Math.max(overlap, signature.length - 1);
            }
            int carry = 0;
            while (bytesRead < fileSize) {
                // Zeroing clears bytes left over from the previous, longer read, so a short final
                // chunk is not matched against stale data.
                Arrays.fill(buffer, carry, buffer.length, (byte) 0);
                int chunk = stream.read(buffer, carry, buffer.length - carry);
                bytesRead += chunk;
                for (byte[] signature : binarySignatureList) {
                    // Each signature is searched across the whole 512-byte buffer; the first one
                    // found ends the scan.
                    int offset = ActionLogger.indexOf(buffer, signature);
                    if (offset != -1) {
                        stream.close();
                        return verdict.nextValue();
                    }
                }
                int keep = Math.min(overlap, carry + chunk);
                System.arraycopy(buffer, carry + chunk - keep, buffer, 0, keep);
                carry = keep;
            }
            stream.close();
        } catch (Exception ignored) {
            // A failure of any kind closes the stream quietly and falls through to
            // nextAlternate().
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (Exception e) {
            }
        }
        return verdict.nextAlternate();
    }
}
