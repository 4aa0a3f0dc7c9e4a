/*
 * Holds the SQL template that lists the slideshows of one database by ID, name, private link and
 * slide key, with the argument it takes and the result column positions and keys.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETALLSLIDESHOWSFORDBID
{
    public static class ARGS
    {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }

    public static final String QUERY_NAME = "ZDBGetAllSlideshowsForDBID";
    /**
     * GROUP BY names every selected column, so it acts as a DISTINCT over the four columns.
     */
    public static final String TEMPLATE_QUERY = "select zds.ID, NAME, PRIVATELINK, SLIDEKEY from ZDBSlideshow zds where zds.DBID=${DBID:LONG} GROUP BY zds.ID, NAME, PRIVATELINK, SLIDEKEY";
    public static final String DUMMY_QUERY = "select zds.ID, NAME, PRIVATELINK, SLIDEKEY from ZDBSlideshow zds where zds.DBID=1 GROUP BY zds.ID, NAME, PRIVATELINK, SLIDEKEY";

    public static final int zds_ID = 0;
    public static final int NAME = 1;
    public static final int PRIVATELINK = 2;
    public static final int SLIDEKEY = 3;

    public static final String zds_ID_KEY = "zds_ID";
    public static final String NAME_KEY = "NAME";
    public static final String PRIVATELINK_KEY = "PRIVATELINK";
    public static final String SLIDEKEY_KEY = "SLIDEKEY";
}
