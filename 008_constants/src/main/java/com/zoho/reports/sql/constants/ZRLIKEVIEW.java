/*
 * Holds an insert that records one user's like of an object in ZRViewLikes, keyed by ZUID and
 * OBJID.
 */
package com.zoho.reports.sql.constants;

public class ZRLIKEVIEW  {
    public static final String QUERY_NAME = "ZRLikeView";
    /**
     * The insert runs unconditionally, so only the table's own constraints decide whether a
     * repeated pair is accepted.
     */
    public static final String TEMPLATE_QUERY="insert into ZRViewLikes (ZUID,OBJID) values(${ZUID:LONG}, ${OBJID:LONG})";
public static final String DUMMY_QUERY="insert into ZRViewLikes (ZUID,OBJID) values(1, 1)";
public static class ARGS{
 public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
 public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";
}
}
