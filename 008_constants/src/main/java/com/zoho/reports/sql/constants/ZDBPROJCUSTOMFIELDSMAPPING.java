/*
 * Holds a named template that returns column IDs and field names from ProjectsColDetails for the
 * STATUS 1 columns of one parent view.
 */
package com.zoho.reports.sql.constants;

public class ZDBPROJCUSTOMFIELDSMAPPING
{

	public static final String QUERY_NAME = "ZDBProjCustomFieldsMapping";
	
	/**
	 * The columns are selected without an alias, so the result keys below are the bare names
	 * COLUMNID and FIELDNAME at indexes 0 and 1, and a view with no active mapped columns returns
	 * no rows.
	 */
	public static final String TEMPLATE_QUERY = "Select COLUMNID,FIELDNAME from ProjectsColDetails pcd inner join ZDBColumn zc on pcd.COLUMNID = zc.ID where zc.STATUS = 1 and zc.PARENTVIEWID = ${OBJID:LONG}";
	
	public static final String DUMMY_QUERY = "Select COLUMNID,FIELDNAME from ProjectsColDetails pcd inner join ZDBColumn zc on pcd.COLUMNID = zc.ID where zc.STATUS = 1 and zc.PARENTVIEWID = 1";
	
	
public static class ARGS
{	
	public static final String OBJID = "OBJID";
	public static final String OBJID_TYPE = "LONG";
}
	
	public static final int COLUMNID = 0;

	public static final String COLUMNID_KEY = "COLUMNID";
	public static final int FIELDNAME = 1;

	public static final String FIELDNAME_KEY = "FIELDNAME";

}
