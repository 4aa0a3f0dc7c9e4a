/*
 * Defines the select that lists, for one view given by OBJID, its column instances backed by
 * formula columns. Each row carries the operation, type and view settings, the sort and size
 * properties, the base-field function data, and the id and display name of each parent object the
 * formula refers to. The numbered constants give the position of each of the sixteen result
 * columns with matching key strings, ARGS names the single parameter, and DUMMY_QUERY is the same
 * statement with OBJID set to 1.
 */
package com.zoho.reports.sql.constants;

public class ZAFORMULAVIEWCOLLIST {

	public static final String QUERY_NAME = "ZAFormulaViewColList";

	/**
	 * The inner joins drop column instances that have no formula, no ZDBFCRef row or no parent
	 * object, and a formula with several ZDBFCRef rows comes back once per parent view. The left
	 * joins keep a row even without ZAViewColFunc or ZAVCIProp data, leaving positions 6 to 8 and
	 * 10 to 12 null.
	 */
	public static final String TEMPLATE_QUERY = "select zdfc.ID,COLUMNNAME,zavc.OPERATION,zavc.DTYPE,zavc.ADDONTYPE,zavc.VIEWTYPE,vcip.SORTTYPE "
			+ ", vcip.SORTCRITERIA "
			+ ", vcip.COLSIZE,zavc.SHOWVALUEAS, zavf.BASEFIELD, zavf.BASEFIELDFN, zavf.BASEFIELDPOS, zavc.SHOWSUMMARY,zobj.ID,zobj.DISPLAYNAME"
			+ " from ZAViewColInst zavc left join ZAViewColFunc zavf on zavf.VIEWCOLINSTID =  zavc.ID "
			+ "inner join ZDBFormulaColumn zdfc on zavc.FORMULA_ID=zdfc.ID " + "inner join  ZDBFCRef"
			+ " zdfcr on zdfc.ID=zdfcr.FORMULA_ID " + "inner join ZDBDBObject zobj on zobj.ID=zdfcr.PARENTVIEWID "
			+ "left  join ZAVCIProp vcip on vcip.ID=zavc.ID " + " where zavc.VIEWID=${OBJID:LONG}";

	public static final int zdfc_ID = 0;
	public static final String zdfc_ID_KEY = "zdfc_ID";
	/**
	 * COLUMNNAME is selected without a table alias, so its key carries no prefix.
	 */
	public static final int COLUMNNAME = 1;
	public static final String COLUMNNAME_KEY = "COLUMNNAME";
	public static final int zavc_OPERATION = 2;
	public static final String zavc_OPERATION_KEY = "zavc_OPERATION";
	public static final int zavc_DTYPE = 3;
	public static final String zavc_DTYPE_KEY = "zavc_DTYPE";
	public static final int zavc_ADDONTYPE = 4;
	public static final String zavc_ADDONTYPE_KEY = "zavc_ADDONTYPE";
	public static final int zavc_VIEWTYPE = 5;
	public static final String zavc_VIEWTYPE_KEY = "zavc_VIEWTYPE";
	public static final int vcip_SORTTYPE = 6;
	public static final String vcip_SORTTYPE_KEY = "vcip_SORTTYPE";
	public static final int vcip_SORTCRITERIA = 7;
	public static final String vcip_SORTCRITERIA_KEY = "vcip_SORTCRITERIA";
	public static final int vcip_COLSIZE = 8;
	public static final String vcip_COLSIZE_KEY = "vcip_COLSIZE";
	public static final int zavc_SHOWVALUEAS = 9;
	public static final String zavc_SHOWVALUEAS_KEY = "zavc_SHOWVALUEAS";
	public static final int zavf_BASEFIELD = 10;
	public static final String zavf_BASEFIELD_KEY = "zavf_BASEFIELD";
	public static final int zavf_BASEFIELDFN = 11;
	public static final String zavf_BASEFIELDFN_KEY = "zavf_BASEFIELDFN";
	public static final int zavf_BASEFIELDPOS = 12;
	public static final String zavf_BASEFIELDPOS_KEY = "zavf_BASEFIELDPOS";
	public static final int zavc_SHOWSUMMARY = 13;
	public static final String zavc_SHOWSUMMARY_KEY = "zavc_SHOWSUMMARY";
	/**
	 * zobj_ID is the parent view named by the formula reference, not the view passed as OBJID.
	 */
	public static final int zobj_ID = 14;
	public static final String zobj_ID_KEY = "zobj_ID";
	public static final int zobj_DISPLAYNAME = 15;
	public static final String zobj_DISPLAYNAME_KEY = "zobj_DISPLAYNAME";

	public static class ARGS {

		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";

	}

	public static final String DUMMY_QUERY = "select zdfc.ID,COLUMNNAME,zavc.OPERATION,zavc.DTYPE,zavc.ADDONTYPE,zavc.VIEWTYPE,vcip.SORTTYPE "
			+ ", vcip.SORTCRITERIA "
			+ ", vcip.COLSIZE,zavc.SHOWVALUEAS, zavf.BASEFIELD, zavf.BASEFIELDFN, zavf.BASEFIELDPOS, zavc.SHOWSUMMARY,zobj.ID,zobj.DISPLAYNAME"
			+ " from ZAViewColInst zavc left join ZAViewColFunc zavf on zavf.VIEWCOLINSTID =  zavc.ID "
			+ "inner join ZDBFormulaColumn zdfc on zavc.FORMULA_ID=zdfc.ID "
			+ "inner join  ZDBFCRef zdfcr on zdfc.ID=zdfcr.FORMULA_ID "
			+ "inner join ZDBDBObject zobj on zobj.ID=zdfcr.PARENTVIEWID "
			+ "left  join ZAVCIProp vcip on vcip.ID=zavc.ID  where zavc.VIEWID=1";

}
