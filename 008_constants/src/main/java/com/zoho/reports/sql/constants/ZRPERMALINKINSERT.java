/*
 * Inserts several rows into ZRPermalink(OBJID) at once. The VALUES list is the OBJECT_2D_ARRAY
 * ZRPL, and each inner array becomes one parenthesised row, as the sample shows.
 */
package com.zoho.reports.sql.constants;

public class ZRPERMALINKINSERT {
	public static final String QUERY_NAME = "ZRPermalinkInsert";
	public static final String TEMPLATE_QUERY = "insert into ZRPermalink(OBJID) values ${ZRPL:OBJECT_2D_ARRAY}";

	public static final String DUMMY_QUERY = "insert into ZRPermalink(OBJID) values (1,'one'),(2,'two')";
	public static class ARGS {
		public static final String ZRPL = "ZRPL";
		public static final String ZRPL_TYPE = "OBJECT_2D_ARRAY";
	}
}
