/*
 * Gson data holder that pairs a list of organization names with a list of OrganizationField
 * entries, each of which has a name and a list of sub-field strings.
 */
package vn.zalrimex.sdk.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrganizationGroup {

    @SerializedName("fields")
    @Expose
    private List<OrganizationField> fields;
    @SerializedName("organizations")
    @Expose
    private List<String> organizations;

    public List<OrganizationField> getFields() {
        return fields;
    }

    public List<String> getOrganizations() {
        return organizations;
    }

    public void setFields(List<OrganizationField> fields) {
        this.fields = fields;
    }

    public void setOrganizations(List<String> organizations) {
        this.organizations = organizations;
    }

    /**
     * Static nested, so instances need no enclosing OrganizationGroup; subFields is read from the
     * JSON key sub_fields.
     */
    public static class OrganizationField {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("sub_fields")
        @Expose
        private List<String> subFields;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSubFields(List<String> subFields) {
            this.subFields = subFields;
        }

        public List<String> getSubFields() {
            return subFields;
        }
    }

}
