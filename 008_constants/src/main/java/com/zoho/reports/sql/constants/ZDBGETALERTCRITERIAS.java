/*
 * Holds the SQL text, argument metadata and result index for looking up the criteria IDs mapped to
 * a set of alert IDs.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETALERTCRITERIAS
{
	public static final String QUERY_NAME = "ZDBGetAlertCriterias"; //NO I18N
	
	/**
	 * The ${ALERTIDS:NUMBER_ARRAY} token sits inside IN (...), so its value is a list of numbers;
	 * its name and type match the ARGS constants.
	 */
	public static final String TEMPLATE_QUERY = "SELECT CRITERIAID FROM ZRAlertCriteriaMapping WHERE ALERTID IN (${ALERTIDS:NUMBER_ARRAY})";	//NO I18N

	public static final String DUMMY_QUERY = "SELECT CRITERIAID FROM ZRAlertCriteriaMapping WHERE ALERTID IN (1,2,3)";	//NO I18N

	public static class ARGS{
		public static final String ALERTIDS="ALERTIDS";	//NO I18N
		public static final String ALERTIDS_TYPE="NUMBER_ARRAY";	//NO I18N
	}

	public static final int CRITERIAID = 0;
	public static final String CRITERIAID_KEY = "CRITERIAID";	//NO I18N
}
