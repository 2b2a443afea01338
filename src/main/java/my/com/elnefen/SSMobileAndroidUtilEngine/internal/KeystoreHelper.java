package my.com.elnefen.SSMobileAndroidUtilEngine.internal;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.util.Calendar;

import javax.security.auth.x500.X500Principal;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil;

import org.bouncycastle.jce.X509Principal;
import org.bouncycastle.x509.X509V3CertificateGenerator;

/**
 * KeystoreHelper
 */
public final class KeystoreHelper
{
    static private String          LOG_TAG = "KeystoreStorageUtilImpl";

    static private final String ANDROID_KEYSTORE   = "AndroidKeyStore";
    static private final String KEYSTORE_NAME       = "SSMobileKeystore";
    private static final String DEFAULT_ALIAS       = "Soft Space Sdn. Bhd.";
    private static final String BC_PROVIDER         = "BC";

    private static KeyStore keyStore;

    private KeystoreHelper()
    {
        // Empty constructor -- cannot be initialized
    }

    /**
     * Condition to indicate if key does exists
     * @param szAlias Key name
     * @return true/false
     */
    public static final boolean hasKey(String szAlias)
    {
        try
        {
            loadKeyStore();
            if ((keyStore != null) && keyStore.containsAlias(szAlias))
            {
                return true;
            }
        }
        catch (Exception oE)
        {
            // Discard store so it is reloaded next time
            keyStore        = null;
        }

        return false;
    }

    private static void loadKeyStore() throws Exception
    {
        if (keyStore == null)
        {
            KeyStore oStore = KeyStore.getInstance(ANDROID_KEYSTORE);
            oStore.load(null);
            keyStore = oStore;
        }
    }

    public static final void deleteDefaultKey()
    {
        deleteKey(DEFAULT_ALIAS);
    }

    public static final void deleteKey(String szAlias)
    {
        if (hasKey(szAlias))
        {
            try
            {
                keyStore.deleteEntry(szAlias);

                keyStore        = null;
            }
            catch (Exception e)
            {
                // Do nothing
            }
        }
    }

    public static final boolean createDefaultKeyPair(Context oMyContext)
            throws Exception
    {
        return createKeyPair(oMyContext, DEFAULT_ALIAS);
    }

    /**
     * Create a new key pair if key alias is not found
     *
     * @param oMyContext Application context
     * @param szAlias Key name
     * @return boolean true if a new key pair was created
     */
    static public final boolean createKeyPair(
        Context                 oMyContext,
        String                  szAlias
    ) throws Exception
    {
        try
        {
            if (hasKey(szAlias))
            {
                if ((getPrivateKey(szAlias) != null) && (getPublicKey(szAlias) != null))
                {
                    return false;
                }
                else
                {
                    // Remove alias and re-create
                    deleteKey(szAlias);
                }
            }

            keyStore = KeyStore.getInstance(KeystoreHelper.ANDROID_KEYSTORE);
            keyStore.load(null);

            if ((keyStore == null) || (oMyContext == null))
            {
                return false;
            }
            else if (keyStore.containsAlias(szAlias))
            {
                return false;
            }

            KeyPairGenerator oGenaditor = null;

            Calendar oStartDate = Calendar.getInstance();
            Calendar oEndDate   = Calendar.getInstance();
            oEndDate.add(Calendar.YEAR, 30); // +30 years

            AndroidDeviceUtil.addLog(LOG_TAG, "KeyPairGeneratorSpec");
            KeyPairGeneratorSpec  oV3Spec        = new KeyPairGeneratorSpec.Builder(oMyContext)
                                        .setAlias(szAlias)
                                        .setSubject(new X500Principal("CN=" + szAlias))
                                        .setSerialNumber(BigInteger.TEN)
                                        .setStartDate(oStartDate.getTime())
                                        .setEndDate(oEndDate.getTime())
                                        .build();

            AndroidDeviceUtil.addLog(LOG_TAG, "KeyPairGenerator");
            oGenaditor = KeyPairGenerator.getInstance("RSA", ANDROID_KEYSTORE);
            oGenaditor.initialize(oV3Spec);

            AndroidDeviceUtil.addLog(LOG_TAG, "generateKeyPair");
            KeyPair oKeyPair = oGenaditor.generateKeyPair();
            return true;
        }
        catch (Exception oE)
        {
            AndroidDeviceUtil.addLog(LOG_TAG, "Exception in create e" + AndroidDeviceUtil.getExceptionString(oE));
            try
            {
                return createLegacyKeyPair(oMyContext, szAlias);
            }
            catch (Exception e)
            {
                AndroidDeviceUtil.addLog(LOG_TAG, "Exception in create e2" + AndroidDeviceUtil.getExceptionString(e));
                throw (e);
            }
        }
    }

