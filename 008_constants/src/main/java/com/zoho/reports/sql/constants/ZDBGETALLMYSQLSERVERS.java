package com.zoho.reports.sql.constants;

/**
 * Constants for a query that lists grid cluster services whose application metadata NAME is
 * 'MYSQL'. Each row carries the service status and the status of its node.
 */
public class ZDBGETALLMYSQLSERVERS
{
	/**
	 * QUERY_NAME: ZDBGetAllMysqlServers
	 * TEMPLATE_QUERY: select mosgr.RESOURCEID,mos.ADDRESS,mosgr.ADMINSTATUS,mosgr.OPERATIONALSTATUS,mosMachine.ADMINSTATUS, mosMachine.OPERATIONALSTATUS from jbossdb.GridClusterServices mosgcs inner join jbossdb.GridServices mosgs on mosgs.SERVICEID=mosgcs.SERVICEID inner join jbossdb.ApplicationMetaData mosamd on mosamd.METADATAID=mosgs.METADATAID and NAME='MYSQL' inner join jbossdb.GridResources mosgr on mosgr.RESOURCEID=mosgcs.CLUSTERSERVICEID inner join jbossdb.GridAddress mos on mos.ADDRESSID=mosgcs.NODEID inner join jbossdb.GridResources mosMachine on mosMachine.RESOURCEID=mos.ADDRESSID
	 * REQUIRED_ARG_NAME: 
	 * REQUIRED_ARG_TYPE: 
	 **/
	public static final String QUERY_NAME = "ZDBGetAllMysqlServers";

	/**
	 * GridResources is joined twice. The mosgr alias gives the cluster service's status, and the
	 * mosMachine alias gives the status of the node found through GridAddress. Because every join
	 * is inner, a service with no address or resource row is left out.
	 */
	public static final String TEMPLATE_QUERY = "select mosgr.RESOURCEID,mos.ADDRESS,mosgr.ADMINSTATUS,mosgr.OPERATIONALSTATUS,mosMachine.ADMINSTATUS, mosMachine.OPERATIONALSTATUS from jbossdb.GridClusterServices mosgcs inner join jbossdb.GridServices mosgs on mosgs.SERVICEID=mosgcs.SERVICEID inner join jbossdb.ApplicationMetaData mosamd on mosamd.METADATAID=mosgs.METADATAID and NAME='MYSQL' inner join jbossdb.GridResources mosgr on mosgr.RESOURCEID=mosgcs.CLUSTERSERVICEID inner join jbossdb.GridAddress mos on mos.ADDRESSID=mosgcs.NODEID inner join jbossdb.GridResources mosMachine on mosMachine.RESOURCEID=mos.ADDRESSID";
	/**
	 * There are no arguments, so this is identical to TEMPLATE_QUERY.
	 */
	public static final String DUMMY_QUERY            =  "select mosgr.RESOURCEID,mos.ADDRESS,mosgr.ADMINSTATUS,mosgr.OPERATIONALSTATUS,mosMachine.ADMINSTATUS, mosMachine.OPERATIONALSTATUS from jbossdb.GridClusterServices mosgcs inner join jbossdb.GridServices mosgs on mosgs.SERVICEID=mosgcs.SERVICEID inner join jbossdb.ApplicationMetaData mosamd on mosamd.METADATAID=mosgs.METADATAID and NAME='MYSQL' inner join jbossdb.GridResources mosgr on mosgr.RESOURCEID=mosgcs.CLUSTERSERVICEID inner join jbossdb.GridAddress mos on mos.ADDRESSID=mosgcs.NODEID inner join jbossdb.GridResources mosMachine on mosMachine.RESOURCEID=mos.ADDRESSID";

	/**
	 * Index for mosgr_RESOURCEID field
	 **/
	public static final int mosgr_RESOURCEID= 0;
	public static final String mosgr_RESOURCEID_KEY= "mosgr_RESOURCEID";

	/**
	 * Index for mos_ADDRESS field
	 **/
	public static final int mos_ADDRESS= 1;
	public static final String mos_ADDRESS_KEY= "mos_ADDRESS";

	/**
	 * Index for mosgr_ADMINSTATUS field
	 **/
	public static final int mosgr_ADMINSTATUS= 2;
	/**
	 * Keys carry the table alias because ADMINSTATUS and OPERATIONALSTATUS are each selected
	 * twice. Indexes 2 and 3 are the service's status, and 4 and 5 are the node's.
	 */
	public static final String mosgr_ADMINSTATUS_KEY= "mosgr_ADMINSTATUS";

	/**
	 * Index for mosgr_OPERATIONALSTATUS field
	 **/
	public static final int mosgr_OPERATIONALSTATUS= 3;
	public static final String mosgr_OPERATIONALSTATUS_KEY= "mosgr_OPERATIONALSTATUS";

	/**
	 * Index for mosMachine_ADMINSTATUS field
	 **/
	public static final int mosMachine_ADMINSTATUS= 4;
	public static final String mosMachine_ADMINSTATUS_KEY= "mosMachine_ADMINSTATUS";

	/**
	 * Index for mosMachine_OPERATIONALSTATUS field
	 **/
	public static final int mosMachine_OPERATIONALSTATUS= 5;
	public static final String mosMachine_OPERATIONALSTATUS_KEY= "mosMachine_OPERATIONALSTATUS";

	/**
	 * Args for ZDBGETALLMYSQLSERVERS
	 **/
	public static class ARGS
	{
	}



}
