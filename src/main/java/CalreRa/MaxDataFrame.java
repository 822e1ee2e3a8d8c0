/*
 * A QUIC MAX_DATA frame, type 0x10, that carries one variable-length integer: the connection-level
 * flow-control limit.
 */
package CalreRa;

class MaxDataFrame extends QuicFrame
{
	public long maxData;
		
	public MaxDataFrame()
	{
		frameType = 0x10;
	}
	
	public MaxDataFrame(long maxData)
	{
		frameType = 0x10;
		this.maxData = maxData;
	}
	
	@Override
	public void readFrom(PacketBuffer buffer)
	{
		// Reads only the value, so the caller must already have consumed the type. writeTo, by
		// contrast, writes the type itself before the value.
		this.maxData = buffer.readVarLong();
	}
	
	@Override
	public void writeTo(PacketBuffer buffer)
	{
		buffer.writeVarInt(0x10);
		buffer.writeVarLong(this.maxData);
	}
	
	@Override
	public String toString()	
	{ 
		return "MAX_DATA: (MaxData: " + this.maxData + ")";
		
	}
	
}
