/*
 * Holds a query that returns the distinct column ids of one parent view that have subtype 9 and
 * status 1.
 */
package com.zoho.reports.sql.constants;

public class GETALLCOLIDSTYPEDATEFROMOBJID {
	public static final String QUERY_NAME = "GetAllColIdstypeDateFromObjid";
	/**
	 * A lowercased DISP_FORMULA beginning with tabledatamodifiedtime( is excluded, while a null
	 * formula is kept through an explicit IS NULL, because NOT LIKE on null is not true.
	 */
	public static final String TEMPLATE_QUERY = "select distinct(id) from ZDBColumn where parentviewid = ${OBJID:LONG}  and subtype = 9 and status = 1 and (DISP_FORMULA is null  or lower(DISP_FORMULA) NOT LIKE 'tabledatamodifiedtime(%')";
	public static final String DUMMY_QUERY = "select distinct(id) from ZDBColumn where parentviewid = 1  and subtype = 9 and status = 1 and (DISP_FORMULA is null  or lower(DISP_FORMULA) NOT LIKE 'tabledatamodifiedtime(%')";
	public static final int id =  0;
	public static final String id_KEY =  "id";
	public static class ARGS {
	public static final String OBJID ="OBJID";
	public static final String OBJID_TYPE ="LONG";
	}
}
