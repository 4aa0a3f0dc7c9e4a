package com.zoho.reports.sql.constants;

/*
 ---`ZRCAGetCommentsCountForView`--------------
 select count(*) from ZRCAComments a inner join ZRCADiscussions b on a.DISCUSSION_ID = b.ID inner join ZDBDBObject c on b.OBJID = c.ID where b.OBJID = ${OBJID:LONG} and c.STATUS = 1 and a.ZAID = ${ZAID:LONG}

 */
public class ZRCAGETCOMMENTSCOUNTFORVIEW {
    public static final String QUERY_NAME = "ZRCAGetCommentsCountForView";
    /**
     * Counts comments across every discussion on the object. Without GROUP BY one row always comes
     * back, holding 0 when nothing matches or the object's STATUS is not 1.
     */
    public static final String TEMPLATE_QUERY = "select count(*) from ZRCAComments a inner join ZRCADiscussions b on a.DISCUSSION_ID = b.ID inner join ZDBDBObject c on b.OBJID = c.ID where b.OBJID = ${OBJID:LONG} and c.STATUS = 1 and a.ZAID = ${ZAID:LONG}";
    public static final String DUMMY_QUERY = "select count(*) from ZRCAComments a inner join ZRCADiscussions b on a.DISCUSSION_ID = b.ID inner join ZDBDBObject c on b.OBJID = c.ID where b.OBJID = 1 and c.STATUS = 1 and a.ZAID = 1";

    public static class ARGS{
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
        public static final String ZAID = "ZAID";
        public static final String ZAID_TYPE = "LONG";
    }
    /**
     * Zero-based position of the single count column.
     */
    public static final int count = 0;
    public static final String count_KEY= "count";
}
