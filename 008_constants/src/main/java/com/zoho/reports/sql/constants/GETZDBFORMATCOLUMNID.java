/*
 * Holds a named SQL template that returns the COLUMNID from ZDBFormat equal to the given COLID. An
 * empty result means no ZDBFormat row exists for that column.
 */
package com.zoho.reports.sql.constants;

public class GETZDBFORMATCOLUMNID {
	public static final String QUERY_NAME = "GetZDBFormatColumnId";
	public static final String TEMPLATE_QUERY = "select zfc.COLUMNID from ZDBFormat zfc where zfc.COLUMNID = ${COLID:LONG}";
	public static final String DUMMY_QUERY = "select zfc.COLUMNID from ZDBFormat zfc where zfc.COLUMNID = 1";
	public static final int zfc_COLUMNID = 0;
	public static final String zfc_COLUMNID_KEY = "zfc_COLUMNID";
	
	public static class ARGS{
		public static final String COLID = "COLID";
		public static final String COLID_TYPE = "LONG";
		
		}
}
