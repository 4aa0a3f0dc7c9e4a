/*
 * Holds an UPDATE that overwrites NAME, DESCRIPTION and LASTCONFIGMODTIME of the one ZDBDatabase
 * row picked by DBID. The name and description are QUOTED_STRING placeholders; the id and
 * modification time are LONG. All three columns are set on each call, so keeping the old
 * description means passing its current value.
 */
package com.zoho.reports.sql.constants;

public class ZDBEDITDBDETAILS
{
public static final String QUERY_NAME="ZDBEditDBDetails";
public static final String TEMPLATE_QUERY="update ZDBDatabase set NAME=${DBNAME:QUOTED_STRING},DESCRIPTION=${DESC:QUOTED_STRING} ,LASTCONFIGMODTIME=${MODTIME:LONG} where ID = ${DBID:LONG}";
public static final String DUMMY_QUERY="update ZDBDatabase set NAME='''QUOTED_STRING_DBNAME''',DESCRIPTION='''QUOTED_STRING_DESC''' ,LASTCONFIGMODTIME=1 where ID = 1";

public static class ARGS
{
public static final String DBID="DBID";
public static final String DBID_TYPE="LONG";
public static final String DBNAME="DBNAME";
public static final String DBNAME_TYPE="QUOTED_STRING";
public static final String MODTIME="MODTIME";
public static final String MODTIME_TYPE="LONG";
public static final String DESC="DESC";
public static final String DESC_TYPE="QUOTED_STRING";
}
}
