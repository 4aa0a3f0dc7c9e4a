package com.zoho.reports.sql.constants;

public class ZDBGETALLACTIVEDBSFORUSER
{
	public static final String QUERY_NAME = "ZDBGetAllActiveDBsForUser"; //NO I18N
	
	/**
	 * Returns only STATUS 1 databases of the given owner. An owner with none gets no rows.
	 */
	public static final String TEMPLATE_QUERY = "select ID from ZDBDatabase where OWNER_ZUID=${OWNER_ZUID:LONG} and STATUS=1";	//NO I18N

	public static final String DUMMY_QUERY = "select ID from ZDBDatabase where OWNER_ZUID=1 and STATUS=1";	//NO I18N

	public static class ARGS{
		public static final String OWNER_ZUID="OWNER_ZUID";	//NO I18N
		public static final String OWNER_ZUID_TYPE="LONG";	//NO I18N
	}

	public static final int ID = 0;
	public static final String ID_KEY = "ID";	//NO I18N
}
