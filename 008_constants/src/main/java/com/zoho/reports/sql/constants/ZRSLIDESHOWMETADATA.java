/*
 * Looks up a slideshow's name, private link and database id by slide key and id. A row comes back
 * only when the owning ZDBDatabase row has STATUS 1. SK is a QUOTED_STRING, so it is placed inside
 * quotes, while ID is a plain LONG.
 */
package com.zoho.reports.sql.constants;

public class ZRSLIDESHOWMETADATA {

    public static final String QUERY_NAME = "ZRSlideshowMetaData";

    public static class ARGS {
        public static final String SK = "SK";
        public static final String SK_TYPE = "QUOTED_STRING";
        public static final String ID = "ID";
        public static final String ID_TYPE = "LONG";
    }

    public static final String TEMPLATE_QUERY = "select A.NAME,A.PRIVATELINK,A.DBID from ZDBSlideshow A inner join ZDBDatabase B on A.DBID=B.ID where A.SLIDEKEY=${SK:QUOTED_STRING} and A.ID=${ID:LONG} and B.STATUS=1";

    public static final String DUMMY_QUERY = "select A.NAME,A.PRIVATELINK,A.DBID from ZDBSlideshow A inner join ZDBDatabase B on A.DBID=B.ID where A.SLIDEKEY=\'\'\'QUOTED_STRING_SK\'\'\' and A.ID=1 and B.STATUS=1";

    /**
     * Indexes 0 to 2 follow the select list A.NAME, A.PRIVATELINK, A.DBID.
     */
    public static final int A_NAME = 0;
    public static final String A_NAME_KEY = "A_NAME";
    public static final int A_PRIVATELINK = 1;
    public static final String A_PRIVATELINK_KEY = "A_PRIVATELINK";
    public static final int A_DBID = 2;
    public static final String A_DBID_KEY = "A_DBID";
}
