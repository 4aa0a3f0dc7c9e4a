/*
 * Holds a named query that returns FILEID values from ConfFile whose URL contains the FILENAME
 * argument anywhere. Several rows may match, and % or _ inside the name act as LIKE wildcards.
 */
package com.zoho.reports.sql.constants;

public class ZDBFETCHCONFFILE {
	public static final String QUERY_NAME = "ZDBFetchConfFile";

	public static final String TEMPLATE_QUERY = "select FILEID from ConfFile where URL like '%${FILENAME:STRING}%'";
    public static final String DUMMY_QUERY = "select FILEID from ConfFile where URL like '%STRING_FILENAME%'";
    
    public static class ARGS {
  	public static final String FILENAME = "FILENAME";
  	public static final String FILENAME_TYPE = "STRING";
    }
 
    public static final int FILEID = 0;
    public static final String FILEID_KEY = "FILEID";

}
