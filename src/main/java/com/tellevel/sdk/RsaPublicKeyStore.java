/*
 * Keeps a Base64-encoded RSA public key and returns it from getPublicKey. The course activity
 * loads it through X509EncodedKeySpec and KeyFactory, then uses it to decrypt the key that the
 * server sends.
 */
package com.tellevel.sdk;

public final class RsaPublicKeyStore {

    private static final String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlW8LEObQ9KUxm/SL42sM/iBmvDU5L7LldtP93vZaFH0UIR+VuS8nsrfnXiklpeWeyBH/+kLCJvhNNr+2OPS7trmhbbm+/Pi5rEO3EAnljkveC0iOFV1qrXESu/lFlhj+leEiQdLMqvWkOY+sfPeOAC10HuwCBgFU1esds+5csjafW0s9hr17EkZ5EMjNcbiZTX/Yes0OP5DQicyoOv9GW6DCWJbLeFVk2MbhAGLLLr3tU1/pZrotioADZm01aSUfYw8rXdbxGAujgOklDmzokERghUwqCkzJgDabfhv/T5AwydOqRLy1gh3d+F6UzTuPp0h2MpknvPtsusk9v610dwIDAQAB";

    public static final String getPublicKey() {
        return RsaPublicKeyStore.publicKey;
    }

}
