// Stand-in for the public SecureRandom fix for Android 4.1 to 4.3 that the app calls as PRNGFixes.apply().
package android.random;

import android.os.Build;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.SecureRandomSpi;
import java.security.Security;

/**
 * SecureRandom fix for Android 4.1 to 4.3 (API 16 to 18), whose default SecureRandom may be seeded
 * badly: a provider reading /dev/urandom is installed first in line. Other versions are left as
 * they are.
 */
public final class PRNGFixes {

    private static final File URANDOM = new File("/dev/urandom");

    private PRNGFixes() {
    }

    public static void apply() {
        if (Build.VERSION.SDK_INT < 16 || Build.VERSION.SDK_INT > 18) {
            return;
        }
        Provider[] providers = Security.getProviders("SecureRandom.SHA1PRNG");
        if (providers == null || providers.length < 1 || !(providers[0] instanceof LinuxPRNGProvider)) {
            Security.insertProviderAt(new LinuxPRNGProvider(), 1);
        }
        try {
            if (!"LinuxPRNG".equals(SecureRandom.getInstance("SHA1PRNG").getProvider().getName())) {
                throw new SecurityException("SHA1PRNG is not served by LinuxPRNG");
            }
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new SecurityException("SHA1PRNG not available", e);
        }
    }

    private static class LinuxPRNGProvider extends Provider {
        LinuxPRNGProvider() {
            super("LinuxPRNG", 1.0, "SecureRandom reading /dev/urandom");
            put("SecureRandom.SHA1PRNG", LinuxPRNGSecureRandom.class.getName());
            put("SecureRandom.SHA1PRNG ImplementationType", "Software");
        }
    }

    /** Reads its bytes from /dev/urandom; a seed is written back to it. */
    public static class LinuxPRNGSecureRandom extends SecureRandomSpi {
        private static final long serialVersionUID = 1L;

        @Override
        protected void engineSetSeed(byte[] seed) {
            try (OutputStream out = new FileOutputStream(URANDOM)) {
                out.write(seed);
            } catch (IOException e) {
                // a seed that cannot be mixed in leaves the device's own entropy in use
            }
        }

        @Override
        protected void engineNextBytes(byte[] bytes) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(URANDOM))) {
                in.readFully(bytes);
            } catch (IOException e) {
                throw new SecurityException("Failed to read from " + URANDOM, e);
            }
        }

        @Override
        protected byte[] engineGenerateSeed(int size) {
            byte[] seed = new byte[size];
            engineNextBytes(seed);
            return seed;
        }
    }
}
