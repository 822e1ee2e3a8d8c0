/*
 * Round-trips MaxDataFrame values through a PacketBuffer and checks the exact bytes: 0x10 for the
 * frame type, then the value as a variable-length integer.
 */
package CalreRa;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HexFormat;

import org.junit.jupiter.api.Test;

class MaxDataFrameTest {

    private static void roundTrip(long value, String hex) {
        PacketBuffer out = new PacketBuffer();
        new MaxDataFrame(value).writeTo(out);
        assertEquals(hex, HexFormat.of().formatHex(out.toByteArray()));

        PacketBuffer in = new PacketBuffer(out.toByteArray());
        // readFrom expects the type to be consumed already, so it is read off here first.
        assertEquals(0x10, in.readVarLong());
        MaxDataFrame frame = new MaxDataFrame();
        frame.readFrom(in);
        assertEquals(value, frame.maxData);
    }

    @Test
    void writesAndReadsVarInts() {
        roundTrip(494878333L, "109d7f3e7d");
        roundTrip(151288809941952652L, "10c2197c5eff14e88c");
        roundTrip(37, "1025");
        // The top two bits of the first byte give the length: 0x7bbd starts with 01, so it is two
        // bytes, leaving 0x3bbd = 15293.
        roundTrip(15293, "107bbd");
    }
}
