package my.com.elnefen.SSMobilePoshMiniCore.internal;

public class HttpException extends RuntimeException {
  private final int code;
  private final String message;
  private final transient ApiResponse<?> response;

  public HttpException(ApiResponse<?> response) {
    // formatMessage reads response before any field is set, because super must be called first.
    // For example, code 404 with message "Not Found" gives "HTTP 404 Not Found".
    super(formatMessage(response));
    this.code = response.code();
    this.message = response.message();
    this.response = response;
  }

  private static String formatMessage(ApiResponse<?> response) {
    Checks.checkNotNull(response, "response == null");
    return "HTTP " + response.code() + " " + response.message();
  }

  /** HTTP status code. */
  public int code() {
    return code;
  }

  /** HTTP status message. */
  public String message() {
    return message;
  }

  /**
   * The full HTTP response. This may be null if the exception was serialized.
   */
  public ApiResponse<?> response() {
    return response;
  }
}
