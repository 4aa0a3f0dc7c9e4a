/*
 * Holds one SQL select with placeholders, plus the argument and result-column constants a caller
 * uses with it. The select counts import records per cloud file type, for objects owned by a given
 * ZUID.
 */
package com.zoho.reports.sql.constants;

public class CLOUSSTORAGEIMPORTCOUNT
{
    public static class ARGS
    {
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
    }

    public static final String QUERY_NAME = "ClousStorageImportCount";

    /**
     * Only the four listed FILETYPE values are counted, and a type with no match gives no row
     * rather than a zero. An owner with 3 DROPBOX imports and 1 BOX import gets two rows:
     * (DROPBOX, 3) and (BOX, 1).
     */
    public static final String TEMPLATE_QUERY = "select zdbimp.FILETYPE,count(*) from zdbimportprops zdbimp inner join ZDBDBObject zdbobj on zdbobj.ID=zdbimp.OBJID where (zdbimp.FILETYPE like 'DROPBOX' or zdbimp.FILETYPE  like 'GSHEET' or zdbimp.FILETYPE like 'ONEDRIVE' or zdbimp.FILETYPE like 'BOX') and zdbobj.OWNER_ZUID='${ZUID:LONG}' GROUP BY zdbimp.FILETYPE;";

	public static final String DUMMY_QUERY = "select zdbimp.FILETYPE,count(*) from zdbimportprops zdbimp inner join ZDBDBObject zdbobj on zdbobj.ID=zdbimp.OBJID where (zdbimp.FILETYPE like 'DROPBOX' or zdbimp.FILETYPE  like 'GSHEET' or zdbimp.FILETYPE like 'ONEDRIVE' or zdbimp.FILETYPE like 'BOX') and zdbobj.OWNER_ZUID='1' GROUP BY zdbimp.FILETYPE;";

	/**
	 * Index and key pairs follow the select list from 0. The table alias is joined to the column
	 * name with an underscore, and count(*) becomes count.
	 */
	public static final int zdbimp_FILETYPE = 0;
	public static final String zdbimp_FILETYPE_KEY = "zdbimp_FILETYPE";
	public static final int count = 1;
	public static final String count_KEY = "count";
    
}
