/*
 * Defines a per-view summary for one database. For each object in DBID with STATUS = 1 that has
 * comments, it returns the object ID, the comment count, and whether the latest comment is newer
 * than the given user's last access. Rows are read through the three positions and keys below.
 */
package com.zoho.reports.sql.constants;

public class ZRCAFETCHCOMMENTSCOUNTVIEWWISE {

	public static final String QUERY_NAME = "ZRCAFetchCommentsCountViewWise";

	/**
	 * COALESCE turns a missing access row into 0, so a view the user never opened reports
	 * NEW_COMMENTS true whenever its latest COMMENT_TIME exceeds 0. With comments at 100 and 200
	 * and a LASTACCESSEDTIME of 150, max 200 > 150 gives true. Views without comments produce no
	 * row because of the inner join.
	 */
	public static final String TEMPLATE_QUERY = "select disc.OBJID,count(*) as TOTAL_CMTS,max(cmts.COMMENT_TIME) > max(COALESCE(cat.LASTACCESSEDTIME,0)) as NEW_COMMENTS from ZRCADiscussions disc "
				   + "       inner join ZRCAComments cmts on disc.ID = cmts.DISCUSSION_ID "
				   + "       inner join ZDBDBObject dbobj on dbobj.ID = disc.OBJID "
				   + "       left join ZRCACommentsAccessedTime cat on dbobj.ID = cat.OBJID and cat.ZUID = ${ZUID:LONG} "
				   + "       where dbobj.DBID=${DBID:LONG} and dbobj.STATUS = 1  group by disc.OBJID";

	public static final String DUMMY_QUERY = "select disc.OBJID,count(*) as TOTAL_CMTS,max(cmts.COMMENT_TIME) > max(COALESCE(cat.LASTACCESSEDTIME,0)) as NEW_COMMENTS from ZRCADiscussions disc "
				   + "       inner join ZRCAComments cmts on disc.ID = cmts.DISCUSSION_ID "
				   + "       inner join ZDBDBObject dbobj on dbobj.ID = disc.OBJID "
				   + "       left join ZRCACommentsAccessedTime cat on dbobj.ID = cat.OBJID and cat.ZUID = 1 "
				   + "       where dbobj.DBID=1 and dbobj.STATUS = 1  group by disc.OBJID";

	public static final int disc_OBJID = 0;
	public static final String disc_OBJID_KEY = "disc_OBJID";
	public static final int TOTAL_CMTS = 1;
	public static final String TOTAL_CMTS_KEY = "TOTAL_CMTS";
	public static final int NEW_COMMENTS = 2;
	public static final String NEW_COMMENTS_KEY = "NEW_COMMENTS";

	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}

}
