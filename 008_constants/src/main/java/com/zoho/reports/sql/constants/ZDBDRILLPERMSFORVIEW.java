/*
 * Holds the SQL that reads every ZDBViewPermission row for one object id, returning seven columns,
 * along with their positions and keys and the name and type of the OBJID placeholder.
 */
package com.zoho.reports.sql.constants;

public class ZDBDRILLPERMSFORVIEW
{
public static final String QUERY_NAME="ZDBDrillPermsForView";
public static final String TEMPLATE_QUERY="select EMAILID,SHAREDTO,CANDRILLDOWN,DYNDRILL_INDEX,SHAREDBY,ID,ISGROUP from ZDBViewPermission zdbvp where zdbvp.OBJID=${OBJID:LONG}";
public static final String DUMMY_QUERY="select EMAILID,SHAREDTO,CANDRILLDOWN,DYNDRILL_INDEX,SHAREDBY,ID,ISGROUP from ZDBViewPermission zdbvp where zdbvp.OBJID=1";
/**
 * The select list carries no alias prefix, so these keys are the bare column names. Positions run
 * from 0 to 6 in select-list order, which puts ID at 5 rather than first.
 */
public static final int EMAILID=0;
public static final String EMAILID_KEY="EMAILID";
public static final int SHAREDTO=1;
public static final String SHAREDTO_KEY="SHAREDTO";
public static final int CANDRILLDOWN=2;
public static final String CANDRILLDOWN_KEY="CANDRILLDOWN";
public static final int DYNDRILL_INDEX=3;
public static final String DYNDRILL_INDEX_KEY="DYNDRILL_INDEX";
public static final int SHAREDBY=4;
public static final String SHAREDBY_KEY="SHAREDBY";
public static final int ID=5;
public static final String ID_KEY="ID";
public static final int ISGROUP=6;
public static final String ISGROUP_KEY="ISGROUP";

public static class ARGS
{
public static final String OBJID="OBJID";
public static final String OBJID_TYPE="LONG";
}
}
