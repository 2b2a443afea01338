/*
 * Declares a cloneable, cancellable call that produces a retrofit Response<T>, either
 * synchronously through execute or asynchronously through enqueue, and exposes its okhttp Request.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import retrofit2.Response;
import retrofit2.Callback;
import java.io.IOException;

import okhttp3.Request;

public interface ApiCall<T> extends Cloneable {
    void cancel();

    ApiCall<T> clone();

    void enqueue(Callback<T> callback);

    Response<T> execute() throws IOException;

    boolean isCanceled();

    boolean isExecuted();

    Request request();
}
