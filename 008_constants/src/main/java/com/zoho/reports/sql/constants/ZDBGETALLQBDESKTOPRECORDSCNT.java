package com.zoho.reports.sql.constants;

/**
 * Constants for a query that returns the record counts of every connector module under one
 * CONNDBINFOID.
 */
public class ZDBGETALLQBDESKTOPRECORDSCNT
{
	/**
	 * QUERY_NAME: ZDBGetAllQBDesktopRecordsCnt
	 * TEMPLATE_QUERY: select a.MODULEIDENTIFIER, b.CONNMODINFOID, b.TOTALDATARECORDINQBD , b.DATARECORDSFETCHED, b.TOTALDELETEDRECORDINQBD, b.DELETEDRECORDSFETCHED,b.TOTALNEWCOLSRECORDINQBD,b.NEWCOLSRECORDSFETCHED from ConnectorModuleInfo a inner join QBDesktopModRecordCount b on a.CONNMODINFOID = b.CONNMODINFOID  where a.CONNDBINFOID=${CONNDBINFOID:LONG}
	 * REQUIRED_ARG_NAME: CONNDBINFOID
	 * REQUIRED_ARG_TYPE: LONG
	 **/
	public static final String QUERY_NAME = "ZDBGetAllQBDesktopRecordsCnt";

	/**
	 * Because the join is inner, a module with no QBDesktopModRecordCount row is omitted rather
	 * than returned with null counts. The CONNDBINFOID placeholder is unquoted and typed LONG.
	 */
	public static final String TEMPLATE_QUERY = "select a.MODULEIDENTIFIER, b.CONNMODINFOID, b.TOTALDATARECORDINQBD , b.DATARECORDSFETCHED, b.TOTALDELETEDRECORDINQBD, b.DELETEDRECORDSFETCHED,b.TOTALNEWCOLSRECORDINQBD,b.NEWCOLSRECORDSFETCHED from ConnectorModuleInfo a inner join QBDesktopModRecordCount b on a.CONNMODINFOID = b.CONNMODINFOID  where a.CONNDBINFOID=${CONNDBINFOID:LONG}";
	/**
	 * Same text as TEMPLATE_QUERY with CONNDBINFOID set to 1 so that it runs without arguments.
	 */
	public static final String DUMMY_QUERY            =  "select a.MODULEIDENTIFIER, b.CONNMODINFOID, b.TOTALDATARECORDINQBD , b.DATARECORDSFETCHED, b.TOTALDELETEDRECORDINQBD, b.DELETEDRECORDSFETCHED,b.TOTALNEWCOLSRECORDINQBD,b.NEWCOLSRECORDSFETCHED from ConnectorModuleInfo a inner join QBDesktopModRecordCount b on a.CONNMODINFOID = b.CONNMODINFOID  where a.CONNDBINFOID=1";

	/**
	 * Index for a_MODULEIDENTIFIER field
	 **/
	public static final int a_MODULEIDENTIFIER= 0;
	/**
	 * Keys take the form alias_column, so renaming the alias a or b in the query changes every
	 * key.
	 */
	public static final String a_MODULEIDENTIFIER_KEY= "a_MODULEIDENTIFIER";

	/**
	 * Index for b_CONNMODINFOID field
	 **/
	public static final int b_CONNMODINFOID= 1;
	public static final String b_CONNMODINFOID_KEY= "b_CONNMODINFOID";

	/**
	 * Index for b_TOTALDATARECORDINQBD field
	 **/
	public static final int b_TOTALDATARECORDINQBD= 2;
	/**
	 * Counts come in pairs of a total and the number fetched: data records at 2 and 3, deleted
	 * records at 4 and 5, new-column records at 6 and 7.
	 */
	public static final String b_TOTALDATARECORDINQBD_KEY= "b_TOTALDATARECORDINQBD";

	/**
	 * Index for b_DATARECORDSFETCHED field
	 **/
	public static final int b_DATARECORDSFETCHED= 3;
	public static final String b_DATARECORDSFETCHED_KEY= "b_DATARECORDSFETCHED";

	/**
	 * Index for b_TOTALDELETEDRECORDINQBD field
	 **/
	public static final int b_TOTALDELETEDRECORDINQBD= 4;
	public static final String b_TOTALDELETEDRECORDINQBD_KEY= "b_TOTALDELETEDRECORDINQBD";

	/**
	 * Index for b_DELETEDRECORDSFETCHED field
	 **/
	public static final int b_DELETEDRECORDSFETCHED= 5;
	public static final String b_DELETEDRECORDSFETCHED_KEY= "b_DELETEDRECORDSFETCHED";

	/**
	 * Index for b_TOTALNEWCOLSRECORDINQBD field
	 **/
	public static final int b_TOTALNEWCOLSRECORDINQBD= 6;
	public static final String b_TOTALNEWCOLSRECORDINQBD_KEY= "b_TOTALNEWCOLSRECORDINQBD";

	/**
	 * Index for b_NEWCOLSRECORDSFETCHED field
	 **/
	public static final int b_NEWCOLSRECORDSFETCHED= 7;
	public static final String b_NEWCOLSRECORDSFETCHED_KEY= "b_NEWCOLSRECORDSFETCHED";

	/**
	 * Args for ZDBGETALLQBDESKTOPRECORDSCNT
	 **/
	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";

	}



}
