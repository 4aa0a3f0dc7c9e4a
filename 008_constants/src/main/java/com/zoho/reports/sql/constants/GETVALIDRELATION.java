/*
 * Holds one named SQL query and the metadata needed to fill it in and read its result: a template
 * with typed placeholders, a sample with those placeholders replaced, the result column position
 * and key, and the argument names with their types. The query returns the IDs of relations that
 * are among the given IDs and whose deleted flag and status are in the given lists. It keeps only
 * relations that join exactly two column rows and whose lowest column status and lowest parent
 * object status are both nonzero.
 */
package com.zoho.reports.sql.constants;

public class GETVALIDRELATION{
	
	public static final String QUERY_NAME = "GetValidRelation";
	/**
	 * Each ${NAME:TYPE} placeholder names an ARGS entry and its type. All three are NUMBER_ARRAY
	 * and sit inside IN ( ), so each takes a comma-separated list. count(zrci.RelationID)=2 keeps
	 * only relations with exactly two joined column rows: a relation linking two columns passes,
	 * and one with three rows is dropped.
	 */
	public static final String TEMPLATE_QUERY = "select  ztri.IDfrom ZDBTableRelInfo ztri  inner join ZDBRelColInfo zrci on  ztri.ID = zrci.RelationIDinner join ZDBColumn zc on zrci.ColumnID = zc.ID inner join ZDBDBObject zdo on zdo.ID = zc.PARENTVIEWIDwhere ztri.ID IN ( ${RELIDS:NUMBER_ARRAY} )and (ztri.SYSTEMDELETED IN ( ${SYSTEMDELETED:NUMBER_ARRAY} ) ) and ztri.STATUS IN ( ${STATUS:NUMBER_ARRAY} )group by ztri.ID having min(zc.STATUS) != 0 and min(zdo.STATUS)!=0 and count(zrci.RelationID)=2";
	/**
	 * Same text with every placeholder replaced by the sample list 1,2,3, giving a complete
	 * statement that needs no arguments.
	 */
	public static final String DUMMY_QUERY = "select  ztri.IDfrom ZDBTableRelInfo ztri  inner join ZDBRelColInfo zrci on  ztri.ID = zrci.RelationIDinner join ZDBColumn zc on zrci.ColumnID = zc.ID inner join ZDBDBObject zdo on zdo.ID = zc.PARENTVIEWIDwhere ztri.ID IN ( 1,2,3 )and (ztri.SYSTEMDELETED IN ( 1,2,3 ) ) and ztri.STATUS IN ( 1,2,3 )group by ztri.ID having min(zc.STATUS) != 0 and min(zdo.STATUS)!=0 and count(zrci.RelationID)=2";
    /**
     * Zero-based position of the only selected column, ztri.ID, in each result row; the key below
     * names the same column with its alias prefix.
     */
    public static final int ztri_ID = 0;
    public static final String ztri_ID_KEY = "ztri_ID";

	/**
	 * Argument names match the placeholder names in TEMPLATE_QUERY, and each *_TYPE matches the
	 * type after the colon there, so renaming one side alone breaks the pairing.
	 */
	public static class ARGS{
	    public static final String RELIDS = "RELIDS";
	    public static final String RELIDS_TYPE = "NUMBER_ARRAY";
	    public static final String SYSTEMDELETED = "SYSTEMDELETED";
	    public static final String SYSTEMDELETED_TYPE = "NUMBER_ARRAY";
	    public static final String STATUS = "STATUS";
	    public static final String STATUS_TYPE = "NUMBER_ARRAY";
	}

}
