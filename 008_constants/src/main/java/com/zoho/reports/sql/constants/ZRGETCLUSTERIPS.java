/*
 * Describes a query with no arguments that returns each distinct ADDRESS reachable from customer
 * databases whose STATUS is not 0. It follows CustomerDatabase to DBCluster, GridServices,
 * GridAccount and GridAddress in the jbossdb schema through inner joins. The single result column
 * is at index 0 with the key GridAddress_ADDRESS.
 */
package com.zoho.reports.sql.constants;

public class ZRGETCLUSTERIPS {

	public static final String QUERY_NAME = "ZRGetClusterIPS";
	public static final String TEMPLATE_QUERY = "select distinct GridAddress.ADDRESS from jbossdb.CustomerDatabase inner  join jbossdb.DBCluster on DBCluster.DBCLUSTERID=CustomerDatabase.DBMASTERID inner join jbossdb.GridServices on GridServices.SERVICEID = DBCluster.DBCLUSTERID inner join jbossdb.GridAccount on GridAccount.ACCOUNTID=GridServices.ACCOUNTID inner join jbossdb.GridAddress on GridAddress.ADDRESSID=GridAccount.ADDRESSID Where CustomerDatabase.STATUS!=0";
	public static final String DUMMY_QUERY = "select distinct GridAddress.ADDRESS from jbossdb.CustomerDatabase inner  join jbossdb.DBCluster on DBCluster.DBCLUSTERID=CustomerDatabase.DBMASTERID inner join jbossdb.GridServices on GridServices.SERVICEID = DBCluster.DBCLUSTERID inner join jbossdb.GridAccount on GridAccount.ACCOUNTID=GridServices.ACCOUNTID inner join jbossdb.GridAddress on GridAddress.ADDRESSID=GridAccount.ADDRESSID Where CustomerDatabase.STATUS!=0";
	/**
	 * Empty because the query has no placeholders, which is also why TEMPLATE_QUERY and
	 * DUMMY_QUERY are the same text.
	 */
	public static class ARGS {
	}

	public static final int GridAddress_ADDRESS = 0;

	public static final String GridAddress_ADDRESS_KEY = "GridAddress_ADDRESS";


}