    static private boolean createLegacyKeyPair(
            Context                 oMyContext,
            String                  szAlias
    ) throws Exception {
        AndroidDeviceUtil.addLog(LOG_TAG, "createMethod2 start");

        if (hasKey(szAlias))
        {
            if ((getPrivateKey(szAlias) != null) && (getPublicKey(szAlias) != null))
            {
                return false;
            }
            else
            {
                // Remove alias and re-create
                deleteKey(szAlias);
            }
        }

        keyStore = KeyStore.getInstance(KeystoreHelper.ANDROID_KEYSTORE);
        keyStore.load(null);

        if ((keyStore == null) || (oMyContext == null))
        {
            return false;
        }
        else if (keyStore.containsAlias(szAlias))
        {
            return false;
        }

        AndroidDeviceUtil.addLog(LOG_TAG, "create keystore method 2");
        Calendar oStartDate = Calendar.getInstance();
        Calendar oEndDate = Calendar.getInstance();
        oEndDate.add(Calendar.YEAR, 30); // +30 years
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA", BC_PROVIDER);
        keyPairGenerator.initialize(2048);
        KeyPair keyPair = keyPairGenerator.generateKeyPair();

        X509V3CertificateGenerator certificateGenerator = new X509V3CertificateGenerator();

        certificateGenerator.setSerialNumber(BigInteger.TEN);
        certificateGenerator.setSubjectDN(new X509Principal("CN=" + szAlias));
        certificateGenerator.setIssuerDN(new X509Principal("CN=" + szAlias));
        certificateGenerator.setPublicKey(keyPair.getPublic());
        certificateGenerator.setNotBefore(oStartDate.getTime());
        certificateGenerator.setNotAfter(oEndDate.getTime());
        certificateGenerator.setSignatureAlgorithm("SHA256WithRSA");

        Certificate certChain[] = new Certificate[1];
        certChain[0] = certificateGenerator.generate(keyPair.getPrivate(), BC_PROVIDER);

        keyStore.setKeyEntry(szAlias, keyPair.getPrivate(), new char[0], certChain);

        return true;
    }

    /**
     * Get the public key from android default keystore
     *
     * @param szAlias Key name
     * @return PublicKey, or null on failure
     */
    static public final PublicKey getPublicKey(String szAlias)
    {
        try
        {
            loadKeyStore();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            {
                try
                {
                    Certificate oCertificate = keyStore.getCertificate(szAlias);
                    PublicKey oPublicKey = oCertificate.getPublicKey();
                    return oPublicKey;
                }
                catch (Exception oE)
                {
                    AndroidDeviceUtil.addLog(LOG_TAG, "Exception in getPublicKey() when >= Build.VERSION_CODES.P" + AndroidDeviceUtil.getExceptionString(oE));
                    AndroidDeviceUtil.addLog(LOG_TAG, "getPublicKey() - fallback to legacy method..");
                }
            }
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(szAlias, null);

            Certificate oCertificate = privateKeyEntry.getCertificate();
            PublicKey oPublicKey = oCertificate.getPublicKey();
            return oPublicKey;
        }
        catch (Exception oE)
        {
            AndroidDeviceUtil.addLog(LOG_TAG, "Exception in getPublicKey()" + AndroidDeviceUtil.getExceptionString(oE));

            return null;
        }
    }

    static public final PublicKey getDefaultPublicKey()
    {
        return getPublicKey(DEFAULT_ALIAS);
    }

    /**
     * Get private key use for signing
     *
     * @param szAlias Key name
     * @return PrivateKey
     */
    static public final PrivateKey getPrivateKey(String szAlias)
    {
        try
        {
            loadKeyStore();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            {
                try
                {
                    return (PrivateKey) keyStore.getKey(szAlias, null);
                }
                catch (Exception oE)
                {
                    AndroidDeviceUtil.addLog(LOG_TAG, "Exception in getPrivateKey() when >= Build.VERSION_CODES.P" + AndroidDeviceUtil.getExceptionString(oE));
                    AndroidDeviceUtil.addLog(LOG_TAG, "getPrivateKey() - fallback to legacy method..");
                }
            }
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(szAlias, null);

            PrivateKey privateKey = privateKeyEntry.getPrivateKey();
            return privateKey;
        }
        catch (Exception oE)
        {
            AndroidDeviceUtil.addLog(LOG_TAG, "Exception in getPrivateKey()" + AndroidDeviceUtil.getExceptionString(oE));
            return null;
        }
    }

    static public final PrivateKey getDefaultPrivateKey()
    {
        return getPrivateKey(DEFAULT_ALIAS);
    }

    static public final boolean hasDefaultKey()
    {
        return hasKey(DEFAULT_ALIAS);
    }
}
