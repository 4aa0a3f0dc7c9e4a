/*
 * Holds an UPDATE that overwrites eighteen permission columns of ZDBViewPermission for the rows
 * chosen by object ids and sharing targets, plus the name and type of each of its twenty-two
 * placeholders. Every listed column is set on each call, so keeping a flag as it was means passing
 * its current value. The flags are BOOLEAN, DYNDRILL_INDEX is LONG and FILTERCRITERIA is a
 * QUOTED_STRING.
 */
package com.zoho.reports.sql.constants;

public class ZDBEDITPERMISSIONS
{
public static final String QUERY_NAME="ZDBEditPermissions";
/**
 * A row is updated when its OBJID is in OBJIDS and either its SHAREDTO is in ZUIDS or its EMAILID
 * is in EMAILIDS with SHAREDTO equal to -10. With OBJIDS 5,6, ZUIDS 9 and EMAILIDS 'a','b', rows
 * for objects 5 or 6 that are shared to 9 match, as do rows whose email is 'a' or 'b' and whose
 * SHAREDTO is -10. SHAREDTOZAID_CRITERIA has no type and follows the closing parenthesis, so its
 * text extends the WHERE clause and must be empty or begin with a connective such as AND.
 */
public static final String TEMPLATE_QUERY="update ZDBViewPermission set CANREAD=${CANREAD:BOOLEAN},CANEXPORT=${CANEXPORT:BOOLEAN},CANVUD=${CANVUD:BOOLEAN},CANADD=${CANADD:BOOLEAN},CANMODIFY=${CANMODIFY:BOOLEAN},CANDELETE=${CANDELETE:BOOLEAN},CANDELETEALL=${CANDELETEALL:BOOLEAN},CANAPPENDIMPORT=${CANAPPENDIMPORT:BOOLEAN},CANUPDATEIMPORT=${CANUPDATEIMPORT:BOOLEAN},CANTRUNCATEIMPORT=${CANTRUNCATEIMPORT:BOOLEAN},CANDELUPDATEADDIMPORT=${CANDELUPDATEADDIMPORT:BOOLEAN},CANSHARE=${CANSHARE:BOOLEAN},CANDRILLDOWN=${CANDRILLDOWN:BOOLEAN},DYNDRILL_INDEX=${DYNDRILL_INDEX:LONG},ALLOWDISCUSSION=${ALLOWDISCUSSION:BOOLEAN},FILTERCRITERIA=${FILTERCRITERIA:QUOTED_STRING},INHERITPARENTFILTERCRITERIA=${INHERITPARENTFILTERCRITERIA:BOOLEAN},VUD_SHOWSELCOLS=${VUD_SHOWSELCOLS:BOOLEAN} WHERE OBJID IN (${OBJIDS:NUMBER_ARRAY}) AND ((SHAREDTO IN (${ZUIDS:NUMBER_ARRAY})) OR (EMAILID IN (${EMAILIDS:SINGLEQUOTED_OBJECT_ARRAY}) AND SHAREDTO=-10)) ${SHAREDTOZAID_CRITERIA}";
public static final String DUMMY_QUERY="update ZDBViewPermission set CANREAD=true,CANEXPORT=true,CANVUD=true,CANADD=true,CANMODIFY=true,CANDELETE=true,CANDELETEALL=true,CANAPPENDIMPORT=true,CANUPDATEIMPORT=true,CANTRUNCATEIMPORT=true,CANDELUPDATEADDIMPORT=true,CANSHARE=true,CANDRILLDOWN=true,DYNDRILL_INDEX=1,ALLOWDISCUSSION=true,FILTERCRITERIA='''QUOTED_STRING_FILTERCRITERIA''',INHERITPARENTFILTERCRITERIA=true,VUD_SHOWSELCOLS=true WHERE OBJID IN (1,2,3) AND ((SHAREDTO IN (1,2,3)) OR (EMAILID IN ('1','2','3') AND SHAREDTO=-10)) UNVALIDATED_SHAREDTOZAID_CRITERIA";

public static class ARGS
{
/**
 * These pairs are not in template order. Each placeholder in TEMPLATE_QUERY has exactly one name
 * and type pair here.
 */
public static final String CANDELETEALL="CANDELETEALL";
public static final String CANDELETEALL_TYPE="BOOLEAN";
public static final String ZUIDS="ZUIDS";
public static final String ZUIDS_TYPE="NUMBER_ARRAY";
public static final String CANTRUNCATEIMPORT="CANTRUNCATEIMPORT";
public static final String CANTRUNCATEIMPORT_TYPE="BOOLEAN";
/**
 * Typed NOT_DEFINED, matching its untyped ${SHAREDTOZAID_CRITERIA} placeholder. DUMMY_QUERY fills
 * it with a bare word rather than a literal value.
 */
public static final String SHAREDTOZAID_CRITERIA="SHAREDTOZAID_CRITERIA";
public static final String SHAREDTOZAID_CRITERIA_TYPE="NOT_DEFINED";
public static final String CANDRILLDOWN="CANDRILLDOWN";
public static final String CANDRILLDOWN_TYPE="BOOLEAN";
public static final String INHERITPARENTFILTERCRITERIA="INHERITPARENTFILTERCRITERIA";
public static final String INHERITPARENTFILTERCRITERIA_TYPE="BOOLEAN";
public static final String DYNDRILL_INDEX="DYNDRILL_INDEX";
public static final String DYNDRILL_INDEX_TYPE="LONG";
public static final String VUD_SHOWSELCOLS="VUD_SHOWSELCOLS";
public static final String VUD_SHOWSELCOLS_TYPE="BOOLEAN";
public static final String CANDELETE="CANDELETE";
public static final String CANDELETE_TYPE="BOOLEAN";
public static final String OBJIDS="OBJIDS";
public static final String OBJIDS_TYPE="NUMBER_ARRAY";
public static final String CANEXPORT="CANEXPORT";
public static final String CANEXPORT_TYPE="BOOLEAN";
public static final String CANMODIFY="CANMODIFY";
public static final String CANMODIFY_TYPE="BOOLEAN";
public static final String CANDELUPDATEADDIMPORT="CANDELUPDATEADDIMPORT";
public static final String CANDELUPDATEADDIMPORT_TYPE="BOOLEAN";
public static final String CANAPPENDIMPORT="CANAPPENDIMPORT";
public static final String CANAPPENDIMPORT_TYPE="BOOLEAN";
public static final String FILTERCRITERIA="FILTERCRITERIA";
public static final String FILTERCRITERIA_TYPE="QUOTED_STRING";
public static final String CANVUD="CANVUD";
public static final String CANVUD_TYPE="BOOLEAN";
public static final String EMAILIDS="EMAILIDS";
public static final String EMAILIDS_TYPE="SINGLEQUOTED_OBJECT_ARRAY";
public static final String CANUPDATEIMPORT="CANUPDATEIMPORT";
public static final String CANUPDATEIMPORT_TYPE="BOOLEAN";
public static final String ALLOWDISCUSSION="ALLOWDISCUSSION";
public static final String ALLOWDISCUSSION_TYPE="BOOLEAN";
public static final String CANREAD="CANREAD";
public static final String CANREAD_TYPE="BOOLEAN";
public static final String CANADD="CANADD";
public static final String CANADD_TYPE="BOOLEAN";
public static final String CANSHARE="CANSHARE";
public static final String CANSHARE_TYPE="BOOLEAN";
}
}
