/*
 * Holds a named delete template that removes ZDBTableRelInfo rows by an ID list, with its sample
 * and argument names.
 */
package com.zoho.reports.sql.constants;

public class ZDBPERMANENTDELRELINFOBYID
{

	public static final String QUERY_NAME = "ZDBPermanentDelRelInfoById";
	
	/**
	 * The NUMBER_ARRAY placeholder expands to a comma-separated list, which the sample shows as
	 * 1,2,3 inside IN.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZDBTableRelInfo where ID IN (${RELIDS:NUMBER_ARRAY})";
	
	public static final String DUMMY_QUERY = "delete from ZDBTableRelInfo where ID IN (1,2,3)";
	
	
public static class ARGS
{	
	public static final String RELIDS = "RELIDS";
	public static final String RELIDS_TYPE = "NUMBER_ARRAY";
}
	

}
