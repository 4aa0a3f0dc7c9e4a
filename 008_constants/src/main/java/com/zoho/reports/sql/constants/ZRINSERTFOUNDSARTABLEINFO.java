/*
 * Holds an upsert into ZRSARRequestProcessedStatus that records INFOSTRING in DATAFOUNDTABLES for
 * a USER_ZUID and REQID, appending it after a separator when the row already exists.
 */
package com.zoho.reports.sql.constants;

public class ZRINSERTFOUNDSARTABLEINFO {
    public static final String QUERY_NAME = "ZRInsertFoundSARTableInfo";
    /**
     * This follows the same pattern as the METAFOUNDINFO upsert, but on DATAFOUNDTABLES. A null
     * column takes INFOSTRING alone, so writing 't1' and then 't2' with separator ';' leaves
     * 't1;t2', with no leading separator.
     */
    public static final String TEMPLATE_QUERY = "Insert into ZRSARRequestProcessedStatus(USER_ZUID,REQID,DATAFOUNDTABLES) values(${USER_ZUID},${REQID},${INFOSTRING:STRING}) on duplicate key update DATAFOUNDTABLES = concat(case when DATAFOUNDTABLES is null then '' else DATAFOUNDTABLES end,case when DATAFOUNDTABLES is null then '' else ${INFOSEPARATOR:STRING} end,${INFOSTRING:STRING})";
    public static final String DUMMY_QUERY = "Insert into ZRSARRequestProcessedStatus(USER_ZUID,REQID,DATAFOUNDTABLES) values(UNVALIDATED_USER_ZUID,UNVALIDATED_REQID,STRING_INFOSTRING) on duplicate key update DATAFOUNDTABLES = concat(case when DATAFOUNDTABLES is null then '' else DATAFOUNDTABLES end,case when DATAFOUNDTABLES is null then '' else STRING_INFOSEPARATOR end,STRING_INFOSTRING)";

    public static class ARGS {
    	/**
    	 * Both untyped keys appear as UNVALIDATED_ placeholders in DUMMY_QUERY, while STRING
    	 * arguments appear as STRING_ placeholders.
    	 */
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
