/*
 * Names an update that sets CREATEDBYSERVICE on ZDBDatabase rows chosen by NAME.
 */
package com.zoho.reports.sql.constants;

public class ZDBRENAMECREATEDBYSERVICE {
    public static class ARGS {
		public static final String CREATEDBYSERVICE = "CREATEDBYSERVICE";
		public static final String CREATEDBYSERVICE_TYPE = "STRING";
		public static final String NAME = "NAME";
		public static final String NAME_TYPE = "STRING";
	}
    public static final String QUERY_NAME = "ZDBRenameCreatedByService";
    /**
     * The filter is NAME alone, so every database row sharing that name gets the new value; both
     * placeholders are already quoted in the template.
     */
    public static final String TEMPLATE_QUERY = "update ZDBDatabase set CREATEDBYSERVICE='${CREATEDBYSERVICE:STRING}' where NAME='${NAME:STRING}'";
    public static final String DUMMY_QUERY = "update ZDBDatabase set CREATEDBYSERVICE='STRING_CREATEDBYSERVICE' where NAME='STRING_NAME'";
}
