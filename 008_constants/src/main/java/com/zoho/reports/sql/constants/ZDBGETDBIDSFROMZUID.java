/*
 * Holds the template that lists the IDs of every database owned by a ZUID with STATUS 1, with its
 * argument name and type and the position and key of the ID column.
 */
package com.zoho.reports.sql.constants;

 public class ZDBGETDBIDSFROMZUID
{
	public static final String QUERY_NAME = "ZDBGetDBIDsFromZUID";
	public static final String TEMPLATE_QUERY = "select ID from ZDBDatabase where OWNER_ZUID = ${ZUID:LONG} and STATUS = 1";
	public static final String DUMMY_QUERY = "select ID from ZDBDatabase where OWNER_ZUID = 1 and STATUS = 1";
	public static class ARGS
			{
			public static final String ZUID = "ZUID";
			public static final String ZUID_TYPE = "LONG";
			}
	/**
	 * Zero is the only column index, since ID is the sole selected column.
	 */
	public static final int ID=0;
 	public static final String ID_KEY="ID";

}
