/*
 * Constants for one read query that lists the column instances of the views in a single database,
 * each with its aggregation and display settings and the object that owns its underlying column or
 * formula. QUERY_NAME labels the statement, and ARGS names and types its one placeholder. The int
 * and String pairs give each selected column's position in a result row and its key. The
 * PARENTVIEWID alias is in single quotes here, where the _PGSQL class uses double quotes.
 */
package com.zoho.reports.sql.constants;

/**
 * This class maps ZRNLPViewMetaDataExtraction query.
 */
public class ZRNLPVIEWMETADATAEXTRACTION 
{
	public static final String QUERY_NAME = "ZRNLPViewMetaDataExtraction";
	
	/**
	 * coalesce takes the column's own PARENTVIEWID and falls back to the formula reference's when
	 * the ZDBColumn join found nothing, so plain and formula columns both reach a parent object.
	 * Only rows whose database and view object dbo1 both have STATUS 1 remain.
	 */
	public static final String TEMPLATE_QUERY = "select zavci.VIEWID, zavci.COLUMN_ID,  zc.SUBTYPE,dbo.ID as 'PARENTVIEWID', "
			+ "zavci.OPERATION, zavci.DTYPE, zavci.ADDONTYPE, zavci.VIEWTYPE, zavci.SHOWVALUEAS, zavf.BASEFIELD, "
			+ "zavf.BASEFIELDFN, zavf.BASEFIELDPOS ,zavci.SHOWSUMMARY, zavci.FORMULA_IDfrom ZAViewColInst zavci"
			+ " left join ZAViewColFunc zavf on zavf.VIEWCOLINSTID =  zavci.IDleft join ZDBColumn zc on "
			+ "zavci.COLUMN_ID = zc.IDleft join ZDBFormulaColumn fc on zavci.FORMULA_ID = fc.IDleft join "
			+ "ZDBFCRef fcref on fc.ID = fcref.FORMULA_IDleft join ZDBDBObject dbo on coalesce(zc.PARENTVIEWID,"
			+ "fcref.PARENTVIEWID) = dbo.IDleft join ZDBDBObject dbo1 on zavci.VIEWID = dbo1.IDleft join "
			+ "ZDBDatabase db on dbo.DBID = db.IDwhere db.ID = ${DBID:LONG} and db.STATUS=1 and dbo1.STATUS = 1;";
			
	public static class ARGS 
	{
		public static final String DBID="DBID";
		public static final String DBID_TYPE="LONG";
	}
			
	/**
	 * Each index is the zero-based position in the select list, and each key joins alias and
	 * column with an underscore: zavci.VIEWID comes first, giving 0 and zavci_VIEWID.
	 */
	public static final int zavci_VIEWID=0;	
	public static final String zavci_VIEWID_KEY="zavci_VIEWID";	
	public static final int zavci_COLUMN_ID=1;	
	public static final String zavci_COLUMN_ID_KEY="zavci_COLUMN_ID";	
	public static final int zc_SUBTYPE=2;	
	public static final String zc_SUBTYPE_KEY="zc_SUBTYPE";	
	/**
	 * This key has no alias prefix because the select list renames dbo.ID to PARENTVIEWID.
	 */
	public static final int PARENTVIEWID=3;	
	public static final String PARENTVIEWID_KEY="PARENTVIEWID";	
	public static final int zavci_OPERATION=4;	
	public static final String zavci_OPERATION_KEY="zavci_OPERATION";	
	public static final int zavci_DTYPE=5;	
	public static final String zavci_DTYPE_KEY="zavci_DTYPE";	
	public static final int zavci_ADDONTYPE=6;	
	public static final String zavci_ADDONTYPE_KEY="zavci_ADDONTYPE";	
	public static final int zavci_VIEWTYPE=7;	
	public static final String zavci_VIEWTYPE_KEY="zavci_VIEWTYPE";	
	public static final int zavci_SHOWVALUEAS=8;	
	public static final String zavci_SHOWVALUEAS_KEY="zavci_SHOWVALUEAS";	
	/**
	 * The zavf_ values come from a left join and are null for column instances with no
	 * ZAViewColFunc row.
	 */
	public static final int zavf_BASEFIELD=9;	
	public static final String zavf_BASEFIELD_KEY="zavf_BASEFIELD";	
	public static final int zavf_BASEFIELDFN=10;	
	public static final String zavf_BASEFIELDFN_KEY="zavf_BASEFIELDFN";	
	public static final int zavf_BASEFIELDPOS=11;	
	public static final String zavf_BASEFIELDPOS_KEY="zavf_BASEFIELDPOS";	
	public static final int zavci_SHOWSUMMARY=12;	
	public static final String zavci_SHOWSUMMARY_KEY="zavci_SHOWSUMMARY";	
	public static final int zavci_FORMULA_ID=13;	
	public static final String zavci_FORMULA_ID_KEY="zavci_FORMULA_ID";	
			
	public static final String DUMMY_QUERY = "select zavci.VIEWID, zavci.COLUMN_ID,  zc.SUBTYPE,dbo.ID as 'PARENTVIEWID', "
			+ "zavci.OPERATION, zavci.DTYPE, zavci.ADDONTYPE, zavci.VIEWTYPE, zavci.SHOWVALUEAS, zavf.BASEFIELD, "
			+ "zavf.BASEFIELDFN, zavf.BASEFIELDPOS ,zavci.SHOWSUMMARY, zavci.FORMULA_IDfrom ZAViewColInst zavci"
			+ " left join ZAViewColFunc zavf on zavf.VIEWCOLINSTID =  zavci.IDleft join ZDBColumn zc on "
			+ "zavci.COLUMN_ID = zc.IDleft join ZDBFormulaColumn fc on zavci.FORMULA_ID = fc.IDleft join "
			+ "ZDBFCRef fcref on fc.ID = fcref.FORMULA_IDleft join ZDBDBObject dbo on coalesce(zc.PARENTVIEWID,"
			+ "fcref.PARENTVIEWID) = dbo.IDleft join ZDBDBObject dbo1 on zavci.VIEWID = dbo1.IDleft join "
			+ "ZDBDatabase db on dbo.DBID = db.IDwhere db.ID = 1 and db.STATUS=1 and dbo1.STATUS = 1;";
}
