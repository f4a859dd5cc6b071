package app.hash;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;

public class FileHasherTest {

    // The APK hash keeps the leading zero of the digest, and a missing file reads as "unknown".
    @Test
    public void hashesFileAsPaddedMd5() throws Exception {
        File apk = File.createTempFile("base", ".apk");
        apk.deleteOnExit();
        Files.write(apk.toPath(), "apk12".getBytes(StandardCharsets.UTF_8));
        assertEquals("0b901183a4eda1f5a91ac32078d6af4e", FileHasher.hashFile(apk.getPath()));
        assertEquals("unknown", FileHasher.hashFile(apk.getPath() + ".missing"));
    }
}
