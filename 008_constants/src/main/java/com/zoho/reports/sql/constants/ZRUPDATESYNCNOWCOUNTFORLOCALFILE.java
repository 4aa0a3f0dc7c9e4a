/*
 * Holds a named SQL template that sets SYNCNOWCOUNT on the ZRLocalFileDataSource row with a
 * matching CONNECTIONID. ARGS gives the argument names and type tags that a caller supplies to
 * fill the ${NAME:TYPE} placeholders.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATESYNCNOWCOUNTFORLOCALFILE
{
	public static final String QUERY_NAME = "ZRUpdateSyncNowCountForLocalFile";
static public class ARGS
{
static public final String SYNCNOWCOUNT = "SYNCNOWCOUNT";
static public final String SYNCNOWCOUNT_TYPE = "STRING";
static public final String CONNECTIONID = "CONNECTIONID";
static public final String CONNECTIONID_TYPE = "LONG";
	
}
public static final String TEMPLATE_QUERY = "update ZRLocalFileDataSource set SYNCNOWCOUNT=${SYNCNOWCOUNT:STRING} where CONNECTIONID = ${CONNECTIONID:LONG};";
public static final String DUMMY_QUERY = "update ZRLocalFileDataSource set SYNCNOWCOUNT=STRING_SYNCNOWCOUNT where CONNECTIONID = 1;";
}
