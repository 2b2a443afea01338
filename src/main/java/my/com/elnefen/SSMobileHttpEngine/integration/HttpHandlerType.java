package my.com.elnefen.SSMobileHttpEngine.integration;

/**
 * Which transport HttpHandler.init builds: HttpURLConnection by default, or OkHttp.
 */
public enum HttpHandlerType {
    HttpHandlerTypeDefault,
    HttpHandlerTypeOKHttp
}
