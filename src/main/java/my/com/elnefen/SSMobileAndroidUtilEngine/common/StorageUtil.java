/*
 * Static facade that groups storage helpers into four nested classes: raw resources packaged with
 * the app, files in external storage, named preference stores, and keystore key pairs. Each method
 * is a one-line delegation to an internal helper, so that helper decides what happens with missing
 * files, absent keys or failures. Preference and keystore methods come in pairs: the shorter
 * overload passes null for the default value or package name, or acts on the default key pair
 * instead of a named alias.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.common;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.List;

import my.com.elnefen.SSMobileAndroidUtilEngine.AndroidUtilAPI;
import my.com.elnefen.SSMobileAndroidUtilEngine.internal.FileUtil;
import my.com.elnefen.SSMobileAndroidUtilEngine.internal.RawResourceExtractor;
import my.com.elnefen.SSMobileAndroidUtilEngine.internal.KeystoreHelper;
import my.com.elnefen.SSMobileAndroidUtilEngine.internal.EncryptedPrefsStorage;

public final class StorageUtil {
    /**
     * A private constructor means no instances can be created; all access goes through the static
     * members.
     */
    private StorageUtil() {}

    static {
        // Runs once, when StorageUtil itself is initialized. If AndroidUtilAPI has not been
        // initialized by then, the exception surfaces as ExceptionInInitializerError, and later
        // uses of the class fail with NoClassDefFoundError.
        if (!AndroidUtilAPI.isInit()) {
            throw new IllegalStateException("Invalid initialization of ssmobile-androidutil-engine");
        }
    }

    /**
     * Internal
     * <p>
     * - Is access to package storage
     */
    public static final class Internal {
        /**
         * Hands the raw resource rawId of the given context to RawResourceExtractor and returns
         * the string it yields. rawId must be a raw resource id that exists in that context's
         * package.
         */
        public static final String getPackageRawFile(Context context, int rawId) {
            return RawResourceExtractor.extractToFile(context, rawId);
        }
    }

    /**
     * External
     *
     * <p>
     * - Is access to public storage
     */
    public static final class External {
        @Nullable
        public static final File getExternalStorage() {
            // May be null, per the annotation, so callers must check the result before building
            // paths on it.
            return FileUtil.getExternalStorageDir();
        }

        @Nullable
        public static final File getExternalStorageFile(@NonNull String customPath, @NonNull String filename) {
            // Resolves filename inside customPath under external storage. Like getExternalStorage,
            // it may return null, so check the result before use.
            return FileUtil.getExternalStorageFile(customPath, filename);
        }

        public static final boolean createFileIfNotExist(File f, boolean overwrite) {
            // overwrite is passed straight to FileUtil.ensureExists, and the boolean reports that
            // helper's outcome.
            return FileUtil.ensureExists(f, overwrite);
        }

        public static final void deleteFileRecursively(File f) {
            FileUtil.deleteRecursively(f);
        }

        public static final byte[] readFile(File f) {
            return FileUtil.readBytes(f);
        }

        public static final boolean copyFile(File src, File dst) {
            return FileUtil.copyFile(src, dst);
        }

        public static final boolean writeFile(File dst, List<String> value, boolean overwrite) {
            // overwrite is forwarded, so FileUtil.writeLines decides whether to replace the
            // existing content of dst or keep it.
            return FileUtil.writeLines(dst, value, overwrite);
        }
    }

    public static final class SharedPreferences {

        /**
         * defValue is forwarded to the helper, which decides when it is returned in place of a
         * stored value.
         */
        public static final String getString(String prefName, @NonNull String key, String defValue) {
            return EncryptedPrefsStorage.getString(prefName, key, defValue);
        }

        /**
         * Forwards defValue together with the value; the three-argument overload further down
         * passes null for it.
         */
        public static final void setString(String prefName, @NonNull String key, String value, String defValue) {
            EncryptedPrefsStorage.putString(prefName, key, value, defValue);
        }

        /**
         * Returns whatever EncryptedPrefsStorage.getAllStrings yields for the store named
         * prefName, with defValue forwarded.
         */
        public static final List<String> getAllKeys(String prefName, String defValue) {
            return EncryptedPrefsStorage.getAllStrings(prefName, defValue);
        }

        public static final void clearAll(String prefName) {
            EncryptedPrefsStorage.clearAll(prefName);
        }

        public static final void remove(String prefName, @NonNull String key, String defValue) {
            EncryptedPrefsStorage.removeString(prefName, key, defValue);
        }

        /**
         * packageName is forwarded to the object and list helpers; the overloads without it pass
         * null instead.
         */
        public static final Object getObject(String prefName, @NonNull String key, String defValue, String packageName) {
            return EncryptedPrefsStorage.getObject(prefName, key, defValue, packageName);
        }

        public static final void setObject(String prefName, @NonNull String key, Object value, String packageName) {
            EncryptedPrefsStorage.putObject(prefName, key, value, packageName);
        }

        public static final void setArrayString(String prefName, @NonNull String key, List<String> value, String packageName) {
            EncryptedPrefsStorage.putStringList(prefName, key, value, packageName);
        }

        public static final List<String> getArrayString(String prefName, @NonNull String key, String packageName) {
            return EncryptedPrefsStorage.getStringList(prefName, key, packageName);
        }

        public static final List<Object> getArrayObject(String prefName, @NonNull String key, @NonNull String defValue, String packageName) {
            return EncryptedPrefsStorage.getObjectList(prefName, key, defValue, packageName);
        }

        public static final void setArrayObject(String prefName, @NonNull String key, List<?> value, String packageName) {
            EncryptedPrefsStorage.putObjectList(prefName, key, value, packageName);
        }

        /**
         * Behaves like the four-argument getObject with packageName set to null.
         */
        public static final Object getObject(String prefName, @NonNull String key, String defValue) {
            return EncryptedPrefsStorage.getObject(prefName, key, defValue, null);
        }

        public static final void setObject(String prefName, @NonNull String key, Object value) {
            EncryptedPrefsStorage.putObject(prefName, key, value, null);
        }

        public static final void setArrayString(String prefName, @NonNull String key, List<String> value) {
            EncryptedPrefsStorage.putStringList(prefName, key, value, null);
        }

        public static final List<String> getArrayString(String prefName, @NonNull String key) {
            return EncryptedPrefsStorage.getStringList(prefName, key, null);
        }

        public static final List<Object> getArrayObject(String prefName, @NonNull String key, @NonNull String defValue) {
            return EncryptedPrefsStorage.getObjectList(prefName, key, defValue, null);
        }

        public static final void setArrayObject(String prefName, @NonNull String key, List<?> value) {
            EncryptedPrefsStorage.putObjectList(prefName, key, value, null);
        }

        /**
         * Passes null as defValue, so a missing key gives whatever the helper returns for a null
         * default.
         */
        public static final String getString(String prefName, @NonNull String key) {
            return EncryptedPrefsStorage.getString(prefName, key, null);
        }

        public static final void setString(String prefName, @NonNull String key, String value) {
            EncryptedPrefsStorage.putString(prefName, key, value, null);
        }

        public static final List<String> getAllKeys(String prefName) {
            return EncryptedPrefsStorage.getAllStrings(prefName, null);
        }

        public static final void remove(String prefName, @NonNull String key) {
            EncryptedPrefsStorage.removeString(prefName, key, null);
        }
    }

    public static final class Keystore {
        /**
         * Fetches the public half of the key pair stored under alais.
         */
        public static final PublicKey getPublicKey(String alais) {
            return KeystoreHelper.getPublicKey(alais);
        }

        public static final PrivateKey getPrivateKey(String alais) {
            return KeystoreHelper.getPrivateKey(alais);
        }

        public static final boolean isValid(String alais) {
            return KeystoreHelper.hasKey(alais);
        }

        /**
         * Generates a key pair under alais. It is declared to throw Exception, so callers must
         * handle any failure raised by KeystoreHelper.
         */
        public static final boolean create(Context context, String alais) throws Exception {
            return KeystoreHelper.createKeyPair(context, alais);
        }

        public static final void remove(String alais) {
            KeystoreHelper.deleteKey(alais);
        }

        /**
         * This and the no-argument variants below act on the helper's default key pair rather than
         * on a named alias.
         */
        public static final PublicKey getPublicKey() {
            return KeystoreHelper.getDefaultPublicKey();
        }

        public static final PrivateKey getPrivateKey() {
            return KeystoreHelper.getDefaultPrivateKey();
        }

        public static final boolean isValid() {
            return KeystoreHelper.hasDefaultKey();
        }

        public static final boolean create(Context context) throws Exception {
            return KeystoreHelper.createDefaultKeyPair(context);
        }

        public static final void remove() {
            KeystoreHelper.deleteDefaultKey();
        }
    }
}
