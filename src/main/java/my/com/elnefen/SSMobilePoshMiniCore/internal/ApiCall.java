package my.com.elnefen.SSMobilePoshMiniCore.internal;

import java.io.IOException;

import okhttp3.Request;

/**
 * execute blocks and may throw IOException; enqueue reports through a callback instead.
 */
public interface ApiCall<T> extends Cloneable {
    void cancel();

    ApiCall<T> clone();

    void enqueue(ApiCallback<T> callback);

    ApiResponse<T> execute() throws IOException;

    boolean isCanceled();

    boolean isExecuted();

    Request request();
}
