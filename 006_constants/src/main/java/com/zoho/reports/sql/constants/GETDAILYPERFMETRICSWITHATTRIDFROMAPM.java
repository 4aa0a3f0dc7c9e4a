/*
 * Holds a query template like the one in GETDAILYPERFMETRICSFROMAPM that also names each value's
 * attribute, by joining the raw table's attribute id column to AM_ATTRIBUTES. Rows are kept only
 * for attributes whose DATATABLE equals the table read and whose RESOURCETYPE belongs to a managed
 * object with a managed resource type. The subquery leaves out four listed type names, names
 * matching a LIKE pattern, and the types with BASETYPE 'Script Monitor' and AMCREATED 'NO'. There
 * is no resource id list, so every resource polled at or after ENDTIME is returned.
 */
package com.zoho.reports.sql.constants;

public class GETDAILYPERFMETRICSWITHATTRIDFROMAPM
{
	public static final String QUERY_NAME = "GetDailyPerfMetricsWithAttrIDFromAPM";

	public static final String DUMMY_QUERY = "select raw.STRING_RESIDCOL as RESOURCEID,  attr.DISPLAYNAME as ATTRIBUTENAME, raw.\"STRING_VALUECOL\" as VALUE, raw.STRING_COLTIMEVAL as POLLEDTIME from    STRING_TABLENAME raw left join AM_ATTRIBUTES attr on raw.STRING_ATTIDCOL=attr.ATTRIBUTEID left join AM_ATTRIBUTES_EXT ext on attr.ATTRIBUTEID=ext.ATTRIBUTEID    where attr.RESOURCETYPE in (select DISTINCT(mo.TYPE) from AM_ManagedObject mo inner join AM_ManagedResourceType restype on mo.TYPE=restype.RESOURCETYPE and mo.TYPE    not in ('HAI','Network','Node','Script Monitor') and type not like '%OpManager%' and TYPE not in (select TYPENAME from AM_Monitor_Types where BASETYPE='Script Monitor'     and AMCREATED='NO')) and DATATABLE = 'STRING_TABLENAME' and STRING_COLTIMEVAL >= 1 and \"STRING_VALUECOL\" is not null";

	/**
	 * TABLENAME fills two places: unquoted as the table read, and inside single quotes to match
	 * DATATABLE; for example, table t gives from t raw and DATATABLE = 't'. Testing
	 * attr.RESOURCETYPE in WHERE drops raw rows with no matching attribute.
	 */
	public static final String TEMPLATE_QUERY = "select raw.${RESIDCOL:STRING} as RESOURCEID,  attr.DISPLAYNAME as ATTRIBUTENAME, raw.\"${VALUECOL:STRING}\" as VALUE, raw.${COLTIMEVAL:STRING} as POLLEDTIME from    ${TABLENAME:STRING} raw left join AM_ATTRIBUTES attr on raw.${ATTIDCOL:STRING}=attr.ATTRIBUTEID left join AM_ATTRIBUTES_EXT ext on attr.ATTRIBUTEID=ext.ATTRIBUTEID    where attr.RESOURCETYPE in (select DISTINCT(mo.TYPE) from AM_ManagedObject mo inner join AM_ManagedResourceType restype on mo.TYPE=restype.RESOURCETYPE and mo.TYPE    not in ('HAI','Network','Node','Script Monitor') and type not like '%OpManager%' and TYPE not in (select TYPENAME from AM_Monitor_Types where BASETYPE='Script Monitor'     and AMCREATED='NO')) and DATATABLE = '${TABLENAME:STRING}' and ${COLTIMEVAL:STRING} >= ${ENDTIME:LONG} and \"${VALUECOL:STRING}\" is not null";
 
	/**
	 * ATTRIBUTENAME, from attr.DISPLAYNAME, sits at index 1 and pushes VALUE and POLLEDTIME to 2
	 * and 3, one later than in GETDAILYPERFMETRICSFROMAPM.
	 */
	public static final String RESOURCEID_KEY = "RESOURCEID";
	public static final int RESOURCEID = 0;

	public static final String ATTRIBUTENAME_KEY = "ATTRIBUTENAME";
	public static final int ATTRIBUTENAME = 1;

	public static final String VALUE_KEY = "VALUE";
	public static final int VALUE = 2;

	public static final String POLLEDTIME_KEY = "POLLEDTIME";
	public static final int POLLEDTIME = 3;


	public static class ARGS 
	{
		public static final String RESIDCOL="RESIDCOL";
		public static final String RESIDCOL_TYPE="STRING";

		public static final String TABLENAME="TABLENAME";
		public static final String TABLENAME_TYPE="STRING";

		public static final String ENDTIME="ENDTIME";
		public static final String ENDTIME_TYPE="LONG";

		public static final String VALUECOL="VALUECOL";
		public static final String VALUECOL_TYPE="STRING";

		/**
		 * ATTIDCOL names the raw table's column that holds the attribute id compared with
		 * AM_ATTRIBUTES.ATTRIBUTEID.
		 */
		public static final String ATTIDCOL="ATTIDCOL";
		public static final String ATTIDCOL_TYPE="STRING";

		public static final String COLTIMEVAL="COLTIMEVAL";
		public static final String COLTIMEVAL_TYPE="STRING";

	}
}
