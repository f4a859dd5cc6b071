package app.network

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.ByteArrayOutputStream

class SlowOutputStreamTest {

    @Test
    fun writesEveryByteAtTheGivenRate() {
        // 64 kbps is 8192 B/s, so 4096 bytes take at least half a second.
        val sink = ByteArrayOutputStream()
        val data = ByteArray(4096) { it.toByte() }
        val start = System.nanoTime()
        SlowOutputStream(sink, 64).use { it.write(data) }
        val millis = (System.nanoTime() - start) / 1_000_000
        assertArrayEquals(data, sink.toByteArray())
        assertTrue("took $millis ms", millis >= 450)
    }
}
