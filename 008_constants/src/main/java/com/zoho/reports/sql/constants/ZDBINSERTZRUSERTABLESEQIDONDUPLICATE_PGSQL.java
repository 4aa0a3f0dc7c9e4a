/*
 * PostgreSQL form of the batch-number upsert, with the same three LONG placeholders and the same
 * stored result as the MySQL form.
 */
package com.zoho.reports.sql.constants;

public class ZDBINSERTZRUSERTABLESEQIDONDUPLICATE_PGSQL {

	public static final String QUERY_NAME = "ZDBInsertZRUserTableSeqIDOnDuplicate_pgsql";

	/**
	 * ON CONFLICT needs a unique constraint or index on TABLE_ID. extract(epoch from now())*1000
	 * gives milliseconds since the epoch. An existing row keeps its BATCHSIZE and takes the
	 * BATCHNUMBER argument plus one, so an argument of 9 writes 10.
	 */
	public static final String TEMPLATE_QUERY = "Insert into ZRUserTableSeqIDGeneration(TABLE_ID, BATCHNUMBER, BATCHSIZE, LASTMODIFIEDTIME) Values(${TABLE_ID:LONG},${BATCHNUMBER:LONG}+1,${BATCHSIZE:LONG},extract(epoch from now())*1000) ON CONFLICT (TABLE_ID) DO UPDATE SET BATCHNUMBER=${BATCHNUMBER:LONG}+1,LASTMODIFIEDTIME=extract(epoch from now())*1000";

	public static final String DUMMY_QUERY = "Insert into ZRUserTableSeqIDGeneration(TABLE_ID, BATCHNUMBER, BATCHSIZE, LASTMODIFIEDTIME) Values(1,1+1,1,extract(epoch from now())*1000) ON CONFLICT (TABLE_ID) DO UPDATE SET BATCHNUMBER=1+1,LASTMODIFIEDTIME=extract(epoch from now())*1000";

	public static class ARGS{
		public static final String BATCHSIZE = "BATCHSIZE";
		public static final String BATCHSIZE_TYPE = "LONG";
		public static final String BATCHNUMBER = "BATCHNUMBER";
		public static final String BATCHNUMBER_TYPE = "LONG";
		public static final String TABLE_ID = "TABLE_ID";
		public static final String TABLE_ID_TYPE = "LONG";
	}
}
