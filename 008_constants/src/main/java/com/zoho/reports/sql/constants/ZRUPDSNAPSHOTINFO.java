/*
 * Rewrites the editable settings of one ZRSnapshot row chosen by ID, along with who changed it and
 * when, in one statement. Every listed column is overwritten on every run, so callers must pass
 * the current values of fields they are not changing.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDSNAPSHOTINFO {
	public static final String QUERY_NAME = "ZRUpdSnapshotInfo";
	/**
	 * STRING values sit inside single quotes and LONG values are bare, and the ZUID argument fills
	 * MODIFIEDBY_ZUID. The sample form uses 'X=Y' for DESCRIPTION and RETENTIONOPTION instead of
	 * the STRING_ prefix.
	 */
	public static final String  TEMPLATE_QUERY  = "update ZRSnapshot set DISPLAYNAME='${DISPLAYNAME:STRING}',DESCRIPTION='${DESCRIPTION:STRING}',SCHTIME='${SCHTIME:STRING}',SNAPSHOTSTORETAIN=${SNAPSHOTSTORETAIN:LONG},ADDNEWCOLUMN=${ADDNEWCOLUMN:LONG},DELETEMISSINGCOLUMN=${DELETEMISSINGCOLUMN:LONG},MODIFIEDBY_ZUID=${ZUID:LONG},LASTMODIFIEDTIME=${LASTMODIFIEDTIME:LONG},RETENTIONOPTION='${RETENTIONOPTION:STRING}' where ID=${ID:LONG}" ;
	public static final String  DUMMY_QUERY  = "update ZRSnapshot set DISPLAYNAME='STRING_DISPLAYNAME',DESCRIPTION='X=Y',SCHTIME='STRING_SCHTIME',SNAPSHOTSTORETAIN=1,ADDNEWCOLUMN=1,DELETEMISSINGCOLUMN=1,MODIFIEDBY_ZUID=1,LASTMODIFIEDTIME=1,RETENTIONOPTION='X=Y' where ID=1" ;

	/**
	 * Ten name and type pairs, one for each placeholder in the template.
	 */
	public static class ARGS{
	public static final String DISPLAYNAME="DISPLAYNAME";
	public static final String DISPLAYNAME_TYPE="STRING";
	public static final String SCHTIME="SCHTIME";
	public static final String SCHTIME_TYPE="STRING";
	public static final String ADDNEWCOLUMN="ADDNEWCOLUMN";
	public static final String ADDNEWCOLUMN_TYPE="LONG";
	public static final String LASTMODIFIEDTIME="LASTMODIFIEDTIME";
	public static final String LASTMODIFIEDTIME_TYPE="LONG";
	public static final String DESCRIPTION="DESCRIPTION";
	public static final String DESCRIPTION_TYPE="STRING";
	public static final String SNAPSHOTSTORETAIN="SNAPSHOTSTORETAIN";
	public static final String SNAPSHOTSTORETAIN_TYPE="LONG";
	public static final String RETENTIONOPTION="RETENTIONOPTION";
	public static final String RETENTIONOPTION_TYPE="STRING";
	public static final String DELETEMISSINGCOLUMN="DELETEMISSINGCOLUMN";
	public static final String DELETEMISSINGCOLUMN_TYPE="LONG";
	public static final String ID="ID";
	public static final String ID_TYPE="LONG";
	public static final String ZUID="ZUID";
	public static final String ZUID_TYPE="LONG";
	}
}
