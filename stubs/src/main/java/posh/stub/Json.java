// The replacement of the app's server (stubs/), not the real service: see StubServer.
package posh.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

/**
 * Part of the replacement of the app's server: small helpers to read and build the client's DAO
 * JSON (field names as the client's DAO classes declare them).
 */
final class Json {

    private Json() {
    }

    static JsonObject obj(JsonObject parent, String name) {
        JsonElement element = parent == null ? null : parent.get(name);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    static JsonArray arr(JsonObject parent, String name) {
        JsonElement element = parent == null ? null : parent.get(name);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : null;
    }

    static String str(JsonObject parent, String name) {
        JsonElement element = parent == null ? null : parent.get(name);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        String value = element.isJsonPrimitive() ? element.getAsString() : element.toString();
        return value.isEmpty() ? null : value;
    }

    static int integer(JsonObject parent, String name, int fallback) {
        String value = str(parent, name);
        try {
            return value == null ? fallback : new BigDecimal(value).intValue();
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static boolean bool(JsonObject parent, String name) {
        String value = str(parent, name);
        return value != null && Boolean.parseBoolean(value);
    }

    /**
     * An amount field in minor units (the client sends and shows whole numbers of cents, as
     * "1050" for 10.50), or -1 when it is absent or not a whole number.
     */
    static long amount(JsonObject parent, String name) {
        String value = str(parent, name);
        if (value == null) {
            return -1;
        }
        try {
            return new BigDecimal(value.trim()).longValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            return -1;
        }
    }

    static JsonObject model(String modelType) {
        JsonObject model = new JsonObject();
        model.addProperty("modelType", modelType);
        return model;
    }

    static JsonObject error(String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        return error;
    }

    static JsonObject status(int code, String message) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("message", message);
        return status;
    }

    static JsonObject param(int id, String name, String value) {
        JsonObject param = new JsonObject();
        param.addProperty("paramId", id);
        param.addProperty("paramName", name);
        param.addProperty("paramValue", value);
        return param;
    }

    static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
