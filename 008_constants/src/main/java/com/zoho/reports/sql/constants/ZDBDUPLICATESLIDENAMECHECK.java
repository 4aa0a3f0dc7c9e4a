/*
 * Holds the SQL that returns the distinct ids of slideshows in one database that carry a given
 * name, plus the position and key of its single result column and its two placeholders. An empty
 * result means no slideshow in that database uses the name. The name is passed as a QUOTED_STRING.
 */
package com.zoho.reports.sql.constants;

public class ZDBDUPLICATESLIDENAMECHECK
{
public static final String QUERY_NAME="ZDBDuplicateSlideNameCheck";
public static final String TEMPLATE_QUERY="select distinct zs.ID from ZDBSlideshow zs where zs.DBID=${DBID:LONG} and zs.NAME=${SLIDENAME:QUOTED_STRING}";
public static final String DUMMY_QUERY="select distinct zs.ID from ZDBSlideshow zs where zs.DBID=1 and zs.NAME='''QUOTED_STRING_SLIDENAME'''";
public static final int zs_ID=0;
public static final String zs_ID_KEY="zs_ID";

public static class ARGS
{
public static final String DBID="DBID";
public static final String DBID_TYPE="LONG";
public static final String SLIDENAME="SLIDENAME";
public static final String SLIDENAME_TYPE="QUOTED_STRING";
}
}
