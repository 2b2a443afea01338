package posh.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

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

    /** An amount field as money (two decimals), or null when absent or not a number. */
    static BigDecimal amount(JsonObject parent, String name) {
        String value = str(parent, name);
        if (value == null) {
            return null;
        }
        try {
            return new BigDecimal(value.replace(",", "").trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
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
