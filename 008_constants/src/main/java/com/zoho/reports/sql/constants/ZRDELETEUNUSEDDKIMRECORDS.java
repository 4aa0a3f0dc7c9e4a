/*
 * Deletes ZRDKIMRecordConfig rows that no ZRDKIMRecordOrgMapping row references. It takes no
 * arguments, so the template and the dummy are the same text.
 */
package com.zoho.reports.sql.constants;

public class ZRDELETEUNUSEDDKIMRECORDS
{
	public static final String QUERY_NAME = "ZRDeleteUnusedDKIMRecords";
	/**
	 * The left join leaves DKIM_RECORDID null only for config rows with no mapping. Only recConf
	 * rows are deleted; mapping rows are untouched.
	 */
	public static final String TEMPLATE_QUERY = "delete recConf from ZRDKIMRecordConfig recConf left join ZRDKIMRecordOrgMapping recMap on recConf.ID=recMap.DKIM_RECORDID where recMap.DKIM_RECORDID is null";
	public static final String DUMMY_QUERY = "delete recConf from ZRDKIMRecordConfig recConf left join ZRDKIMRecordOrgMapping recMap on recConf.ID=recMap.DKIM_RECORDID where recMap.DKIM_RECORDID is null";
	public static class ARGS
	{
	}
}
