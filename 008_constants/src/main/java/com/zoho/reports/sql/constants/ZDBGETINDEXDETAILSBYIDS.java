/*
 * Holds a query that returns the id and name of each ConstraintDefinition row whose id is in a
 * supplied list; the NUMBER_ARRAY placeholder becomes the comma-separated list inside IN (...),
 * shown as 1,2,3 in DUMMY_QUERY.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETINDEXDETAILSBYIDS {

	public static final String QUERY_NAME = "ZDBGetIndexDetailsByIds";

	public static final String TEMPLATE_QUERY = "SELECT const.CONSTRAINT_ID, const.CONSTRAINT_NAME FROM ConstraintDefinition const where const.CONSTRAINT_ID IN (${IDXIDS:NUMBER_ARRAY})";

	public static final String DUMMY_QUERY = "SELECT const.CONSTRAINT_ID, const.CONSTRAINT_NAME FROM ConstraintDefinition const where const.CONSTRAINT_ID IN (1,2,3)";

	public static class ARGS {

		public static final String IDXIDS_TYPE = "NUMBER_ARRAY";
		public static final String IDXIDS = "IDXIDS";

	}

	/**
	 * Keys carry the alias prefix joined by an underscore, as const_CONSTRAINT_ID, because the
	 * query writes const.CONSTRAINT_ID.
	 */
	public static final int const_CONSTRAINT_ID = 0;
public static final String const_CONSTRAINT_ID_KEY = "const_CONSTRAINT_ID";

	public static final int const_CONSTRAINT_NAME = 1;
public static final String const_CONSTRAINT_NAME_KEY = "const_CONSTRAINT_NAME";


}
