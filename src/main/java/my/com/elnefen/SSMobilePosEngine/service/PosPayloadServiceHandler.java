/*
 * Final class with no state whose one instance method takes any Object and returns a String.
 */
package my.com.elnefen.SSMobilePosEngine.service;

public final class PosPayloadServiceHandler {

    public String serialiseObjectToJson(Object object) {
        return "";
    }
}
