/*
 * Holds a named query that takes a list of numeric column IDs and finds the report functions on
 * those columns. For each, it returns the report's display name, the column's display name and the
 * report object ID. The ARGS pair gives the name and type of the one placeholder, and the int and
 * _KEY constants locate each result column.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETREPORTREFDETAILS {
	public static final String QUERY_NAME = "ZDBGetReportRefDetails";
	/**
	 * Two select branches share the joins from ZDBReportFunction through ZDBReportView and ZDBView
	 * to ZDBDBObject. The first takes the column name from ColumnDetails and the second from
	 * ZDBFormulaColumn with STATUS=1. Both filter on the COLIDS list and on object STATUS = 1.
	 */
	public static final String TEMPLATE_QUERY = "select dbobj.DISPLAYNAME, cd.DISPLAY_NAME, dbobj.ID from ZDBReportFunction rf left join ZDBReportView rv on rf.REPORTID = rv.ID left join ZDBView zdbv on rv.ID = zdbv.ID left join ZDBDBObject dbobj on zdbv.ID = dbobj.ID inner join ColumnDetails cd on rf.COLUMNID = cd.COLUMN_ID where rf.COLUMNID in (${COLIDS:NUMBER_ARRAY}) and dbobj.STATUS = 1"+
            " unionselect dbobj.DISPLAYNAME, zfc.COLUMNNAME, dbobj.ID from ZDBReportFunction rf left join ZDBReportView rv on rf.REPORTID = rv.ID left join ZDBView zdbv on rv.ID = zdbv.ID left join ZDBDBObject dbobj on zdbv.ID = dbobj.ID inner join ZDBFormulaColumn zfc on rf.COLUMNID = zfc.ID where rf.COLUMNID in (${COLIDS:NUMBER_ARRAY}) and dbobj.STATUS = 1 and zfc.STATUS=1";
	public static final String DUMMY_QUERY = "select dbobj.DISPLAYNAME, cd.DISPLAY_NAME, dbobj.ID from ZDBReportFunction rf left join ZDBReportView rv on rf.REPORTID = rv.ID left join ZDBView zdbv on rv.ID = zdbv.ID left join ZDBDBObject dbobj on zdbv.ID = dbobj.ID inner join ColumnDetails cd on rf.COLUMNID = cd.COLUMN_ID where rf.COLUMNID in (1,2,3) and dbobj.STATUS = 1"+
            " unionselect dbobj.DISPLAYNAME, zfc.COLUMNNAME, dbobj.ID from ZDBReportFunction rf left join ZDBReportView rv on rf.REPORTID = rv.ID left join ZDBView zdbv on rv.ID = zdbv.ID left join ZDBDBObject dbobj on zdbv.ID = dbobj.ID inner join ZDBFormulaColumn zfc on rf.COLUMNID = zfc.ID where rf.COLUMNID in (1,2,3) and dbobj.STATUS = 1 and zfc.STATUS=1";
	
	public static class ARGS{
		public static final String COLIDS = "COLIDS";
		public static final String COLIDS_TYPE = "NUMBER_ARRAY";
	}
	/**
	 * The indexes follow the select order of both branches: 0 is the report name, 1 the column
	 * name and 2 the object ID.
	 */
	public static final int dbobj_DISPLAYNAME = 0;

	public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME"; 
	public static final int cd_DISPLAY_NAME = 1;

	public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME"; 
	public static final int dbobj_ID = 2;

	public static final String dbobj_ID_KEY = "dbobj_ID"; 
	
}
