/*
 * Holds three lists of ParameterDAO entries for app content: contact-us entries, supported
 * third-party services and visit-us entries. Each list is stored and returned as the same
 * reference, and it reads as null until its setter is called.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao;

import java.util.List;

public class AppContentConfigDAO {

    private List<ParameterDAO> contactUsList;

    private List<ParameterDAO> supported3rdPartyServiceList;

    private List<ParameterDAO> visitUsList;

    public List<ParameterDAO> getContactUsList() {
        return contactUsList;
    }

    public List<ParameterDAO> getSupported3rdPartyServiceList() {
        return supported3rdPartyServiceList;
    }

    public List<ParameterDAO> getVisitUsList() {
        return visitUsList;
    }

    public void setContactUsList(List<ParameterDAO> contactUsList) {
        this.contactUsList = contactUsList;
    }

    public void setSupported3rdPartyServiceList(List<ParameterDAO> supported3rdPartyServiceList) {
        this.supported3rdPartyServiceList = supported3rdPartyServiceList;
    }

    public void setVisitUsList(List<ParameterDAO> visitUsList) {
        this.visitUsList = visitUsList;
    }
}
