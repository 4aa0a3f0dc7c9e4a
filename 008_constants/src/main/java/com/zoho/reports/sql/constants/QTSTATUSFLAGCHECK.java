/*
 * Reads QTSTATUSFLAG from the ZDBQueryTable row whose ID equals the LONG OBJID argument; the
 * single result column is read at index 0 under key QTSTATUSFLAG.
 */
package com.zoho.reports.sql.constants;

public class QTSTATUSFLAGCHECK {	

public static class ARGS {
	public static final String OBJID = "OBJID";
	public static final String OBJID_TYPE = "LONG";
}

public static final String QUERY_NAME = "QtStatusFlagCheck";
public static final String TEMPLATE_QUERY = "SELECT QTSTATUSFLAG FROM ZDBQueryTable WHERE ID=${OBJID:LONG}";
public static final String DUMMY_QUERY = "SELECT QTSTATUSFLAG FROM ZDBQueryTable WHERE ID=1";


public static final int QTSTATUSFLAG = 0; 
public static final String QTSTATUSFLAG_KEY = "QTSTATUSFLAG"; 

}
