/*
 * Holds a named template that takes a list of relation IDs and returns only those whose
 * ZDBTableRelInfo row has a CONSTRAINT_ID.
 */
package com.zoho.reports.sql.constants;

public class ZDBPHYSICALLOOKUPFROMRELIDS
{

	public static final String QUERY_NAME = "ZDBPhysicalLookupFromRelIds";
	
	/**
	 * For example, passing 1,2,3 when only row 2 has a non-null CONSTRAINT_ID yields one row with
	 * ID 2, and IDs with no row are absent.
	 */
	public static final String TEMPLATE_QUERY = "select ztri.ID from ZDBTableRelInfo ztri where ztri.ID IN (${RELIDS:NUMBER_ARRAY})  and ztri.CONSTRAINT_ID is not null";
	
	public static final String DUMMY_QUERY = "select ztri.ID from ZDBTableRelInfo ztri where ztri.ID IN (1,2,3)  and ztri.CONSTRAINT_ID is not null";
	
	
public static class ARGS
{	
	public static final String RELIDS = "RELIDS";
	public static final String RELIDS_TYPE = "NUMBER_ARRAY";
}
	
	public static final int ztri_ID = 0;

	public static final String ztri_ID_KEY = "ztri_ID";

}
