/*
 * Holds a query that returns the folder ID and folder status for each folder linked to a given
 * view through ZDBFolderView. It also keeps a sample rendering, the two result positions, and the
 * single LONG argument.
 */
package com.zoho.reports.sql.constants;

/**
 * ARGS:<br/>
 * VIEWID:LONG
 */
public class ZAGETFOLDERIDANDSTATUS {
    public static final String QUERY_NAME = "ZAGetFolderIdAndStatus";
    /**
     * The inner join returns no rows for a view that has no link to a folder, and one row for each
     * linked folder.
     */
    public static final String TEMPLATE_QUERY = "select zf.FOLDERID,zf.FOLDERSTATUS from ZDBFolder zf inner join ZDBFolderView zfv on zf.FOLDERID=zfv.FOLDERID where zfv.VIEWID=${VIEWID:LONG}";
    public static final String DUMMY_QUERY = "select zf.FOLDERID,zf.FOLDERSTATUS from ZDBFolder zf inner join ZDBFolderView zfv on zf.FOLDERID=zfv.FOLDERID where zfv.VIEWID=1";

    /**
     * Keys prefix each column with its table alias. Indexes follow the select order FOLDERID,
     * FOLDERSTATUS.
     */
    public static final String zf_FOLDERID_KEY = "zf_FOLDERID";
    public static final int zf_FOLDERID = 0;
    public static final String zf_FOLDERSTATUS_KEY = "zf_FOLDERSTATUS";
    public static final int zf_FOLDERSTATUS = 1;

    public static class ARGS {
        public static final String VIEWID = "VIEWID";
        public static final String VIEWID_TYPE = "LONG";
    }
}
