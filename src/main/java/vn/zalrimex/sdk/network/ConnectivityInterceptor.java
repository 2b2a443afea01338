/*
 * OkHttp interceptor that stops a request before it is sent when NetworkUtils.isNetworkAvailable
 * reports false for the stored Context, and otherwise passes it on unchanged.
 */
package vn.zalrimex.sdk.network;

import android.content.Context;

import java.io.IOException;

import my.com.elnefen.SSMobilePoshMiniCore.internal.NetworkUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import vn.zalrimex.sdk.R;

public class ConnectivityInterceptor implements Interceptor {
    private Context context;

    public ConnectivityInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        if (!NetworkUtils.isNetworkAvailable(context)) {
            throw new NoInternetException();
        }

        Request request = chain.request();
        return chain.proceed(request);
    }

    /**
     * As an IOException it reaches OkHttp and Retrofit callers as an ordinary I/O failure; its
     * message is looked up from resources on each getMessage call.
     */
    public class NoInternetException extends IOException {
        @Override
        public String getMessage () {
            return context.getResources().getString(R.string.no_internet_connection);
        }
    }

}
