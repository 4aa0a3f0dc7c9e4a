/*
 * Finds the distinct view display names and filter labels in one database whose ZAVMFilters
 * DEFAULTCRITERIA text contains a given variable name.
 */
package com.zoho.reports.sql.constants;

public class ZRVARINVMF_PGSQL{
	public static final String QUERY_NAME="ZRVarInVmf_pgsql";
	/**
	 * The name sits inside a quoted LIKE pattern between % signs, so it matches anywhere in the
	 * criteria. For example, VarName x matches criteria containing x=5. Any % or _ in the name
	 * acts as a wildcard.
	 */
	public static final String TEMPLATE_QUERY="select DISTINCT"
		+" obj.DISPLAYNAME,vmf.LABEL "
	    +"from ZAVMFilters vmf "
		+"join ZDBDBObject obj on vmf.VIEWID=obj.ID "
		+"where vmf.DEFAULTCRITERIA like '%${VarName:STRING}%' "
		+"and obj.DBID=${DBID:LONG}";
	public static final String DUMMY_QUERY="select DISTINCT"
		+" obj.DISPLAYNAME,vmf.LABEL "
	    +"from ZAVMFilters vmf "
		+"join ZDBDBObject obj on vmf.VIEWID=obj.ID "
		+"where vmf.DEFAULTCRITERIA like '%STRING_VarName%' "
		+"and obj.DBID=1";
	/**
	 * Indexes 0 and 1 follow the select order.
	 */
	public static final int obj_DISPLAYNAME=0;
	public static final String obj_DISPLAYNAME_KEY="obj_DISPLAYNAME";
	public static final int vmf_LABEL=1;
	public static final String vmf_LABEL_KEY="vmf_LABEL";
	public static class ARGS{
		public static final String DBID="DBID";
		public static final String DBID_TYPE="LONG";
		public static final String VarName="VarName";
		public static final String VarName_TYPE="STRING";
	}
}
