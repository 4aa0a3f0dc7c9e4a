/*
 * Holds, as string constants, one SQL update that rewrites the ZRUserLocalDatabase row chosen by
 * CONNECTIONID, setting its database, SSH and SSL connection columns plus MODIFIEDBY and
 * MODIFIEDTIME. TEMPLATE_QUERY marks each value as ${NAME:TYPE}. DUMMY_QUERY is the same statement
 * with every marker already turned into a literal. QUERY_NAME labels the statement, and ARGS pairs
 * each marker name with its type string. The class has no methods or state, so a marker, its ARGS
 * entry and its literal in DUMMY_QUERY must be edited together.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATECONNECTIONPROP
{
	/**
	 * STRING markers sit inside single quotes, while LONG and BOOLEAN markers do not. Some marker
	 * names differ from the columns they fill: USESSHTUNNELING sets USESSH, LOCALDBNAME sets
	 * DATABASENAME, DBTYPE sets DATABASETYPE and HOSTNAME sets DATABASEHOSTNAME.
	 */
	public static final String TEMPLATE_QUERY = "update ZRUserLocalDatabase set SERVICENAME='${SERVICENAME:STRING}', DATABASETYPE = '${DBTYPE:STRING}', DATABASEHOSTNAME = '${HOSTNAME:STRING}', DATABASEPORT = ${PORT:LONG}, DATABASEUSERNAME = '${DBUSERNAME:STRING}', DATABASEPASSWORD = '${DBPASSWORD:STRING}', INSTANCENAME = '${INSTANCENAME:STRING}', SID = '${SID:STRING}', DATABASENAME = '${LOCALDBNAME:STRING}', USESSH = ${USESSHTUNNELING:BOOLEAN}, SSHHOSTNAME = '${SSHHOSTNAME:STRING}', SSHPORT = ${SSHPORT:LONG}, SSHUSERNAME = '${SSHUSERNAME:STRING}', SSHAUTHENTICATIONTYPE = '${SSHAUTHENTICATIONTYPE:STRING}', SSHPASSWORD = '${SSHPASSWORD:STRING}', USESSL = ${USESSL:BOOLEAN}, MODIFIEDBY = ${MODIFIEDBY:LONG}, MODIFIEDTIME = ${MODIFIEDTIME:LONG} where CONNECTIONID = ${CONNECTIONID:LONG}";
	
	/**
	 * Follows the template by a fixed rule. Each STRING marker becomes STRING_ plus its name, so
	 * ${DBTYPE:STRING} becomes 'STRING_DBTYPE'. Each LONG marker becomes 1 and each BOOLEAN marker
	 * becomes true.
	 */
	public static final String DUMMY_QUERY = "update ZRUserLocalDatabase set SERVICENAME='STRING_SERVICENAME', DATABASETYPE = 'STRING_DBTYPE', DATABASEHOSTNAME = 'STRING_HOSTNAME', DATABASEPORT = 1, DATABASEUSERNAME = 'STRING_DBUSERNAME', DATABASEPASSWORD = 'STRING_DBPASSWORD', INSTANCENAME = 'STRING_INSTANCENAME', SID = 'STRING_SID', DATABASENAME = 'STRING_LOCALDBNAME', USESSH = true, SSHHOSTNAME = 'STRING_SSHHOSTNAME', SSHPORT = 1, SSHUSERNAME = 'STRING_SSHUSERNAME', SSHAUTHENTICATIONTYPE = 'STRING_SSHAUTHENTICATIONTYPE', SSHPASSWORD = 'STRING_SSHPASSWORD', USESSL = true, MODIFIEDBY = 1, MODIFIEDTIME = 1 where CONNECTIONID = 1";
	
	public static final String QUERY_NAME = "ZRUpdateConnectionProp";
	/**
	 * Has one NAME/NAME_TYPE pair for each of the nineteen distinct markers in TEMPLATE_QUERY,
	 * listed in an order unrelated to the column order of the statement.
	 */
	public static class ARGS {
		
		public static final String DBUSERNAME = "DBUSERNAME";
		public static final String DBUSERNAME_TYPE = "STRING";
		
		public static final String PORT = "PORT";
		public static final String PORT_TYPE = "LONG";
		
		public static final String MODIFIEDBY = "MODIFIEDBY";
		public static final String MODIFIEDBY_TYPE = "LONG";
		
		public static final String CONNECTIONID = "CONNECTIONID";
		public static final String CONNECTIONID_TYPE = "LONG";
		
		public static final String SSHHOSTNAME = "SSHHOSTNAME";
		public static final String SSHHOSTNAME_TYPE = "STRING";
		
		public static final String SSHPASSWORD = "SSHPASSWORD";
		public static final String SSHPASSWORD_TYPE = "STRING";
		
		public static final String SSHPORT = "SSHPORT";
		public static final String SSHPORT_TYPE = "LONG";
		
		public static final String DBTYPE = "DBTYPE";
		public static final String DBTYPE_TYPE = "STRING";
		
		public static final String SSHAUTHENTICATIONTYPE = "SSHAUTHENTICATIONTYPE";
		public static final String SSHAUTHENTICATIONTYPE_TYPE = "STRING";
		
		public static final String SERVICENAME = "SERVICENAME";
		public static final String SERVICENAME_TYPE = "STRING";
		
		public static final String DBPASSWORD = "DBPASSWORD";
		public static final String DBPASSWORD_TYPE = "STRING";
		
		public static final String SID = "SID";
		public static final String SID_TYPE = "STRING";
		
		public static final String INSTANCENAME = "INSTANCENAME";
		public static final String INSTANCENAME_TYPE = "STRING";
		
		public static final String MODIFIEDTIME = "MODIFIEDTIME";
		public static final String MODIFIEDTIME_TYPE = "LONG";
		
		public static final String HOSTNAME = "HOSTNAME";
		public static final String HOSTNAME_TYPE = "STRING";
		
		public static final String LOCALDBNAME = "LOCALDBNAME";
		public static final String LOCALDBNAME_TYPE = "STRING";
		
		public static final String SSHUSERNAME = "SSHUSERNAME";
		public static final String SSHUSERNAME_TYPE = "STRING";
		
		public static final String USESSHTUNNELING = "USESSHTUNNELING";
		public static final String USESSHTUNNELING_TYPE = "BOOLEAN";
		
		public static final String USESSL = "USESSL";
		public static final String USESSL_TYPE = "BOOLEAN";
		
	}
}
