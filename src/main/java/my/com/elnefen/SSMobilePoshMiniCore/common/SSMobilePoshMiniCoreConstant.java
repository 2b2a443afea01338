package my.com.elnefen.SSMobilePoshMiniCore.common;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;


import org.jetbrains.annotations.NotNull;

/**
 * @description SSMobilePoshMiniCore Constants
 */
@Metadata(
   d1 = {"\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\b\u0016\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004"},
   d2 = {"Lmy/com/elnefen/SSMobilePoshMiniCore/common/SSMobilePoshMiniCoreConstant;", "", "()V", "Companion", "ssmobile-posh-mini-core_release"},
   k = 1,
   mv = {1, 8, 0},
   xi = 48
)
public class SSMobilePoshMiniCoreConstant {
  @NotNull
  public static final SSMobilePoshMiniCoreConstant.Companion Companion = new SSMobilePoshMiniCoreConstant.Companion((DefaultConstructorMarker)null);
  @NotNull
  public static final String SSMOBILEMINICORE_ERROR_CODE_SESSION_TIMEOUT_EXCEPTION = "2002";
  @NotNull
  public static final String SSMOBILEMINICORE_ERROR_CODE_UNRECOVERABLE_EXCEPTION = "1002";
  @NotNull
  public static final String SSMOBILEMINICORE_ERROR_CODE_INVALID_SESSION_EXCEPTION = "9999";
  @NotNull
  public static final String SSMOBILEMINICORE_ERROR_CODE_NETWORK_UNAVAILABLE_EXCEPTION = "1000";
  @NotNull
  public static final String SSMOBILEMINICORE_ERROR_CODE_SERVER_UNEXPECTED_EXCEPTION = "9996";
  @NotNull
  public static final String SSMOBILEMINICORE_ERROR_CODE_INVALID_APP_VERSION_EXCEPTION = "5020";
  @NotNull
  public static final String SSMOBILEMINICORE_ERROR_CODE_MOBILE_UNEXPECTED_EXCEPTION = "9994";
  @NotNull
  public static final String SSMOBILEMINICORE_ERROR_CODE_SESSION_NOT_MATCH_EXCEPTION = "20037";
  @NotNull
  public static final String SSMOBILEMINICORE_ERROR_CODE_DEVICE_ROOTED = "9990";
  @NotNull
  public static final String SSMOBILEMINICORE_ERROR_DOMAIN = "SSMobilePoshMiniCoreErrorDomain";

  @Metadata(
     d1 = {"\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\n\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\f\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\r\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u000e"},
     d2 = {"Lmy/com/elnefen/SSMobilePoshMiniCore/common/SSMobilePoshMiniCoreConstant$Companion;", "", "()V", "SSMOBILEMINICORE_ERROR_CODE_DEVICE_ROOTED", "", "SSMOBILEMINICORE_ERROR_CODE_INVALID_APP_VERSION_EXCEPTION", "SSMOBILEMINICORE_ERROR_CODE_INVALID_SESSION_EXCEPTION", "SSMOBILEMINICORE_ERROR_CODE_MOBILE_UNEXPECTED_EXCEPTION", "SSMOBILEMINICORE_ERROR_CODE_NETWORK_UNAVAILABLE_EXCEPTION", "SSMOBILEMINICORE_ERROR_CODE_SERVER_UNEXPECTED_EXCEPTION", "SSMOBILEMINICORE_ERROR_CODE_SESSION_NOT_MATCH_EXCEPTION", "SSMOBILEMINICORE_ERROR_CODE_SESSION_TIMEOUT_EXCEPTION", "SSMOBILEMINICORE_ERROR_CODE_UNRECOVERABLE_EXCEPTION", "SSMOBILEMINICORE_ERROR_DOMAIN", "ssmobile-posh-mini-core_release"},
     k = 1,
     mv = {1, 8, 0},
     xi = 48
  )
  public static final class Companion {
   public Companion(DefaultConstructorMarker marker) {
       this();
   }

   private Companion(){}
  }
}
