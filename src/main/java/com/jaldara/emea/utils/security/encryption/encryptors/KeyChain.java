/*
 * Hands out a symmetric key that persists across runs. The key is kept as Base64 text in a file
 * encrypted with an RSA key pair held in the Android Keystore. The constructor makes sure the pair
 * exists and fixes the file path. getKeystoreKey then reads the file through a decrypting stream;
 * when the file holds no text, it stores random bytes, or a value left in the private
 * SharedPreferences file, encrypted with the public key. The returned key is the decoded bytes
 * XORed with XOR_SALT.
 */
package com.jaldara.emea.utils.security.encryption.encryptors;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

import timber.log.Timber;

public final class KeyChain {

    /**
     * Number of random bytes drawn when no key is stored yet; the returned key can be longer,
     * because xorBytes pads to the longer input.
     */
    private static final int KEY_LENGTH = 16;
    private static final String RANDOM_ALGORITHM = "SHA1PRNG";
    // This value is used to xor the stored key
    private static final String XOR_SALT = "XOR_SALT_PLACEHOLDER_0123456789A";
    // In shared prefs, the key is stored under this name
    private static final String SHARED_KEY_PREF = "RzdrcFlnYVZ6TnFDRjR5bUNhZlV1QmdEd2RLQVpkWXM=";
    private static final String PREF_NAME = "WjNzNzhhdGZKZkx2TGQzaEhIdlo3ODJUUm1oRzdwWUc=";
    private final SharedPreferences sharedPreferences;
    private KeyStore keyStore;
    private String encryptedDataFilePath;
    private SecureRandom secureRandom;
    private Cipher outCipher;
    private Cipher inCipher;
    /**
     * Set by the constructor only when it generates a new pair; otherwise getCipherInputStream
     * loads it from the Keystore on first use.
     */
    private KeyPair keyPair = null;

