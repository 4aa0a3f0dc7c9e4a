/*
 * Holds a MySQL insert-or-update for one table's batch row in ZRUserTableSeqIDGeneration, a sample
 * copy, and its three LONG placeholders.
 */
package com.zoho.reports.sql.constants;

public class ZDBINSERTZRUSERTABLESEQIDONDUPLICATE {

	public static final String QUERY_NAME = "ZDBInsertZRUserTableSeqIDOnDuplicate";

	/**
	 * On both paths the stored BATCHNUMBER is the BATCHNUMBER argument plus one, so an argument of
	 * 4 writes 5. BATCHSIZE is set only on first insert, and LASTMODIFIEDTIME is the server's
	 * epoch seconds times 1000.
	 */
	public static final String TEMPLATE_QUERY = "Insert into ZRUserTableSeqIDGeneration(TABLE_ID, BATCHNUMBER, BATCHSIZE, LASTMODIFIEDTIME) Values(${TABLE_ID:LONG},${BATCHNUMBER:LONG}+1,${BATCHSIZE:LONG},unix_timestamp(now())*1000) ON DUPLICATE KEY UPDATE BATCHNUMBER=${BATCHNUMBER:LONG}+1,LASTMODIFIEDTIME=unix_timestamp(now())*1000";

	public static final String DUMMY_QUERY = "Insert into ZRUserTableSeqIDGeneration(TABLE_ID, BATCHNUMBER, BATCHSIZE, LASTMODIFIEDTIME) Values(1,1+1,1,unix_timestamp(now())*1000) ON DUPLICATE KEY UPDATE BATCHNUMBER=1+1,LASTMODIFIEDTIME=unix_timestamp(now())*1000";

	public static class ARGS{
		public static final String BATCHSIZE = "BATCHSIZE";
		public static final String BATCHSIZE_TYPE = "LONG";
		public static final String BATCHNUMBER = "BATCHNUMBER";
		public static final String BATCHNUMBER_TYPE = "LONG";
		public static final String TABLE_ID = "TABLE_ID";
		public static final String TABLE_ID_TYPE = "LONG";
	}
}
