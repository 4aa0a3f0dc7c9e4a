/*
 * Holds a delete that removes one MaterializationLevelConfiguration row by its ID.
 */
package com.zoho.reports.sql.constants;

public class COLDBDELETEMATERIALIZATIONCONF
{
    public static class ARGS
    {
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
    }

    public static final String QUERY_NAME = "ColDBDeleteMaterializationConf";

    /**
     * Only ID is checked, so unlike the auto-materialization delete, no owner or type has to
     * match.
     */
    public static final String TEMPLATE_QUERY = "DELETE FROM MaterializationLevelConfiguration WHERE ID=${ID:LONG}";

	public static final String DUMMY_QUERY = "DELETE FROM MaterializationLevelConfiguration WHERE ID=1";

    
}
