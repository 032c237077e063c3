// Stand-in for the device's "AndroidKeyStore" JCA provider, which Robolectric lacks: an in-memory
// key store (one per process, as on a device), an RSA key-pair generator that stores each pair
// under the alias of its KeyGenParameterSpec with a self-signed certificate, and an AES key
// generator that stores each key under its alias. Entries are read without a password, as on a
// device. The start and the tests register it with install().
package standin.keystore;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.security.auth.x500.X500Principal;

public final class AndroidKeyStoreProvider extends Provider {

    private static final Map<String, Entry> ENTRIES = new ConcurrentHashMap<>();

    private static final class Entry {
        final Key key;
        final Certificate[] chain;
        final Date created = new Date();

        Entry(Key key, Certificate[] chain) {
            this.key = key;
            this.chain = chain;
        }
    }

    public AndroidKeyStoreProvider() {
        super("AndroidKeyStore", "1.0", "In-memory stand-in for the Android key store");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.RSA", RsaGenerator.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
    }

    /**
     * A KeyGenParameterSpec's alias, key size and certificate subject, read by its accessors, so a
     * spec of any class loader (one per Robolectric sandbox) is understood.
     */
    private static final class Spec {
        final String alias;
        final int keySize;
        final X500Principal subject;

        /**
         * Only the alias, size and subject are read, so the purposes, paddings, block modes and
         * user authentication that the platform enforces on a key are not applied.
         */
        Spec(AlgorithmParameterSpec params) throws InvalidAlgorithmParameterException {
            try {
                Class<?> type = params.getClass();
                alias = (String) type.getMethod("getKeystoreAlias").invoke(params);
                keySize = (Integer) type.getMethod("getKeySize").invoke(params);
                subject = (X500Principal) type.getMethod("getCertificateSubject").invoke(params);
            } catch (ReflectiveOperationException e) {
                throw new InvalidAlgorithmParameterException("KeyGenParameterSpec expected");
            }
        }
    }

    /**
     * Registers the provider (once per process and class loader) for an app starting on a fresh device: the
     * keys of an app that ran before go, as its data does when it is uninstalled.
     */
    public static synchronized void install() {
        Provider installed = Security.getProvider("AndroidKeyStore");
        if (installed != null && installed.getClass() != AndroidKeyStoreProvider.class) {
            Security.removeProvider("AndroidKeyStore");
        }
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new AndroidKeyStoreProvider());
        }
        ENTRIES.clear();
    }

    public static final class Store extends java.security.KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) {
            Entry e = ENTRIES.get(alias);
            return e == null ? null : e.key;
        }
        @Override public Certificate[] engineGetCertificateChain(String alias) {
            Entry e = ENTRIES.get(alias);
            return e == null ? null : e.chain;
        }
        @Override public Certificate engineGetCertificate(String alias) {
            Entry e = ENTRIES.get(alias);
            return e == null || e.chain == null || e.chain.length == 0 ? null : e.chain[0];
        }
        @Override public Date engineGetCreationDate(String alias) {
            Entry e = ENTRIES.get(alias);
            return e == null ? null : e.created;
        }
        /**
         * The password is ignored and the key is stored as given, while the platform store rejects
         * a non-empty password.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            ENTRIES.put(alias, new Entry(key, chain));
        }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("encoded keys are not supported");
        }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) {
            ENTRIES.put(alias, new Entry(null, new Certificate[]{cert}));
        }
        @Override public void engineDeleteEntry(String alias) { ENTRIES.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(ENTRIES.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return ENTRIES.containsKey(alias); }
        @Override public int engineSize() { return ENTRIES.size(); }
        @Override public boolean engineIsKeyEntry(String alias) {
            Entry e = ENTRIES.get(alias);
            return e != null && e.key != null;
        }
        @Override public boolean engineIsCertificateEntry(String alias) {
            Entry e = ENTRIES.get(alias);
            return e != null && e.key == null;
        }
        @Override public String engineGetCertificateAlias(Certificate cert) {
            for (Map.Entry<String, Entry> e : ENTRIES.entrySet()) {
                if (e.getValue().chain != null && e.getValue().chain.length > 0 && e.getValue().chain[0].equals(cert)) return e.getKey();
            }
            return null;
        }
        @Override public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protParam) {
            Entry e = ENTRIES.get(alias);
            if (e == null) return null;
            if (e.key instanceof SecretKey) return new KeyStore.SecretKeyEntry((SecretKey) e.key);
            if (e.key instanceof PrivateKey) return new KeyStore.PrivateKeyEntry((PrivateKey) e.key, e.chain);
            return new KeyStore.TrustedCertificateEntry(e.chain[0]);
        }
        /**
         * Both do nothing here, while the platform store throws on store and accepts only a null
         * stream on load.
         */
        @Override public void engineStore(OutputStream stream, char[] password) {}
        @Override public void engineLoad(InputStream stream, char[] password) {}
    }

    public static final class RsaGenerator extends KeyPairGeneratorSpi {
        private Spec spec;
        private int keySize = 2048;

        /**
         * Only the size is kept, and a pair generated after this is not stored, while the platform
         * generator throws unless it is given a parameter spec.
         */
        @Override public void initialize(int keysize, SecureRandom random) { this.keySize = keysize; }

        @Override public void initialize(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            spec = new Spec(params);
            if (spec.keySize > 0) keySize = spec.keySize;
        }

        @Override public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                rsa.initialize(keySize);
                // The pair comes from the JDK's RSA provider, so its private key's encoding can be
                // read, while a platform key yields none.
                KeyPair pair = rsa.generateKeyPair();
                if (spec != null) {
                    X500Name subject = new X500Name(spec.subject.getName());
                    // The certificate gets serial one and a validity of ten years from a minute
                    // ago, whatever serial and validity the spec sets, while the platform uses the
                    // spec's values.
                    Date from = new Date(System.currentTimeMillis() - 60_000L);
                    Date to = new Date(from.getTime() + 3650L * 24 * 3600 * 1000);
                    Certificate cert = new JcaX509CertificateConverter().getCertificate(
                            new JcaX509v3CertificateBuilder(subject, BigInteger.ONE, from, to, subject, pair.getPublic())
                                    .build(new JcaContentSignerBuilder("SHA256withRSA").build(pair.getPrivate())));
                    ENTRIES.put(spec.alias, new Entry(pair.getPrivate(), new Certificate[]{cert}));
                }
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException("key pair generation failed", e);
            }
        }
    }

    public static final class AesGenerator extends KeyGeneratorSpi {
        private Spec spec;
        private SecureRandom random;

        @Override protected void engineInit(SecureRandom random) {
            throw new IllegalStateException("a KeyGenParameterSpec is required");
        }

        @Override protected void engineInit(int keysize, SecureRandom random) {
            throw new IllegalStateException("a KeyGenParameterSpec is required");
        }

        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            spec = new Spec(params);
            this.random = random;
        }

        @Override protected SecretKey engineGenerateKey() {
            if (spec == null) throw new IllegalStateException("not initialized");
            try {
                KeyGenerator aes = KeyGenerator.getInstance("AES", "SunJCE");
                aes.init(spec.keySize > 0 ? spec.keySize : 256, random != null ? random : new SecureRandom());
                SecretKey key = aes.generateKey();
                ENTRIES.put(spec.alias, new Entry(key, null));
                return key;
            } catch (Exception e) {
                throw new IllegalStateException("key generation failed", e);
            }
        }
    }
}
