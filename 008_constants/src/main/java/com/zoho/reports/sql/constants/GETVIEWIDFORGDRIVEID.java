/*
 * Defines the named query that looks up VIEWID in ZDBGDocInfo for one GDOCID string, along with
 * its result column and argument metadata.
 */
package com.zoho.reports.sql.constants;

public class GETVIEWIDFORGDRIVEID{
	
	public static final String QUERY_NAME = "GetViewIDForGDriveId";
	/**
	 * The quotes around the STRING placeholder are part of the template, so the value goes inside
	 * a SQL string literal; the sample puts STRING_GDOCID there.
	 */
	public static final String TEMPLATE_QUERY = "select VIEWID from ZDBGDocInfo where GDOCID = '${GDOCID:STRING}'";
	public static final String DUMMY_QUERY = "select VIEWID from ZDBGDocInfo where GDOCID = 'STRING_GDOCID'";
    public static final int VIEWID = 0;
    public static final String VIEWID_KEY = "VIEWID";

	public static class ARGS{
	    public static final String GDOCID = "GDOCID";
	    public static final String GDOCID_TYPE = "STRING";
	}

}
