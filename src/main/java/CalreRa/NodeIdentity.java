/*
 * Derives stable UUID strings from text, and from this machine's network hardware address or host
 * name.
 */
package CalreRa;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HexFormat;
import java.util.UUID;

/**
 * Stable ids for this machine and for other names.
 */
final class NodeIdentity {
	
	/**
	 * Derived from the first network hardware address, else the host name; null when neither can be had.
	 */
	public static String getNodeId() {
		try {
			// Takes the first non-loopback interface with a hardware address, in enumeration
			// order, as lowercase hex.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = ni.getHardwareAddress();
				if (!ni.isLoopback() && mac != null && mac.length > 0) {
					return deriveNodeId(HexFormat.of().formatHex(mac));
				}
			}
			// Reached only when no interface has a usable hardware address.
			return deriveNodeId(InetAddress.getLocalHost().getHostName());
		} catch (Exception e) {
			return null;
		}
	}
	
	public static String deriveNodeId(String text) {
		// nameUUIDFromBytes makes a version 3, MD5-based UUID, so the same text always gives the
		// same id.
		return UUID.nameUUIDFromBytes(text.getBytes(StandardCharsets.UTF_8)).toString();
	}
}
