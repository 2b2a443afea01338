package my.com.elnefen.SSMobilePoshMiniCore.internal;

import java.util.Objects;
import retrofit2.Response;
public class HttpException extends RuntimeException {
  private final int code;
  private final String message;
  private final transient Response<?> response;

  public HttpException(Response<?> response) {
    // formatMessage reads response before any field is set, because super must be called first.
    // For example, code 404 with message "Not Found" gives "HTTP 404 Not Found".
    super(formatMessage(response));
    this.code = response.code();
    this.message = response.message();
    this.response = response;
  }

  private static String formatMessage(Response<?> response) {
    Objects.requireNonNull(response, "response == null");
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
  public Response<?> response() {
    return response;
  }
}
