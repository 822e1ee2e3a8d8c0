/*
 * Derives key bytes from a password and salt using PBKDF2 with HMAC-SHA1, which gives 20-byte
 * blocks. deriveKey computes as many blocks as needed, numbered from 1, and copies them in order,
 * cutting the last one short. salt, password and iterations come from the three-argument
 * constructor.
 */
package CalreRa;

public class Pbkdf2{
    
    byte[] salt   = null;
    byte[] password   = null;
    int    iterations = 0;
    
    public Pbkdf2(){}
    
    public Pbkdf2(byte[] salt, byte[] password, int iterations){
        this.salt = salt;
        this.password = password;
        this.iterations = iterations;
    }
    
    private byte[] hmacSha1(byte[] key, byte[] data) throws CryptoException {
        return Crypto.hmac("hmacsha1", key, data);
    }
    
    private byte[] computeBlock(byte[] salt, byte[] password, int blockNumber) throws CryptoException{
        int hLen = 20;
        
        // The HMAC is keyed with the password; the first input is the salt followed by a 4-byte
        // big-endian block counter, of which only the low byte is set.
        byte[] U = new byte[salt.length + 4];
        
        System.arraycopy(salt, 0, U, 0, salt.length);
        U[salt.length + 3] = (byte) blockNumber;
        
        byte[] T = new byte[hLen];
        
        // Each round runs the previous HMAC output through the HMAC again and XORs the result into
        // T. After the first round, U shrinks from the salt length plus 4 down to 20 bytes.
        for(int i = 1 ; i <= iterations ; i++){
            U = hmacSha1(password, U);
            
            for(int j = 0 ; j < U.length ; j++){
                T[j] ^= U[j];
            }
        }
        return T;
    }
    
    public byte[] deriveKey(int desiredLength) throws CryptoException {
        int hLen = 20;
        // This is the ceiling of desiredLength / 20, followed by the byte count of the final
        // block. Example: 50 bytes gives 1 + 49/20 = 3 blocks, and the last one contributes 20 -
        // (60 - 50) = 10 bytes. A desiredLength of 0 still gives one block of 20, and copying it
        // into the empty result makes arraycopy throw.
        int lengthBlocks = 1 + ((desiredLength - 1) / hLen);
        int lengthOfLastBlockInBytes = hLen - (hLen * lengthBlocks - desiredLength);
        
        byte[] bytes = new byte[desiredLength];
        byte[] block;
        
        for(int i = 0 ; i < lengthBlocks ; i++){
            block = computeBlock(this.salt, this.password, i + 1);
            int bytesToCopy = (i + 1 == lengthBlocks) ? lengthOfLastBlockInBytes : hLen;
            System.arraycopy(block, 0, bytes, i * hLen, bytesToCopy);
        }
        
        return bytes;
    }
}
