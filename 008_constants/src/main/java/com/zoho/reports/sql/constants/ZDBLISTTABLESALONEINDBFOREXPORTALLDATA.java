/*
 * Returns the IDs of one database's TYPE 0, STATUS 1 objects that have no row in
 * ZRExportAllDataDFS. The left join plus the exp.OBJID is null test keeps only objects the join
 * could not match.
 */
package com.zoho.reports.sql.constants;

public class ZDBLISTTABLESALONEINDBFOREXPORTALLDATA {

	public static final String QUERY_NAME = "ZDBListTablesAloneInDBForExportAllData";

	public static final String TEMPLATE_QUERY = "select dbobj.ID from ZDBDBObject dbobj left join ZRExportAllDataDFS exp on dbobj.ID = exp.OBJID where exp.OBJID is null and dbobj.DBID=${DBID:LONG} and dbobj.TYPE=0 and dbobj.STATUS=1";

	public static final String DUMMY_QUERY = "select dbobj.ID from ZDBDBObject dbobj left join ZRExportAllDataDFS exp on dbobj.ID = exp.OBJID where exp.OBJID is null and dbobj.DBID=1 and dbobj.TYPE=0 and dbobj.STATUS=1";

	/**
	 * ID is the only selected column, so it is read at index 0 under the key dbobj_ID.
	 */
	public static final int dbobj_ID = 0;


	public static final String dbobj_ID_KEY = "dbobj_ID";


	public static class ARGS{

		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";


	}


}
