/*
 * Holds a delete that removes one node property from ColDBProperties by PROPNAME and NODEID,
 * undoing the add queries.
 */
package com.zoho.reports.sql.constants;

public class COLDBADMINPROPDELQUERY
{
    public static class ARGS
    {
		public static final String PROPKEY = "PROPKEY";
		public static final String PROPKEY_TYPE = "STRING";
		public static final String NODEID = "NODEID";
		public static final String NODEID_TYPE = "LONG";
    }

    public static final String QUERY_NAME = "ColDBAdminPropDelQuery";

    /**
     * Both conditions must match. A key that is absent for that node deletes nothing and raises no
     * error.
     */
    public static final String TEMPLATE_QUERY = "delete from ColDBProperties where PROPNAME = '${PROPKEY:STRING}' and NODEID = '${NODEID:LONG}'";

	public static final String DUMMY_QUERY = "delete from ColDBProperties where PROPNAME = 'STRING_PROPKEY' and NODEID = '1'";

    
}
