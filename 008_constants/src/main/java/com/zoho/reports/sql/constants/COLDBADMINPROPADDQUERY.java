/*
 * Holds an upsert that writes one property value for a node into ColDBProperties and updates VALUE
 * when the row already exists. COLDBADMINPROPADDQUERY_PGSQL does the same in PostgreSQL syntax.
 */
package com.zoho.reports.sql.constants;

public class COLDBADMINPROPADDQUERY
{
    public static class ARGS
    {
		public static final String PROPKEY = "PROPKEY";
		public static final String PROPKEY_TYPE = "STRING";
		public static final String PROPVALUE = "PROPVALUE";
		public static final String PROPVALUE_TYPE = "STRING";
		public static final String NODEID = "NODEID";
		public static final String NODEID_TYPE = "LONG";
    }

    public static final String QUERY_NAME = "ColDBAdminPropAddQuery";

    /**
     * No column list is given, so the three values fill the table's columns in their declared
     * order. PROPVALUE appears twice, so one argument sets both the inserted and the updated
     * value.
     */
    public static final String TEMPLATE_QUERY = "insert into ColDBProperties values ('${NODEID:LONG}','${PROPKEY:STRING}' , '${PROPVALUE:STRING}') ON DUPLICATE KEY UPDATE VALUE ='${PROPVALUE:STRING}'";

	public static final String DUMMY_QUERY = "insert into ColDBProperties values ('1','STRING_PROPKEY' , 'STRING_PROPVALUE') ON DUPLICATE KEY UPDATE VALUE ='STRING_PROPVALUE'";

    
}
