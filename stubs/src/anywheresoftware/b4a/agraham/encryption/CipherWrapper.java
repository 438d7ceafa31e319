// Stand-in for the Encryption library class agraham.encryption.CipherWrapper, written from its caller
// miscfunction._md5: only the nested MessageDigestWrapper.GetMessageDigest(data, "MD5") is used.
package anywheresoftware.b4a.agraham.encryption;

import java.security.MessageDigest;

public class CipherWrapper {
    public static class MessageDigestWrapper {
        public byte[] GetMessageDigest(byte[] data, String algorithm) throws Exception {
            return MessageDigest.getInstance(algorithm).digest(data);
        }
    }
}
