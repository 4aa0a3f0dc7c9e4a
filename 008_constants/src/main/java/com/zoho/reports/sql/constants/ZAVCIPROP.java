/*
 * Named select that reads the ID, sort type, sort criteria and column size of each ZAVCIProp row
 * whose ZAViewColInst has VIEWID equal to OBJID.
 */
package com.zoho.reports.sql.constants;

public class ZAVCIPROP {
	public static final String QUERY_NAME = "ZAVCIProp";
	public static final String TEMPLATE_QUERY = "select zp.ID, zp.SORTTYPE, zp.SORTCRITERIA, zp.COLSIZE from ZAVCIProp zp left join ZAViewColInst vci on vci.ID=zp.ID where vci.VIEWID=${OBJID:LONG}";
	public static final String DUMMY_QUERY = "select zp.ID, zp.SORTTYPE, zp.SORTCRITERIA, zp.COLSIZE from ZAVCIProp zp left join ZAViewColInst vci on vci.ID=zp.ID where vci.VIEWID=1";
	public static class ARGS{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
	/**
	 * Result columns by zero-based select position, each paired with a key in alias_column form;
	 * for example zp_COLSIZE is 3, the fourth selected column.
	 */
	public static final int zp_ID = 0;
	public static final String zp_ID_KEY = "zp_ID";
	public static final int zp_SORTTYPE = 1;
	public static final String zp_SORTTYPE_KEY = "zp_SORTTYPE";
	public static final int zp_SORTCRITERIA = 2;
	public static final String zp_SORTCRITERIA_KEY = "zp_SORTCRITERIA";
	public static final int zp_COLSIZE = 3;
	public static final String zp_COLSIZE_KEY = "zp_COLSIZE";
}
