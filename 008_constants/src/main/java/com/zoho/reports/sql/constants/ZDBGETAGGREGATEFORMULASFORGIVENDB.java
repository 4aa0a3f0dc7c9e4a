package com.zoho.reports.sql.constants;

/**
 * Constants for the named query that lists the live formula columns of one database.
 */
public class ZDBGETAGGREGATEFORMULASFORGIVENDB
{
	public static final String QUERY_NAME = "ZDBGetAggregateFormulasForGivenDB"; //NO I18N
	
	/**
	 * The inner join yields one row per ZDBFCRef link. A formula referenced from several views
	 * repeats, each time with that view's display name.
	 */
	public static final String TEMPLATE_QUERY = "select zfc.ID,zfc.COLUMNNAME,zdbdbo.DISPLAYNAME,zfc.FORMULA from ZDBFormulaColumn zfc"	//NO I18N
+ " inner join ZDBFCRef zfr on zfc.ID=zfr.FORMULA_ID inner join ZDBDBObject zdbdbo on zfr.PARENTVIEWID=zdbdbo.ID"	//NO I18N
+ " where zfc.STATUS=1 AND zdbdbo.DBID=${DBID:LONG}";	//NO I18N

	public static final String DUMMY_QUERY = "select zfc.ID,zfc.COLUMNNAME,zdbdbo.DISPLAYNAME,zfc.FORMULA from ZDBFormulaColumn zfc"	//NO I18N
+ " inner join ZDBFCRef zfr on zfc.ID=zfr.FORMULA_ID inner join ZDBDBObject zdbdbo on zfr.PARENTVIEWID=zdbdbo.ID"	//NO I18N
+ " where zfc.STATUS=1 AND zdbdbo.DBID=1";	//NO I18N

	public static class ARGS{
		public static final String DBID="DBID";	//NO I18N
		public static final String DBID_TYPE="LONG";	//NO I18N
	}

	/**
	 * Indices follow the select list. Each key is the table alias and the column name joined by an
	 * underscore.
	 */
	public static final int zfc_ID = 0;
	public static final String zfc_ID_KEY = "zfc_ID";	//NO I18N
	public static final int zfc_COLUMNNAME = 1;
	public static final String zfc_COLUMNNAME_KEY = "zfc_COLUMNNAME";	//NO I18N
	public static final int zdbdbo_DISPLAYNAME = 2;
	public static final String zdbdbo_DISPLAYNAME_KEY = "zdbdbo_DISPLAYNAME";	//NO I18N
	public static final int zfc_FORMULA = 3;
	public static final String zfc_FORMULA_KEY = "zfc_FORMULA";	//NO I18N
}
