/*
 * Lists view column instances that have a BASEFIELD but no ZAViewColFunc row, with indexes and
 * keys for reading each result column. The left join followed by the zcf.ID is null test keeps
 * only instances that have no function row. The statement has no ${...} markers, so ARGS is empty
 * and both query strings are identical.
 */
package com.zoho.reports.sql.constants;

public class ZR3M121VCISELQRY
{


	public static final String TEMPLATE_QUERY = "select zci.ID,zci.BASEFIELD,zci.BASEFIELDFN,zci.BASEFIELDPOS,zci.VIEWID,zci.SHOWVALUEAS from ZAViewColInst zci left join ZAViewColFunc zcf on zcf.VIEWCOLINSTID=zci.ID where zci.BASEFIELD is not null and zcf.ID is null";
	public static final String DUMMY_QUERY = "select zci.ID,zci.BASEFIELD,zci.BASEFIELDFN,zci.BASEFIELDPOS,zci.VIEWID,zci.SHOWVALUEAS from ZAViewColInst zci left join ZAViewColFunc zcf on zcf.VIEWCOLINSTID=zci.ID where zci.BASEFIELD is not null and zcf.ID is null";

	public static class ARGS
	{
	}

	public static final String QUERY_NAME = "ZR3M121VCISelQry";

	/**
	 * Zero-based positions in the select list. For example, VIEWID is the fifth selected column,
	 * so its index is 4, and reordering the select means renumbering these.
	 */
	public static final int zci_ID = 0;
	public static final int zci_BASEFIELD = 1;
	public static final int zci_BASEFIELDFN = 2;
	public static final int zci_BASEFIELDPOS = 3;
	public static final int zci_VIEWID = 4;
	public static final int zci_SHOWVALUEAS = 5;

	public static final String zci_ID_KEY = "zci_ID";
	public static final String zci_BASEFIELD_KEY = "zci_BASEFIELD";
	public static final String zci_BASEFIELDFN_KEY = "zci_BASEFIELDFN";
	public static final String zci_BASEFIELDPOS_KEY = "zci_BASEFIELDPOS";
	public static final String zci_VIEWID_KEY = "zci_VIEWID";
	public static final String zci_SHOWVALUEAS_KEY = "zci_SHOWVALUEAS";


}
