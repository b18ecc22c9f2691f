/*
 * Checks at runtime that the host app may use the reader. It reads a base64 signature from the
 * app's manifest meta-data and verifies it with a fixed RSA public key against a string built from
 * the package name. verifyLicence throws LicenceException when the key entry or the whole
 * meta-data bundle is absent. It also throws when verification fails or cannot run.
 * verifySignature does the cryptographic check and returns its result.
 */
package com.evdarix.lib.pdfreader.internal.licence;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public final class LicenceChecker {

    public static class LicenceException extends Exception {

        public LicenceException(String message) {
            super(message);
        }
    }

    /**
     * A NameNotFoundException or any exception thrown during verification leaves verified false,
     * so both cases end in the not-allowed exception below rather than propagating.
     */
    public static void verifyLicence(Context context) throws LicenceException {

        boolean verified = false;
        try {

            String packageName = context.getPackageName();

            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);

            Bundle metaData = ai.metaData;
            if (metaData != null) {

                String key = metaData.getString("com.evdarix.pdfreader.licencekey");
                if (key != null) {

                    // The licence key is a signature of the package name
                    String data = packageName + " ~ " + packageName.replace(".", "");

                    try {
                        // For package com.example.app the checked text is "com.example.app ~
                        // comexampleapp": the name, a space-tilde-space separator, then the name
                        // with every dot removed.
                        verified = verifySignature(data, key);
                        Log.e("verified", "" + verified);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    throw new LicenceException("API key is missing in your manifest. Please contact support (support@folio.example).");
                }
            } else {
                throw new LicenceException("API key is missing in your manifest. Please contact support (support@folio.example).");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (!verified) {
            throw new LicenceException("Application not allowed to use Folio reader. Please contact support (support@folio.example).");
        }
    }

    /**
     * Decodes the embedded X.509 SubjectPublicKeyInfo key, then checks that base64Signature is a
     * SHA512withRSA signature of data. Returns false on a mismatch and throws when the key, the
     * base64 text or the signature cannot be decoded or parsed.
     */
    public static boolean verifySignature(String data, String base64Signature) throws Exception {
        String PUBLIC_KEY_STRING = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAq64KTRO9wXhoXwSTvwkboAAgcgnXHYNXIXlKDyfcPyltgWK5RZQnzIxGQecM88zMdcc31hiX5A0AelMvzD++9ZIOhi9buZwHHv1kg24TQlh+ZxjOHiYlQeeUkxdqW8ZjPGP3dhZPthm7q5PZ3Qp0Ry5knJs7W/tn9weYjYyl/lLTBZgIx8YEEmpwCf2GzDbNy3vQ5K093ijWyXc4KwBShStnrJf7TsNyr+ecMa9z3qsU+9XSUthALXRhvIf/FgyGqI+tLHXyHv81nXtguYEWx6Q0lWxjT3O56ghsuRFj6BNdSvPkyu9GLqGBfa7Ft1KXHyNY//If5l69zHLRiwyWVQIDAQAB";

        byte[] decodedKey = Base64.decode(PUBLIC_KEY_STRING, Base64.DEFAULT);

        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));

        Signature sig = Signature.getInstance("SHA512withRSA");
        sig.initVerify(publicKey);
        // Uses the platform default charset, so the signed bytes must match that encoding of the
        // package-name string.
        sig.update(data.getBytes());

        return sig.verify(Base64.decode(base64Signature, Base64.DEFAULT));
    }
}
