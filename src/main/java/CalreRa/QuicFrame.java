/*
 * Subclasses set frameType and move their own body through a PacketBuffer.
 */
package CalreRa;

/**
 * A QUIC frame: its type, and how its body is written to and read from a packet.
 */
abstract class QuicFrame
{
	public int frameType;
	
	public abstract void readFrom(PacketBuffer buffer);
	
	public abstract void writeTo(PacketBuffer buffer);
}
