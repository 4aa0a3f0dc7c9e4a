/*
 * Holds a select that lists the TYPE_ID and TYPE_DESC pairs from AutoMaterializationTypes whose
 * STATUS is 1, and it takes no arguments.
 */
package com.zoho.reports.sql.constants;

public class COLDBAUTOMATERIALIZATIONTYPES
{
    public static class ARGS
    {

    }

    public static final String QUERY_NAME = "ColDBAutoMaterializationTypes";

    public static final String TEMPLATE_QUERY = "Select TYPE_ID, TYPE_DESC from AutoMaterializationTypes where STATUS=1";

	public static final String DUMMY_QUERY = "Select TYPE_ID, TYPE_DESC from AutoMaterializationTypes where STATUS=1";

	/**
	 * The indices match the two select-list positions, 0 and 1.
	 */
	public static final int TYPE_ID = 0;
	public static final String TYPE_ID_KEY = "TYPE_ID";
	public static final int TYPE_DESC = 1;
	public static final String TYPE_DESC_KEY = "TYPE_DESC";
    
}
