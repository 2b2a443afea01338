/*
 * Describes one form field by its id, a visibility type id and an optional validation regex. The
 * two-argument constructor leaves the regex null, and the three-argument one sets it. No
 * no-argument constructor exists, so any code that creates one must pass at least the two ids.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao;

public class FieldDAO {

    private int fieldId;
    private int fieldVisibilityTypeId;
    /**
     * Kept as a plain string. Nothing here compiles it or tests a value against it.
     */
    private String fieldValidationRegex;

    public FieldDAO(int fieldId, int fieldVisibilityTypeId) {
        this.fieldId = fieldId;
        this.fieldVisibilityTypeId = fieldVisibilityTypeId;
    }

    public FieldDAO(int fieldId, int fieldVisibilityTypeId, String fieldValidationRegex) {
        this.fieldId = fieldId;
        this.fieldVisibilityTypeId = fieldVisibilityTypeId;
        this.fieldValidationRegex = fieldValidationRegex;
    }

    public int getFieldId() {
        return fieldId;
    }

    public String getFieldValidationRegex() {
        return fieldValidationRegex;
    }

    public int getFieldVisibilityTypeId() {
        return fieldVisibilityTypeId;
    }

    public void setFieldId(int fieldId) {
        this.fieldId = fieldId;
    }

    public void setFieldValidationRegex(String fieldValidationRegex) {
        this.fieldValidationRegex = fieldValidationRegex;
    }

    public void setFieldVisibilityTypeId(int fieldVisibilityTypeId) {
        this.fieldVisibilityTypeId = fieldVisibilityTypeId;
    }
}
