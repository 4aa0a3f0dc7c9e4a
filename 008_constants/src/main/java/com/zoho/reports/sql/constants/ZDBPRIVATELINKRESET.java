/*
 * Holds a named MySQL update template that clears the private-link permission, key and password on
 * the given objects and stamps their LASTCONFIGMODTIME.
 */
package com.zoho.reports.sql.constants;

public class ZDBPRIVATELINKRESET
{

	public static final String QUERY_NAME = "ZDBPrivateLinkReset";
	
	/**
	 * UNIX_TIMESTAMP() with no argument gives whole seconds, so the stored milliseconds end in
	 * 000; for example, 100 seconds becomes 100000.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDBObject dbobj set  dbobj.PRIVATELINKPERM = 0,dbobj.ENCRYPTED_PRIVATELINKKEY=null,dbobj.PRIVATELINKPASSWORD=null,dbobj.LASTCONFIGMODTIME=UNIX_TIMESTAMP()*1000 where dbobj.ID IN (${OBJID:NUMBER_ARRAY})";
	
	public static final String DUMMY_QUERY = "update ZDBDBObject dbobj set  dbobj.PRIVATELINKPERM = 0,dbobj.ENCRYPTED_PRIVATELINKKEY=null,dbobj.PRIVATELINKPASSWORD=null,dbobj.LASTCONFIGMODTIME=UNIX_TIMESTAMP()*1000 where dbobj.ID IN (1,2,3)";
	
	
public static class ARGS
{	
	public static final String OBJID = "OBJID";
	public static final String OBJID_TYPE = "NUMBER_ARRAY";
}
	

}
