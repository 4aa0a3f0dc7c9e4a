/*
 * Holds the SQL text, argument names and result position for finding query tables that reference a
 * given table object, where the object STATUS is 1 and QTSTATUSFLAG is 2.
 */
package com.zoho.reports.sql.constants;

public class GETIMMEDIATECHILDFORTBLSTATUSISTWO
{
	public static final String QUERY_NAME="GetImmediateChildForTblStatusIsTwo";
	
	/**
	 * Only direct references recorded in ZDBQueryTblRefInfo are read, and distinct removes repeats
	 * when one query table refers to the object more than once.
	 */
	public static final String TEMPLATE_QUERY="select distinct ref.ID from ZDBQueryTblRefInfo ref join ZDBQueryTable qt on qt.ID = ref.ID join ZDBDBObject obj on obj.ID = ref.ID  where obj.STATUS = 1 and ref.TABLEOBJID = ${OBJID:LONG}  and qt.QTSTATUSFLAG = 2"; 
	public static final String DUMMY_QUERY="select distinct ref.ID from ZDBQueryTblRefInfo ref join ZDBQueryTable qt on qt.ID = ref.ID join ZDBDBObject obj on obj.ID = ref.ID  where obj.STATUS = 1 and ref.TABLEOBJID = 1  and qt.QTSTATUSFLAG = 2"; 
	

	public static class ARGS
	{
		public static final String OBJID="OBJID";
		public static final String OBJID_TYPE="LONG";
	} 
	
	/* Select field names */
	
	public static final int ref_ID=0;
	public static final String ref_ID_KEY="ref_ID";
}
