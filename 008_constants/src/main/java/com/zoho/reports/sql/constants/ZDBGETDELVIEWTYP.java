/*
 * Query definition that returns the TYPE and ID of every object in one database whose STATUS is 0.
 * TYPE comes first in the select list, so index 0 is TYPE and index 1 is ID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDELVIEWTYP
{
    public static final String QUERY_NAME = "ZDBGetDelViewTyp";
	public static final String TEMPLATE_QUERY = "select TYPE, ID from ZDBDBObject where DBID=${DBID:LONG} and STATUS = 0";
	public static final String DUMMY_QUERY = "select TYPE, ID from ZDBDBObject where DBID=1 and STATUS = 0";

    public static final int TYPE = 0;
	public static final String TYPE_KEY = "TYPE";

    public static final int ID = 1;
	public static final String ID_KEY = "ID";

    public static class ARGS  {
        public static final String DBID = "DBID";
        
        public static final String DBID_TYPE = "LONG";
        
        }
}
