/*
 * Holds a fixed bulk update with no arguments, so ARGS is empty and the dummy text equals the
 * template.
 */
package com.zoho.reports.sql.constants;

public class ZRM119_1IMPORTURLCONTEXTPATHZCCHANGE  {
    public static final String QUERY_NAME = "ZRM119_1ImportURLContextPathZCChange";
    /**
     * Each URL containing /zc/cloudpicker.do? has that segment replaced. For example,
     * a/zc/cloudpicker.do?x=1 becomes a/cloudpicker.do?x=1.
     */
    public static final String TEMPLATE_QUERY="Update ZDBImportProps set URL = replace(URL,'/zc/cloudpicker.do?','/cloudpicker.do?') where URL like \"%/zc/cloudpicker.do?%\"";
public static final String DUMMY_QUERY="Update ZDBImportProps set URL = replace(URL,'/zc/cloudpicker.do?','/cloudpicker.do?') where URL like \"%/zc/cloudpicker.do?%\"";
public static class ARGS{
}
}
