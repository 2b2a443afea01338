/*
 * Holds a form id and its list of FieldDAO entries. The list is null until set, and its order is
 * whatever the setter received.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao;

import java.util.List;

public class FormDAO {

    private List<FieldDAO> fieldList;

    private int formId;

    public List<FieldDAO> getFieldList() {
        return fieldList;
    }

    public int getFormId() {
        return formId;
    }

    public void setFieldList(List<FieldDAO> fieldList) {
        this.fieldList = fieldList;
    }

    public void setFormId(int formId) {
        this.formId = formId;
    }
}
