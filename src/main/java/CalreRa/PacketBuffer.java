/*
 * Accumulates bytes written as QUIC variable-length integers and reads them back from a cursor.
 * The cursor starts at the first byte, whether that byte came from the constructor or from earlier
 * writes.
 */
package CalreRa;

import java.io.ByteArrayOutputStream;

/**
 * Packet bytes with a read position, and the QUIC variable-length integers of RFC 9000, section 16.
 */
class PacketBuffer
{
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private int position;
	
	public PacketBuffer()
	{
	}
	
	public PacketBuffer(byte[] data)
	{
		bytes.writeBytes(data);
	}
	
	public byte[] toByteArray()
	{
		return bytes.toByteArray();
	}
	
	public void writeVarInt(int value)
	{
		writeVarLong(value);
	}
	
	/**
	 * The two top bits of the first byte give the length: 1, 2, 4 or 8 bytes.
	 */
	public void writeVarLong(long value)
	{
		int length = value < (1L << 6) ? 1 : value < (1L << 14) ? 2 : value < (1L << 30) ? 4 : 8;
		// numberOfTrailingZeros maps lengths 1, 2, 4 and 8 to codes 0 to 3. For 300, length 2
		// gives prefix 0x40 and the bytes 0x41 0x2C.
		int prefix = Integer.numberOfTrailingZeros(length) << 6;
		for (int i = length - 1; i >= 0; i--)
		{
			int b = (int) (value >>> (8 * i)) & 0xFF;
			bytes.write(i == length - 1 ? b | prefix : b);
		}
	}
	
	public long readVarLong()
	{
		byte[] data = bytes.toByteArray();
		int first = data[position++] & 0xFF;
		// Reading 0x41 0x2C: code 1 gives length 2 and the value starts at 0x01, then becomes
		// 0x0100 | 0x2C = 300.
		int length = 1 << (first >> 6);
		long value = first & 0x3F;
		for (int i = 1; i < length; i++)
		{
			value = (value << 8) | (data[position++] & 0xFF);
		}
		return value;
	}
}
