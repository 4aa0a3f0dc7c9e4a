package com.zoho.reports.sql.constants;

public class ZDBGETALLCOLUMNSZIADETAILS
{
	public static final String QUERY_NAME = "ZDBGetAllColumnsZiaDetails"; //NO I18N
	
	/**
	 * Only listed, STATUS 1 columns are returned, from objects in DBID with nonzero STATUS and
	 * TYPE 0 or 6. Rows sort by TYPE, then display name, then VIEWINDEX, so one object's columns
	 * arrive in view order. Two objects with the same TYPE and name would interleave. The object
	 * ID and name repeat on each of its rows.
	 */
	public static final String TEMPLATE_QUERY = "select zdo.ID, zdo.DISPLAYNAME, zdc.ID, cd.DISPLAY_NAME, zdc.SYNONYMS, zdc.DEFAULT_FUNCTION, zdc.COLUMN_PRIORITY, zdc.SUBTYPE"	//NO I18N
+ "from ZDBDBObject zdo"	//NO I18N
+ "inner join ZDBTable zdt on zdo.ID = zdt.OBJID"	//NO I18N
+ "inner join ZDBColumn zdc on zdc.PARENTVIEWID = zdt.OBJID and zdc.STATUS = 1 and zdc.TOBELISTED = true"	//NO I18N
+ "inner join ColumnDetails cd on cd.COLUMN_ID = zdc.ID"	//NO I18N
+ "inner join ZDBViewColumn zvc on zvc.COLUMNID = cd.COLUMN_ID and zvc.VIEWID = zdo.ID"	//NO I18N
+ "where zdo.DBID = ${DBID:LONG} and zdo.STATUS !=0 and (zdo.TYPE = 0 or zdo.TYPE=6)"	//NO I18N
+ "order by zdo.TYPE,zdo.DISPLAYNAME, zvc.VIEWINDEX asc";	//NO I18N

	/**
	 * The template with DBID set to 1. Keep both strings in step.
	 */
	public static final String DUMMY_QUERY = "select zdo.ID, zdo.DISPLAYNAME, zdc.ID, cd.DISPLAY_NAME, zdc.SYNONYMS, zdc.DEFAULT_FUNCTION, zdc.COLUMN_PRIORITY, zdc.SUBTYPE"	//NO I18N
+ "from ZDBDBObject zdo"	//NO I18N
+ "inner join ZDBTable zdt on zdo.ID = zdt.OBJID"	//NO I18N
+ "inner join ZDBColumn zdc on zdc.PARENTVIEWID = zdt.OBJID and zdc.STATUS = 1 and zdc.TOBELISTED = true"	//NO I18N
+ "inner join ColumnDetails cd on cd.COLUMN_ID = zdc.ID"	//NO I18N
+ "inner join ZDBViewColumn zvc on zvc.COLUMNID = cd.COLUMN_ID and zvc.VIEWID = zdo.ID"	//NO I18N
+ "where zdo.DBID = 1 and zdo.STATUS !=0 and (zdo.TYPE = 0 or zdo.TYPE=6)"	//NO I18N
+ "order by zdo.TYPE,zdo.DISPLAYNAME, zvc.VIEWINDEX asc";	//NO I18N

	public static class ARGS{
		public static final String DBID="DBID";	//NO I18N
		public static final String DBID_TYPE="LONG";	//NO I18N
	}

	/**
	 * Two ID columns are selected: zdo_ID at 0 is the object and zdc_ID at 2 is the column. Only
	 * the alias prefix in the key tells them apart.
	 */
	public static final int zdo_ID = 0;
	public static final String zdo_ID_KEY = "zdo_ID";	//NO I18N
	public static final int zdo_DISPLAYNAME = 1;
	public static final String zdo_DISPLAYNAME_KEY = "zdo_DISPLAYNAME";	//NO I18N
	public static final int zdc_ID = 2;
	public static final String zdc_ID_KEY = "zdc_ID";	//NO I18N
	public static final int cd_DISPLAY_NAME = 3;
	public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";	//NO I18N
	public static final int zdc_SYNONYMS = 4;
	public static final String zdc_SYNONYMS_KEY = "zdc_SYNONYMS";	//NO I18N
	public static final int zdc_DEFAULT_FUNCTION = 5;
	public static final String zdc_DEFAULT_FUNCTION_KEY = "zdc_DEFAULT_FUNCTION";	//NO I18N
	public static final int zdc_COLUMN_PRIORITY = 6;
	public static final String zdc_COLUMN_PRIORITY_KEY = "zdc_COLUMN_PRIORITY";	//NO I18N
	public static final int zdc_SUBTYPE = 7;
	public static final String zdc_SUBTYPE_KEY = "zdc_SUBTYPE";	//NO I18N
}