    public KeyChain(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        try {
            secureRandom = SecureRandom.getInstance(RANDOM_ALGORITHM);
        } catch (GeneralSecurityException e) {
            Timber.e("KeyChain: " + e.getMessage());
        }
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The Android Keystore must be loaded before any lookup; a failure here is logged and
            // leaves encryptedDataFilePath unset.
            keyStore.load(null);
            if (!keyPairExists()) {
                // The pair is created under the alias SHARED_KEY_PREF, the same string used as the
                // legacy SharedPreferences key. ECB mode and PKCS#1 padding match the
                // "RSA/ECB/PKCS1Padding" ciphers built later.
                KeyGenParameterSpec keyGenParameterSpec =
                        new KeyGenParameterSpec.Builder(SHARED_KEY_PREF,
                                KeyProperties.PURPOSE_ENCRYPT |
                                        KeyProperties.PURPOSE_DECRYPT)
                                .setCertificateSubject(new X500Principal("CN=keystore"))
                                .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                                .build();
                KeyPairGenerator keyPairGenerator = KeyPairGenerator
                        .getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
                keyPairGenerator.initialize(keyGenParameterSpec);
                keyPair = keyPairGenerator.generateKeyPair();
            }
            encryptedDataFilePath = context.getFilesDir().getAbsolutePath() +
                    File.separator + "keystore_file";
        } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException
                | NoSuchProviderException | InvalidAlgorithmParameterException e) {
            Timber.e(e.getLocalizedMessage());
        }
    }

    boolean keyPairExists() {
        try {
            if (keyStore == null)
                throw new IOException("KeyStore null");
            // From Android P on, both the certificate and the private key must be present; earlier
            // releases check only the key. Any exception, including a null keyStore, counts as no
            // key pair.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                return keyStore.getCertificate(SHARED_KEY_PREF) != null && keyStore.getKey(SHARED_KEY_PREF, null) != null;
            } else {
                return keyStore.getKey(SHARED_KEY_PREF, null) != null;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public byte[] getKeystoreKey() {
        byte[] result = getGeneratedKeystoreKey(SHARED_KEY_PREF, KEY_LENGTH);
        // The ciphers serve a single read, and getCipherInputStream builds fresh ones on every
        // call.
        inCipher = null;
        outCipher = null;
        return result;
    }

    private byte[] getGeneratedKeystoreKey(String key, int len) {
        CipherInputStream cipherInputStream = getCipherInputStream();
        if (cipherInputStream == null) {
            return new byte[0];
        }
        // The decrypted file content must fit in 1000 bytes; the loop copies it one byte at a time
        // until the end of the stream.
        int maxLength = 1000;
        byte[] roTextEncryptedByte = new byte[maxLength];
        try {
            int nextByte = cipherInputStream.read();
            int bufferIndex = 0;
            while (nextByte != -1) {
                roTextEncryptedByte[bufferIndex] = (byte) nextByte;
                bufferIndex++;
                nextByte = cipherInputStream.read();
            }
            String roText = new String(roTextEncryptedByte, 0, bufferIndex, StandardCharsets.UTF_8);
            // Empty plaintext is taken to mean that no key is stored yet, so len random bytes are
            // drawn and persisted. Otherwise the stored Base64 text is decoded and XORed.
            if (roText.isEmpty()) {
                byte[] key_bytes = new byte[len];
                secureRandom.nextBytes(key_bytes);
                return generateAndSaveKeystoreKey(key, key_bytes);
            } else {
                return decodeFromPrefs(roText);
            }
        } catch (IOException e) {
            Timber.e(e.getLocalizedMessage());
            return new byte[0];
        } finally {
            try {
                cipherInputStream.close();
            } catch (IOException e) {
                Timber.e(e.getLocalizedMessage());
            }
        }
    }

    private CipherInputStream getCipherInputStream() {
        CipherInputStream result = null;
        try {
            // On runs where the constructor did not generate the pair, it is rebuilt from the
            // Keystore certificate's public key and the stored private key.
            if (keyPair == null) {
                keyPair = new KeyPair(
                        keyStore.getCertificate(SHARED_KEY_PREF).getPublicKey(),
                        (PrivateKey) keyStore.getKey(SHARED_KEY_PREF, null));
            }
            PrivateKey privateKey = keyPair.getPrivate();
            PublicKey publicKey = keyPair.getPublic();

            // inCipher encrypts with the public key to write the file, and outCipher decrypts with
            // the private key to read it. Both are kept in fields so that
            // generateAndSaveKeystoreKey can reuse inCipher.
            inCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            inCipher.init(Cipher.ENCRYPT_MODE, publicKey);
            outCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            outCipher.init(Cipher.DECRYPT_MODE, privateKey);
            InputStream inputStream = Files.newInputStream(Paths.get(encryptedDataFilePath));
            result = new CipherInputStream(inputStream, outCipher);
        } catch (IOException e) {
            // An IOException while opening is treated as a missing file. Closing a
            // CipherOutputStream with nothing written creates the file, which is then reopened for
            // decryption.
            CipherOutputStream cipherOutputStream = null;
            try {
                OutputStream outputStream = Files.newOutputStream(Paths.get(encryptedDataFilePath));
                cipherOutputStream = new CipherOutputStream(outputStream, inCipher);
                cipherOutputStream.close();
                InputStream inputStream = Files.newInputStream(Paths.get(encryptedDataFilePath));
                result = new CipherInputStream(inputStream, outCipher);
            } catch (IOException e1) {
                Timber.e(e1.getLocalizedMessage());
            }
        } catch (NoSuchAlgorithmException | InvalidKeyException | UnrecoverableEntryException
                | NoSuchPaddingException | KeyStoreException e) {
            Timber.e(e.getLocalizedMessage());
        }

        return result;
    }

    private byte[] generateAndSaveKeystoreKey(String key, byte[] key_bytes) throws IOException {
        // A value already stored in SharedPreferences under the same name takes priority over the
        // new random bytes. Adopting it clears that whole prefs file, so it is used only once.
        String oldSavedKey = sharedPreferences.getString(key, null);
        byte[] keyBytes = new byte[0];
        if (oldSavedKey == null) {
            String newSavedKey = encodeForPrefs(key_bytes);
            if (newSavedKey != null) {
                keyBytes = newSavedKey.getBytes(StandardCharsets.UTF_8);
            }
        } else {
            sharedPreferences.edit().clear().apply();
            keyBytes = oldSavedKey.getBytes(StandardCharsets.UTF_8);
        }
        // The Base64 text, not the raw bytes, is RSA-encrypted into the file. Later reads return
        // the same text, and decodeFromPrefs yields the same key.
        try (CipherOutputStream cipherOutputStream = new CipherOutputStream(
                Files.newOutputStream(Paths.get(encryptedDataFilePath)), inCipher)) {
            cipherOutputStream.write(keyBytes);
        }
        return decodeFromPrefs(new String(keyBytes));
    }

    private byte[] decodeFromPrefs(String in) {
        if (in == null) return new byte[0];
        return xorBytes(Base64.decode(in, Base64.DEFAULT), XOR_SALT.getBytes());
    }

    private String encodeForPrefs(byte[] bytes) {
        return bytes != null ? Base64.encodeToString(bytes, Base64.DEFAULT) : null;
    }

    public static byte[] xorBytes(byte[] b1, byte[] b2) {
        if (b1 == null || b1.length == 0 || b2 == null || b2.length == 0) {
            return new byte[0];
        }
        // The output length is that of the longer input, with the shorter one padded by zero
        // bytes. For example, a 16-byte input and a 32-byte array yield 32 bytes, and the last 16
        // are copied from the longer array. A null or empty input returns an empty array.
        byte[] result = new byte[Math.max(b1.length, b2.length)];
        for (int i = 0; i < result.length; i++) {
            byte b1Byte = i >= b1.length ? 0 : b1[i];
            byte b2Byte = i >= b2.length ? 0 : b2[i];
            result[i] = (byte) ((b1Byte ^ b2Byte) & 0xFF);
        }
        return result;
    }
}
