/*
 * Keeps the engine's key material in one lazily created shared instance. It holds an application
 * key set by callers, a UDK obtained by RSA-decrypting a stored Base64 value with the keystore
 * private key, and a DMK and session token read from shared preferences. Each getter caches its
 * value in a field and goes to storage only while that field is empty. getDmk and getSessionToken
 * pass the UDK as the preference default, so they load it first and turn init or keystore failures
 * into SSError 9994.
 */
package my.com.elnefen.SSMobileSuperksEngine.internal;

import java.security.PrivateKey;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.StorageUtil;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.JvmStatic;
import my.com.elnefen.SSMobileSuperksEngine.common.internal.SuperksEngineManager;
import my.com.elnefen.SSMobilePosEngine.util.InvalidInitException;
import my.com.elnefen.SSMobilePosEngine.util.KeystoreResetException;
import my.com.elnefen.SSMobileUtilEngine.codec.Base64;
import my.com.elnefen.SSMobileUtilEngine.codec.HexUtil;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileUtilEngine.logging.Logger;
import my.com.elnefen.SSMobileUtilEngine.security.CryptoUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.junit.Assert;

public final class CoreKeyHandler {
   /**
    * Base64 text of the RSA-encrypted UDK, filled from shared preferences on first load and
    * cleared when the application key changes.
    */
   @Nullable
   private String encryptedUdk;
   @NotNull
   public static final CoreKeyHandler.Companion Companion = new CoreKeyHandler.Companion(null);
   /**
    * Volatile so the unlocked first check in Companion.getInstance sees an instance published by
    * another thread.
    */
   @Nullable
   private static volatile CoreKeyHandler instance;
   @Nullable
   private String applicationKey;
   @Nullable
   private String udk;
   /**
    * The DMK and session token are cached after their first read and are not cleared when the
    * application key changes.
    */
   @Nullable
   private String dmk;
   @Nullable
   private String sessionToken;

   public static final CoreKeyHandler getCurrentInstance() {
      return instance;
   }

   public static final void setInstance(CoreKeyHandler instance) {
      CoreKeyHandler.instance = instance;
   }

   /**
    * The comparison ignores case, so replacing "abc" with "ABC" keeps the cached UDK. The UDK
    * caches are dropped only when a non-null key is replaced by a different one.
    */
   public final void setApplicationKey(@Nullable String value) {
      String currentKey = this.applicationKey;
      if (currentKey != null && !StringsKt.equals(currentKey, value, true)) {
         Logger logger = SuperksEngineManager.getCoreLogger();
         if (logger != null && logger.isErrorEnabled()) {
            logger = SuperksEngineManager.getCoreLogger();
            if (logger != null) {
               logger.warning("CoreKeyHandler :: setApplicationKey to different value!! Keys might go wrong!");
            }
         }

         this.encryptedUdk = null;
         this.udk = null;
      }

      this.applicationKey = value;
   }

   @JvmStatic
   @NotNull
   public static final CoreKeyHandler getInstance() {
      return CoreKeyHandler.Companion.getInstance();
   }

