/*
 * Computes an HMAC with the platform's JCA provider, turning every failure into a CryptoException.
 */
package CalreRa;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class Crypto {

    /**
     * The HMAC named by algorithm, such as "hmacsha1", in any case.
     */
    public static byte[] hmac(String algorithm, byte[] key, byte[] data) throws CryptoException {
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key, algorithm));
            return mac.doFinal(data);
        } catch (Exception e) {
            // Covers an unknown algorithm and a bad key alike, such as a null or empty key that
            // SecretKeySpec rejects; the cause is kept.
            throw new CryptoException(algorithm + " failed: " + e.getMessage(), e);
        }
    }
}
