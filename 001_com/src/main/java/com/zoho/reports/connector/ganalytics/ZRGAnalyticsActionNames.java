/*
 * Names of Google Analytics connector actions. Each constant's value is spelled the same as its
 * name, so a request's action parameter can be compared with them directly.
 */
package com.zoho.reports.connector.ganalytics;

public interface ZRGAnalyticsActionNames {

    String REVOKETOKEN = "REVOKETOKEN";
    String GETPROFILES = "GETPROFILES";
    String GANALSHOWDEMODLG = "GANALSHOWDEMODLG";
    String GANALCHANGESETUP = "GANALCHANGESETUP";
    String CREATEDB = "CREATEDB";
    String SHOWEDITTABLES = "SHOWEDITTABLES";

    String SHOWSCHPROFILES = "SHOWSCHPROFILES";
    String REVOKETOKANDSTOPSCH = "REVOKETOKANDSTOPSCH";
    String GANALDBREINIT = "GANALDBREINIT";

}
