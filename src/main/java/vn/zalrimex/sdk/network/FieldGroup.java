/*
 * Gson data holder for a JSON object with a "name" string and a "fields" string array; keys
 * missing from the JSON leave the matching field null.
 */
package vn.zalrimex.sdk.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FieldGroup {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("fields")
    @Expose
    private List<String> fields;

    public List<String> getFields() {
        return fields;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFields(List<String> fields) {
        this.fields = fields;
    }

    public String getName() {
        return name;
    }
}
