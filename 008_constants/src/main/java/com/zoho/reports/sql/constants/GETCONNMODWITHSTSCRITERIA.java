/*
 * Names a query that lists MODULEIDENTIFIER for the modules of one connector whose STATUS is
 * strictly below the given value.
 */
package com.zoho.reports.sql.constants;

public class GETCONNMODWITHSTSCRITERIA {

	public static final String QUERY_NAME = "GetConnModWithStsCriteria"; //No I18N
	/**
	 * The comparison is a strict less-than. Passing STATUS 3, for example, keeps rows with STATUS
	 * 2 and drops rows with STATUS 3.
	 */
	public static final String TEMPLATE_QUERY = "select MODULEIDENTIFIER from ConnectorModuleInfo where CONNDBINFOID = ${CONNDBINFOID:LONG} and STATUS < ${STATUS:LONG}"; //No I18N
	public static final String DUMMY_QUERY = "select MODULEIDENTIFIER from ConnectorModuleInfo where CONNDBINFOID = 1 and STATUS < 1"; //No I18N
	public static final int MODULEIDENTIFIER = 0;
	public static final String MODULEIDENTIFIER_KEY = "MODULEIDENTIFIER"; //No I18N

	public static class ARGS{
		public static final String CONNDBINFOID = "CONNDBINFOID"; //No I18N
		public static final String CONNDBINFOID_TYPE = "LONG"; //No I18N
		public static final String STATUS = "STATUS"; //No I18N
		public static final String STATUS_TYPE = "LONG"; //No I18N
	}
}
