/*
 * Holds the PostgreSQL form of the private-link reset, which clears the same three fields and
 * stamps LASTCONFIGMODTIME for the given objects.
 */
package com.zoho.reports.sql.constants;

public class ZDBPRIVATELINKRESET_PGSQL
{

	public static final String QUERY_NAME = "ZDBPrivateLinkReset_pgsql";
	
	/**
	 * extract(epoch from now()) returns seconds with a fractional part, so multiplying by 1000
	 * keeps the sub-second part; for example, 100.25 seconds becomes 100250.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDBObject dbobj set  dbobj.PRIVATELINKPERM = 0,dbobj.ENCRYPTED_PRIVATELINKKEY=null,dbobj.PRIVATELINKPASSWORD=null,dbobj.LASTCONFIGMODTIME=extract(epoch from now())*1000 where dbobj.ID IN (${OBJID:NUMBER_ARRAY})";
	
	public static final String DUMMY_QUERY = "update ZDBDBObject dbobj set  dbobj.PRIVATELINKPERM = 0,dbobj.ENCRYPTED_PRIVATELINKKEY=null,dbobj.PRIVATELINKPASSWORD=null,dbobj.LASTCONFIGMODTIME=extract(epoch from now())*1000 where dbobj.ID IN (1,2,3)";
	
	
public static class ARGS
{	
	public static final String OBJID = "OBJID";
	public static final String OBJID_TYPE = "NUMBER_ARRAY";
}
	

}
