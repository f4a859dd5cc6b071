package hr.telleza.android.crypto2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HexCodecTest {

    @Test
    public void hexRoundTripKeepsEveryByte() {
        byte[] raw = {0x00, 0x7f, (byte) 0x80, (byte) 0xff, 0x1a};
        String hex = HexCodec.toHexString(raw);
        assertEquals(10, hex.length());
        assertArrayEquals(raw, HexCodec.fromHexString(hex));
    }
}
