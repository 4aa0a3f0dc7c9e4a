/*
 * Clears the rows in ZAAnalysisView, ZDBRelatedLookup and ZDBRelatedDBObject for a list of object
 * IDs in one multi-table DELETE.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEWIDGETCONFIG {

	public static final String QUERY_NAME = "ZDBDeleteWidgetConfig";
	/**
	 * ZDBDBObject sits in USING, so it only drives the joins and keeps its own rows. The left
	 * joins let an object with rows in just some of the three tables still lose those rows.
	 */
	public static final String TEMPLATE_QUERY = "delete  from ZAAnalysisView, ZDBRelatedLookup, ZDBRelatedDBObject USING ZDBDBObject left join ZAAnalysisView on ZAAnalysisView.ID = ZDBDBObject.ID left join ZDBRelatedLookup on ZDBRelatedLookup.ID = ZDBDBObject.ID left join ZDBRelatedDBObject on ZDBRelatedDBObject.ID = ZDBDBObject.ID where ZDBDBObject.ID IN (${OBJIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "delete  from ZAAnalysisView, ZDBRelatedLookup, ZDBRelatedDBObject USING ZDBDBObject left join ZAAnalysisView on ZAAnalysisView.ID = ZDBDBObject.ID left join ZDBRelatedLookup on ZDBRelatedLookup.ID = ZDBDBObject.ID left join ZDBRelatedDBObject on ZDBRelatedDBObject.ID = ZDBDBObject.ID where ZDBDBObject.ID IN (1,2,3)";

	public static class ARGS {
		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
	}

}
