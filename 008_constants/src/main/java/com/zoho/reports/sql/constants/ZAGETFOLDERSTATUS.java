/*
 * Holds a query that reads FOLDERSTATUS for one FOLDERID from ZDBFolder, with its sample
 * rendering, the result position 0, and the single LONG argument.
 */
package com.zoho.reports.sql.constants;

/**
 * ARGS:<br/>
 * FOLDERID:LONG
 */
public class ZAGETFOLDERSTATUS {
    public static final String QUERY_NAME = "ZAGetFolderStatus";
    /**
     * An ID with no matching row returns an empty result rather than a NULL status.
     */
    public static final String TEMPLATE_QUERY = "select FOLDERSTATUS from ZDBFolder where FOLDERID=${FOLDERID:LONG}";
    public static final String DUMMY_QUERY = "select FOLDERSTATUS from ZDBFolder where FOLDERID=1";

    public static final String FOLDERSTATUS_KEY = "FOLDERSTATUS";
    public static final int FOLDERSTATUS = 0;

    public static class ARGS {
        public static final String FOLDERID = "FOLDERID";
        public static final String FOLDERID_TYPE = "LONG";
    }
}
