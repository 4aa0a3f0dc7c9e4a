/*
 * Reads OBJID and FILETYPE from ZDBImportProps for one OBJID given as a LONG. The object ID is
 * both the filter and the first returned column, at position 0, with FILETYPE at position 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETFILETYPEFORIFMACHECK {
    public static class ARGS {
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
    }
    public static final String QUERY_NAME = "ZDBGetFileTypeForIFMAcheck";
    public static final String TEMPLATE_QUERY = "select OBJID,FILETYPE from ZDBImportProps where OBJID=${OBJID:LONG}";
    public static final String DUMMY_QUERY = "select OBJID,FILETYPE from ZDBImportProps where OBJID=1";
    public static final int OBJID = 0;
    public static final String OBJID_KEY = "OBJID";
    public static final int FILETYPE = 1;
    public static final String FILETYPE_KEY = "FILETYPE";
}
