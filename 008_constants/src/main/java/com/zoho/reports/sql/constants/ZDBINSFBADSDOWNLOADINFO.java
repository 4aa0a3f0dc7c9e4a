/*
 * Holds a multi-row insert into ZRFBAdsDownloadInfo whose VALUES list comes wholly from the
 * DOWNLOADINFO two-dimensional array, with a sample copy showing two rows.
 */
package com.zoho.reports.sql.constants;

public class ZDBINSFBADSDOWNLOADINFO {

	public static final String QUERY_NAME = "ZDBInsFBAdsDownloadInfo";

	public static final String TEMPLATE_QUERY = "insert into ZRFBAdsDownloadInfo (CONNMODINFOID,REPORTRUNID,STATUS) values ${DOWNLOADINFO:OBJECT_2D_ARRAY}";

	public static final String DUMMY_QUERY = "insert into ZRFBAdsDownloadInfo (CONNMODINFOID,REPORTRUNID,STATUS) values (1,'one'),(2,'two')";

	public static class ARGS{
		public static final String DOWNLOADINFO = "DOWNLOADINFO";
		public static final String DOWNLOADINFO_TYPE = "OBJECT_2D_ARRAY";
	}
}
