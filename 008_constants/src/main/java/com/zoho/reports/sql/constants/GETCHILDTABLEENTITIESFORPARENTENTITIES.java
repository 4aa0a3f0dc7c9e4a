/*
 * Holds a generic query whose table and column names are themselves arguments. It returns the
 * distinct values of IDCOL from TABLE for rows whose PARENTIDCOL is in the ENTITIES list. The
 * three STRING tokens are written into the SQL as bare identifiers, not quoted literals.
 */
package com.zoho.reports.sql.constants;

public class GETCHILDTABLEENTITIESFORPARENTENTITIES {

	public static final String QUERY_NAME  = "GetChildTableEntitiesForParentEntities";
	public static final String TEMPLATE_QUERY  = "SELECT distinct(${IDCOL:STRING}) FROM ${TABLE:STRING} WHERE ${PARENTIDCOL:STRING} in (${ENTITIES:OBJECT_ARRAY})";
	public static final String DUMMY_QUERY = "SELECT distinct(STRING_IDCOL) FROM STRING_TABLE WHERE STRING_PARENTIDCOL in (\"1\",\"2\",\"3\")";

	/**
	 * Named after the way the IDCOL token is written out in DUMMY_QUERY, because the real column
	 * name is known only when the call is made.
	 */
	public static final int   STRING_IDCOL = 0; 
	public static final String STRING_IDCOL_KEY  = "STRING_IDCOL";

public static class ARGS {
	public static final String TABLE = "TABLE";
	public static final String TABLE_TYPE = "STRING";
	public static final String PARENTIDCOL = "PARENTIDCOL";
	public static final String PARENTIDCOL_TYPE = "STRING";
	public static final String IDCOL = "IDCOL";
	public static final String IDCOL_TYPE = "STRING";
	/**
	 * OBJECT_ARRAY items are written quoted and comma-separated, as "1","2","3" in DUMMY_QUERY.
	 */
	public static final String ENTITIES = "ENTITIES";
	public static final String ENTITIES_TYPE = "OBJECT_ARRAY";
}
}
