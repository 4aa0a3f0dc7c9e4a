/*
 * Holds the insert that adds a ZRSARRequest row from a SEARCHKEY string and an untyped
 * ONLYCHARSEARCH value, stamping REQUESTEDTIME in the database.
 */
package com.zoho.reports.sql.constants;

public class ZRINSERTINTOSARREQTABLE {
    public static final String QUERY_NAME = "ZRInsertIntoSARReqTable";
    /**
     * unix_timestamp(now()) gives whole seconds, so multiplying by 1000 gives milliseconds ending
     * in 000; for example, 5 seconds becomes 5000.
     */
    public static final String TEMPLATE_QUERY = "insert into ZRSARRequest(SEARCHKEY,ONLYCHARSEARCH,REQUESTEDTIME) values (${SEARCHKEY:STRING},${ONLYCHARSEARCH},unix_timestamp(now())*1000)";
    public static final String DUMMY_QUERY = "insert into ZRSARRequest(SEARCHKEY,ONLYCHARSEARCH,REQUESTEDTIME) values (STRING_SEARCHKEY,UNVALIDATED_ONLYCHARSEARCH,unix_timestamp(now())*1000)";

    public static class ARGS {
    	public static final String SEARCHKEY = "SEARCHKEY";
    	public static final String SEARCHKEY_TYPE = "STRING";
    	public static final String ONLYCHARSEARCH = "ONLYCHARSEARCH";
    	public static final String ONLYCHARSEARCH_TYPE = "NOT_DEFINED";
    }


}
