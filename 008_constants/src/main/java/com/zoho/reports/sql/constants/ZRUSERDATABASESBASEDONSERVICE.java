/*
 * Counts the ZDBDatabase rows owned by one OWNER_ZUID whose CREATEDBYSERVICE is in a supplied
 * list. count(1) yields a row holding 0, not an empty result, when nothing matches.
 */
package com.zoho.reports.sql.constants;

public class ZRUSERDATABASESBASEDONSERVICE{
	public static final String QUERY_NAME="ZRUserDatabasesBasedOnService";
	public static final String TEMPLATE_QUERY="select count(1) from ZDBDatabase d where d.OWNER_ZUID= ${OWNER_ZUID:LONG} and d.CREATEDBYSERVICE in (${CREATEDBYSERVICE:OBJECT_ARRAY})";
	/**
	 * Shows the OBJECT_ARRAY placeholder expanded to a comma-separated list of quoted values.
	 */
	public static final String DUMMY_QUERY="select count(1) from ZDBDatabase d where d.OWNER_ZUID= 1 and d.CREATEDBYSERVICE in (\"1\",\"2\",\"3\")";
	/**
	 * Index 0 is the only select-list column, and count_1_KEY gives it by name.
	 */
	public static final int count_1=0;
	public static final String count_1_KEY="count_1";
	public static class ARGS{
		public static final String CREATEDBYSERVICE="CREATEDBYSERVICE";
		public static final String CREATEDBYSERVICE_TYPE="OBJECT_ARRAY";
		public static final String OWNER_ZUID="OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE="LONG";
	}
}
