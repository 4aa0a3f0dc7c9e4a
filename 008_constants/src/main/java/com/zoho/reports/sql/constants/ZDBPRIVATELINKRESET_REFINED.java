/*
 * Holds a named update template that nulls PRIVATELINKKEY and PRIVATELINKPASSWORD in
 * ZDBDBObjectInfo for the given object IDs.
 */
package com.zoho.reports.sql.constants;

public class ZDBPRIVATELINKRESET_REFINED
{

	public static final String QUERY_NAME = "ZDBPrivateLinkReset_refined";
	
	/**
	 * Unlike the ZDBDBObject reset, it leaves the permission level and modification time untouched
	 * and matches rows by OBJID instead of ID.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDBObjectInfo set PRIVATELINKKEY=null,PRIVATELINKPASSWORD=null where OBJID IN (${OBJID:NUMBER_ARRAY})";
	
	public static final String DUMMY_QUERY = "update ZDBDBObjectInfo set PRIVATELINKKEY=null,PRIVATELINKPASSWORD=null where OBJID IN (1,2,3)";
	
	
public static class ARGS
{	
	public static final String OBJID = "OBJID";
	public static final String OBJID_TYPE = "NUMBER_ARRAY";
}
	

}
