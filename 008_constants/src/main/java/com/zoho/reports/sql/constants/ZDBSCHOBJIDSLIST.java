/*
 * Names a batch form of the active-object lookup. For several INSTANCE_IDs at once, it returns
 * instance and object id pairs for objects with STATUS 1, at indexes 0 and 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBSCHOBJIDSLIST {
	public static final String QUERY_NAME = "ZDBSchObjIdslist";
	/**
	 * The NUMBER_ARRAY placeholder fills the IN list, as the dummy's 1,2,3 shows. Rows are sorted
	 * only by INSTANCE_ID, so objects within one instance come in no set order, unlike the
	 * VIEWINDEX order of ZDBSCHACTIVEOBJIDS.
	 */
	public static final String TEMPLATE_QUERY = "select  zm.INSTANCE_ID,zm.OBJID from ZDBMailScheduleObjects zm join ZDBDBObject zo on zm.OBJID=zo.ID "
			+ "where INSTANCE_ID in ( ${INSTANCE_IDS:NUMBER_ARRAY} ) and zo.STATUS=1 order by INSTANCE_ID";
	public static final String DUMMY_QUERY = "select  zm.INSTANCE_ID,zm.OBJID from ZDBMailScheduleObjects zm join ZDBDBObject zo on zm.OBJID=zo.ID "
			+ "where INSTANCE_ID in ( 1,2,3 ) and zo.STATUS=1 order by INSTANCE_ID";

	public static final int zm_INSTANCE_ID = 0;
	public static final String zm_INSTANCE_ID_KEY = "zm_INSTANCE_ID";
	public static final int zm_OBJID = 1;
	public static final String zm_OBJID_KEY = "zm_OBJID";

	public static class ARGS {
		public static final String INSTANCE_IDS = "INSTANCE_IDS";
		public static final String INSTANCE_IDS_TYPE = "NUMBER_ARRAY";

	}

}
