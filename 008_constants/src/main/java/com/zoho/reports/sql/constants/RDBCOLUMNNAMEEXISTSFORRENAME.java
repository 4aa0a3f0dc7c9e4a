/*
 * Looks for a name clash before renaming a column. It returns COLUMN_NAME for ColumnDetails rows
 * of the given TABLEID whose name equals COLUMNNAME, so an empty result means no such column
 * exists.
 */
package com.zoho.reports.sql.constants;

public class RDBCOLUMNNAMEEXISTSFORRENAME {	

public static class ARGS {
	public static final String TABLEID = "TABLEID";
	public static final String TABLEID_TYPE = "LONG";
	public static final String COLUMNNAME = "COLUMNNAME";
	public static final String COLUMNNAME_TYPE = "STRING";
}

public static final String QUERY_NAME = "RDBColumnNameExistsForRename";
/**
 * Only columns whose ZDBColumn STATUS is 1 count. The STRING value is placed between the
 * template's own single quotes, so the dummy reads 'STRING_COLUMNNAME'.
 */
public static final String TEMPLATE_QUERY = "select cd.COLUMN_NAME from  ColumnDetails cd inner join ZDBColumn zc on zc.ID = cd.COLUMN_ID where cd.TABLE_ID = ${TABLEID:LONG} and cd.COLUMN_NAME = '${COLUMNNAME:STRING}' and zc.STATUS = 1";
public static final String DUMMY_QUERY = "select cd.COLUMN_NAME from  ColumnDetails cd inner join ZDBColumn zc on zc.ID = cd.COLUMN_ID where cd.TABLE_ID = 1 and cd.COLUMN_NAME = 'STRING_COLUMNNAME' and zc.STATUS = 1";


public static final int cd_COLUMN_NAME = 0; 
public static final String cd_COLUMN_NAME_KEY = "cd_COLUMN_NAME"; 

}
