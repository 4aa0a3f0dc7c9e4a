/*
 * Holds the query that returns the owner, FILEPATH, BLOCK_ID and the ISENCRYPTED and ISMIGRATED
 * values of one ZUID's ZDBDFSFileConfig files whose linked ZDBDFSToUser KEY matches a pattern.
 */
package com.zoho.reports.sql.constants;

public class ZRGETZIPFILEDETAILSOFDFSFILES {
    public static final String QUERY_NAME = "ZRGetZipFileDetailsOfDFSFiles";
    /**
     * EADDFSFILESKEY feeds a LIKE, so % and _ in its value act as wildcards. Because that test
     * sits in WHERE, files with no ZDBDFSToUser row (where u.KEY is null) are dropped. A file with
     * two matching rows comes back twice.
     */
    public static final String TEMPLATE_QUERY = "select  fc.OWNER_ZUID,fc.FILEPATH,fc.BLOCK_ID,fc.ISENCRYPTED,fc.ISMIGRATED from ZDBDFSFileConfig fc left join ZDBDFSToUser u on u.DFSID=fc.ID where fc.OWNER_ZUID= ${ZUID:LONG} and u.KEY like ${EADDFSFILESKEY:STRING}";
    public static final String DUMMY_QUERY = "select  fc.OWNER_ZUID,fc.FILEPATH,fc.BLOCK_ID,fc.ISENCRYPTED,fc.ISMIGRATED from ZDBDFSFileConfig fc left join ZDBDFSToUser u on u.DFSID=fc.ID where fc.OWNER_ZUID= 1 and u.KEY like STRING_EADDFSFILESKEY";
	public static final int fc_OWNER_ZUID = 0;
	public static final String fc_OWNER_ZUID_KEY = "fc_OWNER_ZUID";
	public static final int fc_FILEPATH = 1;
	public static final String fc_FILEPATH_KEY = "fc_FILEPATH";
	public static final int fc_BLOCK_ID = 2;
	public static final String fc_BLOCK_ID_KEY = "fc_BLOCK_ID";
	public static final int fc_ISENCRYPTED = 3;
	public static final String fc_ISENCRYPTED_KEY = "fc_ISENCRYPTED";
	public static final int fc_ISMIGRATED = 4;
	public static final String fc_ISMIGRATED_KEY = "fc_ISMIGRATED";

    public static class ARGS {
    	public static final String ZUID = "ZUID";
    	public static final String ZUID_TYPE = "LONG";
    	public static final String EADDFSFILESKEY = "EADDFSFILESKEY";
    	public static final String EADDFSFILESKEY_TYPE = "STRING";
    }


}
