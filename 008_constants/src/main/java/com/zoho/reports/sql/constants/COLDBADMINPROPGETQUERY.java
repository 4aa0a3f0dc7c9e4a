/*
 * Holds a select that reads every node property row from ColDBProperties with no filter, so its
 * ARGS class is empty.
 */
package com.zoho.reports.sql.constants;

public class COLDBADMINPROPGETQUERY
{
    public static class ARGS
    {

    }

    public static final String QUERY_NAME = "ColDBAdminPropGetQuery";

    public static final String TEMPLATE_QUERY = "select NODEID,PROPNAME , VALUE  from ColDBProperties";

	public static final String DUMMY_QUERY = "select NODEID,PROPNAME , VALUE  from ColDBProperties";

	/**
	 * Positions 0 to 2 follow the select list, and unqualified columns keep their own name as the
	 * key.
	 */
	public static final int NODEID = 0;
	public static final String NODEID_KEY = "NODEID";
	public static final int PROPNAME = 1;
	public static final String PROPNAME_KEY = "PROPNAME";
	public static final int VALUE = 2;
	public static final String VALUE_KEY = "VALUE";
    
}
