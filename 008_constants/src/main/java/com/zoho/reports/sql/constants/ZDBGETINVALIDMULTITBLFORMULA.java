/*
 * Names one query that returns the formula IDs in a given database whose relation ID lies outside
 * a supplied list. Only formula columns with STATUS=1 are considered.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETINVALIDMULTITBLFORMULA {
public static final String QUERY_NAME = "ZDBGetInvalidMultiTblFormula";
/**
 * Each formula column is joined to its parent view, then to the database object that is either the
 * view itself or its parent, so one formula can match twice and be returned twice. RELIDS is a
 * STRING placed unquoted inside NOT IN (...), so it must already be a comma-separated list: 4,5
 * yields NOT IN (4,5).
 */
public static final String TEMPLATE_QUERY = "select fr.FORMULA_ID \"FORMULA_ID\" from ZDBFormulaColumn fc "+
                                             " inner join  ZDBFCRef fcr on fcr.FORMULA_ID=fc.ID "+
                                             " inner join ZDBView zv on zv.ID=fcr.PARENTVIEWID "+
                                             " inner join ZDBDBObject dbobj on (dbobj.ID=zv.ID or dbobj.ID=zv.PARENTID) "+
                                             " inner join ZDBInvFormulaRels fr on fr.FORMULA_ID=fc.ID"+
                                             " where dbobj.DBID=${DBID:LONG} and fr.RELATIONID NOT IN (${RELIDS:STRING}) and fc.STATUS=1";
public static final String DUMMY_QUERY = "select fr.FORMULA_ID \"FORMULA_ID\" from ZDBFormulaColumn fc "+
                                             " inner join  ZDBFCRef fcr on fcr.FORMULA_ID=fc.ID "+
                                             " inner join ZDBView zv on zv.ID=fcr.PARENTVIEWID "+
                                             " inner join ZDBDBObject dbobj on (dbobj.ID=zv.ID or dbobj.ID=zv.PARENTID) "+
                                             " inner join ZDBInvFormulaRels fr on fr.FORMULA_ID=fc.ID"+
                                             " where dbobj.DBID=1 and fr.RELATIONID NOT IN (STRING_RELIDS) and fc.STATUS=1";
/**
 * The select gives FORMULA_ID an explicit alias, so its key has no fr_ prefix.
 */
public static final int FORMULA_ID = 0;
public static final String FORMULA_ID_KEY = "FORMULA_ID";
public static class ARGS
{
public static final String RELIDS = "RELIDS";
public static final String RELIDS_TYPE = "STRING";
public static final String DBID = "DBID";
public static final String DBID_TYPE = "LONG";
}}
