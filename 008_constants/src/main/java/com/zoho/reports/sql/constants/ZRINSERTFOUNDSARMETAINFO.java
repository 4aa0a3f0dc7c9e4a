/*
 * Holds an upsert into ZRSARRequestProcessedStatus that stores INFOSTRING in METAFOUNDINFO for a
 * USER_ZUID and REQID, or appends it to the text already there.
 */
package com.zoho.reports.sql.constants;

public class ZRINSERTFOUNDSARMETAINFO {
    public static final String QUERY_NAME = "ZRInsertFoundSARMetaInfo";
    /**
     * The CASE wrappers keep concat from returning null. An existing null with a new 'b' gives ''
     * + '' + 'b' = 'b', while an existing 'a' with separator ',' and 'b' gives 'a,b'. USER_ZUID
     * and REQID have no type suffix.
     */
    public static final String TEMPLATE_QUERY = "Insert into ZRSARRequestProcessedStatus(USER_ZUID,REQID,METAFOUNDINFO) values(${USER_ZUID},${REQID},${INFOSTRING:STRING}) on duplicate key update METAFOUNDINFO = concat(case when METAFOUNDINFO is null then '' else METAFOUNDINFO end,case when METAFOUNDINFO is null then '' else ${INFOSEPARATOR:STRING} end,${INFOSTRING:STRING})";
    public static final String DUMMY_QUERY = "Insert into ZRSARRequestProcessedStatus(USER_ZUID,REQID,METAFOUNDINFO) values(UNVALIDATED_USER_ZUID,UNVALIDATED_REQID,STRING_INFOSTRING) on duplicate key update METAFOUNDINFO = concat(case when METAFOUNDINFO is null then '' else METAFOUNDINFO end,case when METAFOUNDINFO is null then '' else STRING_INFOSEPARATOR end,STRING_INFOSTRING)";

    public static class ARGS {
    	public static final String USER_ZUID = "USER_ZUID";
    	public static final String USER_ZUID_TYPE = "NOT_DEFINED";
    	public static final String INFOSEPARATOR = "INFOSEPARATOR";
    	public static final String INFOSEPARATOR_TYPE = "STRING";
    	public static final String REQID = "REQID";
    	public static final String REQID_TYPE = "NOT_DEFINED";
    	public static final String INFOSTRING = "INFOSTRING";
    	public static final String INFOSTRING_TYPE = "STRING";
    }


}
