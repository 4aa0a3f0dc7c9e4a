/*
 * Names a template that returns facts about one column id: data type, size, subtype, table and
 * column names, table id, the parent object TYPE, lookup info, geo role and the ISPIICOL flag.
 */
package com.zoho.reports.sql.constants;

public class ZDBCOLDATATYPEINFO {

	public static final String QUERY_NAME = "ZDBColDataTypeInfo";

	/**
	 * ColumnDetails joins ZDBColumn on the column id, TableDetails on the table id, and
	 * ZDBDBObject on the column's PARENTVIEWID, so dbobj.TYPE comes from that parent object. All
	 * the joins are inner, so a column missing any link returns no row.
	 */
	public static final String TEMPLATE_QUERY = "select data_type,max_size,subtype,table_name, column_name,cd.TABLE_ID,dbobj.TYPE,LOOKUPINFO,georole,zdc.ISPIICOL from ColumnDetails cd inner join ZDBColumn zdc on zdc.ID= cd.COLUMN_ID inner join TableDetails td on td.TABLE_ID=cd.TABLE_ID inner join ZDBDBObject dbobj on dbobj.ID =zdc.PARENTVIEWID  where cd.COLUMN_ID = ${COLID:LONG}";

	public static final String DUMMY_QUERY = "select data_type,max_size,subtype,table_name, column_name,cd.TABLE_ID,dbobj.TYPE,LOOKUPINFO,georole,zdc.ISPIICOL from ColumnDetails cd inner join ZDBColumn zdc on zdc.ID= cd.COLUMN_ID inner join TableDetails td on td.TABLE_ID=cd.TABLE_ID inner join ZDBDBObject dbobj on dbobj.ID =zdc.PARENTVIEWID  where cd.COLUMN_ID = 1";

	public static class ARGS {
		public static final String COLID = "COLID";
		public static final String COLID_TYPE = "LONG";
	}
	
	/**
	 * Indices follow the select order from 0 to 9. Unqualified columns keep their bare names as
	 * keys, while qualified ones get an alias prefix, such as cd_TABLE_ID for cd.TABLE_ID.
	 */
	public static final int data_type = 0;
	public static final String data_type_KEY = "data_type";

	public static final int max_size = 1;
	public static final String max_size_KEY = "max_size";

	public static final int subtype = 2;
	public static final String subtype_KEY = "subtype";

	public static final int table_name = 3;
	public static final String table_name_KEY = "table_name";

	public static final int column_name = 4;
	public static final String column_name_KEY = "column_name";

	public static final int cd_TABLE_ID = 5;
	public static final String cd_TABLE_ID_KEY = "cd_TABLE_ID";

	public static final int dbobj_TYPE = 6;
	public static final String dbobj_TYPE_KEY = "dbobj_TYPE";

	public static final int LOOKUPINFO = 7;
	public static final String LOOKUPINFO_KEY = "LOOKUPINFO";

	public static final int georole = 8;
	public static final String georole_KEY = "georole";

	public static final int zdc_ISPIICOL = 9;
	public static final String zdc_ISPIICOL_KEY = "zdc_ISPIICOL";

}
