package my.com.elnefen.SSMobileAndroidUtilEngine.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import my.com.elnefen.SSMobileAndroidUtilEngine.AndroidUtilAPI;

/**
 * SharedPreferences store behind StorageUtil.SharedPreferences. Each call names its preference
 * file and may pass a secret (the user key): with a secret, the key name is encrypted
 * deterministically, so it can be found again and listed, and the value is encrypted under a fresh
 * IV; without one, names and values are kept as they are. Objects and lists are kept as JSON, and
 * read back into the class whose name the caller passes.
 */
public final class EncryptedPrefsStorage {

    private static final String CIPHER = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    private static final Gson gson = new Gson();
    private static final SecureRandom random = new SecureRandom();

    private EncryptedPrefsStorage() {
    }

    public static String getString(String prefName, String key, String secret) {
        String stored = prefs(prefName).getString(storedKey(key, secret), null);
        return stored == null ? null : decryptValue(stored, secret);
    }

    /**
     * A null value removes the key, as SharedPreferences.Editor.putString does.
     */
    public static void putString(String prefName, String key, String value, String secret) {
        SharedPreferences.Editor editor = prefs(prefName).edit();
        if (value == null) {
            editor.remove(storedKey(key, secret));
        } else {
            editor.putString(storedKey(key, secret), encryptValue(value, secret));
        }
        editor.commit();
    }

    /**
     * Lists the key names stored under this secret; names stored under another secret are left out.
     */
    public static List<String> getAllStrings(String prefName, String secret) {
        List<String> keys = new ArrayList<String>();
        for (String storedKey : prefs(prefName).getAll().keySet()) {
            if (isEmpty(secret)) {
                keys.add(storedKey);
            } else {
                try {
                    byte[] plain = decrypt(deriveKey(secret), nameIv(secret), Base64.decode(storedKey, Base64.NO_WRAP | Base64.URL_SAFE));
                    if (plain != null) {
                        keys.add(new String(plain, StandardCharsets.UTF_8));
                    }
                } catch (IllegalArgumentException e) {
                    // a plain name is not Base64: it was not stored under this secret
                }
            }
        }
        return keys;
    }

    public static void clearAll(String prefName) {
        prefs(prefName).edit().clear().commit();
    }

    public static void removeString(String prefName, String key, String secret) {
        prefs(prefName).edit().remove(storedKey(key, secret)).commit();
    }

    /**
     * className names the class the stored JSON is read into; null when nothing is stored or the
     * class is unknown.
     */
    public static Object getObject(String prefName, String key, String className, String secret) {
        String json = getString(prefName, key, secret);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, Class.forName(className));
        } catch (Exception e) {
            return null;
        }
    }

    public static void putObject(String prefName, String key, Object value, String secret) {
        putString(prefName, key, value == null ? null : gson.toJson(value), secret);
    }

    public static void putStringList(String prefName, String key, List<String> value, String secret) {
        putString(prefName, key, value == null ? null : gson.toJson(value), secret);
    }

    public static List<String> getStringList(String prefName, String key, String secret) {
        String json = getString(prefName, key, secret);
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, new TypeToken<List<String>>() {}.getType());
    }

    public static List<Object> getObjectList(String prefName, String key, String className, String secret) {
        String json = getString(prefName, key, secret);
        if (json == null) {
            return null;
        }
        try {
            Class<?> itemClass = Class.forName(className);
            JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            List<Object> list = new ArrayList<Object>();
            for (JsonElement item : array) {
                list.add(gson.fromJson(item, itemClass));
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    public static void putObjectList(String prefName, String key, List<?> value, String secret) {
        putString(prefName, key, value == null ? null : gson.toJson(value), secret);
    }

    //--------------------------------------------------------
    // Private
    //--------------------------------------------------------
    private static SharedPreferences prefs(String prefName) {
        return AndroidUtilAPI.getAppContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    private static String storedKey(String key, String secret) {
        if (isEmpty(secret)) {
            return key;
        }
        byte[] cipherText = encrypt(deriveKey(secret), nameIv(secret), key.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(cipherText, Base64.NO_WRAP | Base64.URL_SAFE);
    }

    private static String encryptValue(String value, String secret) {
        if (isEmpty(secret)) {
            return value;
        }
        byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(iv);
        byte[] cipherText = encrypt(deriveKey(secret), iv, value.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[IV_LENGTH + cipherText.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(cipherText, 0, out, IV_LENGTH, cipherText.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * A value that does not decrypt under this secret reads as null.
     */
    private static String decryptValue(String stored, String secret) {
        if (isEmpty(secret)) {
            return stored;
        }
        try {
            byte[] data = Base64.decode(stored, Base64.NO_WRAP);
            if (data.length <= IV_LENGTH) {
                return null;
            }
            byte[] plain = decrypt(deriveKey(secret), Arrays.copyOf(data, IV_LENGTH), Arrays.copyOfRange(data, IV_LENGTH, data.length));
            return plain == null ? null : new String(plain, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static byte[] deriveKey(String secret) {
        return sha256(secret.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Fixed per secret, so the same name always maps to the same stored key.
     */
    private static byte[] nameIv(String secret) {
        return Arrays.copyOf(sha256(deriveKey(secret)), IV_LENGTH);
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] encrypt(byte[] key, byte[] iv, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] decrypt(byte[] key, byte[] iv, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