   /**
    * Returns the cached hex UDK, or loads, caches and returns it. Returns null when the private
    * key is missing or when any other exception occurs, which is only logged.
    */
   private final String loadUdk() throws InvalidInitException, KeystoreResetException {
      if (StringFormatUtil.isEmptyString(this.udk)) {
         try {
            if (StringFormatUtil.isEmptyString(this.encryptedUdk)) {
               // If the preference holds nothing, its default is the hex of an XOR digest of the
               // application key with the two settings values.
               this.encryptedUdk = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_UDK", HexUtil.encodeToString(CryptoHelper.INSTANCE.buildXorDigest(this.applicationKey, SuperksSettings.PRIMARY_HEX_VALUE, SuperksSettings.SECONDARY_HEX_VALUE)));
            }

            if (!StringFormatUtil.isEmptyString(this.encryptedUdk)) {
               if (StringFormatUtil.isEmptyString(this.applicationKey)) {
                  throw new InvalidInitException();
               }

               // When the keystore is invalid and create reports success, decryption is not tried
               // and the reset is signalled instead. If create returns false, the method goes on
               // to fetch the private key.
               if (!StorageUtil.Keystore.isValid() && StorageUtil.Keystore.create(SuperksEngineManager.getAppContext())) {
                  throw new KeystoreResetException();
               }

               PrivateKey privateKey = StorageUtil.Keystore.getPrivateKey();
               if (privateKey != null) {
                  // Base64-decodes the stored text, decrypts it with the private key and caches
                  // the plaintext as hex.
                  this.udk = HexUtil.encodeToString(CryptoUtil.RSA.decrypt(privateKey, Base64.decode(this.encryptedUdk)));
                  return this.udk;
               }
            }
         } catch (InvalidInitException e) {
            // Both checked exceptions are rethrown so the generic catch below does not turn them
            // into a null result.
            throw e;
         } catch (KeystoreResetException e) {
            throw e;
         } catch (Exception e) {
            Logger logger = SuperksEngineManager.getCoreLogger();
            if (logger != null && logger.isErrorEnabled()) {
               logger = SuperksEngineManager.getCoreLogger();
               if (logger != null) {
                  logger.error("Error on getting udk! " + e.getMessage());
               }
            }
         }

         return null;
      } else {
         return this.udk;
      }
   }

   /**
    * Loads the UDK through the shared instance, not necessarily this object, and maps both load
    * failures to the same SSError 9994. A null UDK is returned as is.
    */
   private final String getUdkOrThrow() throws SSError {
      String udkValue;
      try {
         udkValue = Companion.getInstance().loadUdk();
      } catch (InvalidInitException e) {
         Logger logger = SuperksEngineManager.getCoreLogger();
         if (logger != null && logger.isDebugEnabled()) {
            logger = SuperksEngineManager.getCoreLogger();
            if (logger != null) {
               logger.debug("Check user data existence error : " + InvalidInitException.class.getSimpleName());
            }
         }

         throw new SSError("SSMobileSuperksEngineErrorDomain", SSErrorType.SSErrorTypeApplication, "9994", null, null, null, null);
      } catch (KeystoreResetException e) {
         Logger logger = SuperksEngineManager.getCoreLogger();
         if (logger != null && logger.isDebugEnabled()) {
            logger = SuperksEngineManager.getCoreLogger();
            if (logger != null) {
               logger.debug("Check user data existence error : " + KeystoreResetException.class.getSimpleName());
            }
         }

         throw new SSError("SSMobileSuperksEngineErrorDomain", SSErrorType.SSErrorTypeApplication, "9994", null, null, null, null);
      }

      return udkValue;
   }

   @Nullable
   public final String getDmk() throws SSError {
      if (StringFormatUtil.isEmptyString(this.dmk)) {
         // The UDK default is computed before the preference is read, so this can throw SSError
         // even when a DMK is already stored.
         this.dmk = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_DMK", this.getUdkOrThrow());
      }

      return this.dmk;
   }

   @Nullable
   public final String getSessionToken() throws SSError {
      if (StringFormatUtil.isEmptyString(this.sessionToken)) {
         this.sessionToken = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_SESSION_HANDLING", "KEY_SESSION_HANDLING_TOKEN", this.getUdkOrThrow());
      }

      return this.sessionToken;
   }

   public CoreKeyHandler() {
      // Constructing a second object while a shared instance is set fails with an AssertionError
      // from JUnit's Assert.
      Assert.assertTrue("Duplication of singleton instance", instance == null);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      @JvmStatic
      @NotNull
      public final CoreKeyHandler getInstance() {
         // The outer check skips the lock once an instance exists, and the inner check stops two
         // waiting threads from each constructing one.
         if (CoreKeyHandler.getCurrentInstance() == null) {
            synchronized (CoreKeyHandler.class) {
               if (CoreKeyHandler.getCurrentInstance() == null) {
                  CoreKeyHandler.setInstance(new CoreKeyHandler());
               }
            }
         }

         CoreKeyHandler current = CoreKeyHandler.getCurrentInstance();
         Intrinsics.checkNotNull(current);
         return current;
      }

      public final void clearInstance() {
         // The next getInstance then builds a fresh object with empty caches and no application
         // key.
         CoreKeyHandler.setInstance(null);
      }
   }
}
