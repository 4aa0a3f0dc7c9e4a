/*
 * Holds a fixed update with no arguments that rewrites the import URLs of GSHEET rows.
 */
package com.zoho.reports.sql.constants;

public class ZRM119_1IMPORTURLCONTEXTPATHZGSYNCCHANGE  {
    public static final String QUERY_NAME = "ZRM119_1ImportURLContextPathZGSYNCChange";
    /**
     * The filter matches any URL containing zgsync.do, but replace changes only the /zc/zgsync.do
     * form. Matching rows without the /zc prefix therefore stay as they are.
     */
    public static final String TEMPLATE_QUERY="Update ZDBImportProps set URL = replace(URL,'/zc/zgsync.do','/zgsyncoauth.do') where URL like \"%zgsync.do%\" and FILETYPE = 'GSHEET'";
public static final String DUMMY_QUERY="Update ZDBImportProps set URL = replace(URL,'/zc/zgsync.do','/zgsyncoauth.do') where URL like \"%zgsync.do%\" and FILETYPE = 'GSHEET'";
public static class ARGS{
}
}
