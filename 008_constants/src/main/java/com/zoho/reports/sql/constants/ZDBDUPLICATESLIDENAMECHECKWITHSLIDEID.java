/*
 * Runs the same name lookup as ZDBDUPLICATESLIDENAMECHECK with an added zs.ID!=SLIDEID test, so
 * the slideshow's own row never counts as a duplicate. For example, if slides 4 and 7 share a name
 * in database 1, passing SLIDEID 4 returns 7 and passing SLIDEID 7 returns 4.
 */
package com.zoho.reports.sql.constants;

public class ZDBDUPLICATESLIDENAMECHECKWITHSLIDEID
{
public static final String QUERY_NAME="ZDBDuplicateSlideNameCheckWithSlideId";
public static final String TEMPLATE_QUERY="select distinct zs.ID from ZDBSlideshow zs where zs.DBID=${DBID:LONG} and zs.NAME=${SLIDENAME:QUOTED_STRING} and zs.ID!=${SLIDEID:LONG}";
public static final String DUMMY_QUERY="select distinct zs.ID from ZDBSlideshow zs where zs.DBID=1 and zs.NAME='''QUOTED_STRING_SLIDENAME''' and zs.ID!=1";
public static final int zs_ID=0;
public static final String zs_ID_KEY="zs_ID";

public static class ARGS
{
public static final String DBID="DBID";
public static final String DBID_TYPE="LONG";
public static final String SLIDENAME="SLIDENAME";
public static final String SLIDENAME_TYPE="QUOTED_STRING";
public static final String SLIDEID="SLIDEID";
public static final String SLIDEID_TYPE="LONG";
}
}
