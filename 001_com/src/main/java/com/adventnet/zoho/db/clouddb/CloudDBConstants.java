package com.adventnet.zoho.db.clouddb;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Constants of the cloud and local database imports.
 */
public interface CloudDBConstants
{
	/**
	 * The names of a data source's details (ZRGetCloudDBDataSourceDetails), by their position.
	 */
	List<String> CLOUDDBDATASOURCE_LABEL = Collections.unmodifiableList(Arrays.asList("CONNECTIONID", "DBID", "SERVICENAME", "DATABASETYPE", "HOSTNAME", "PORT", "USERNAME", "PASSWORD", "INSTANCENAME", "SID", "CLOUDDATABASENAME", "USESSL", "CREATEDBY", "CREATEDTIME", "MODIFIEDBY", "MODIFIEDTIME", "FAILURECOUNT", "SCHEDULEFAILUREWARNMAILCOUNT", "SYNCNOWCOUNT", "LASTSYNCTIME", "AGENTID", "WAREHOUSENAME", "S3OUTPUTLOCATION", "PROJECTID", "REFRESHTOKEN", "DRIVERCLASS", "JDBCURL"));

	/**
	 * The services a data source comes through, by their number (6: a local database through the
	 * agent, 7: local files through the agent).
	 */
	List<String> SERVICENAME_LIST = Collections.unmodifiableList(Arrays.asList("Cloud Database", "Amazon RDS", "Microsoft Azure", "Google Cloud SQL", "Heroku", "Amazon Redshift", "Local Database", "Local Files", "Cloud Storage", "Local Database"));

	/**
	 * The database types (dbtypes.json) of each SQL dialect.
	 */
	List<Integer> MYSQLLIST = Collections.unmodifiableList(Arrays.asList(1, 5));
	List<Integer> POSTGRESLIST = Collections.unmodifiableList(Arrays.asList(2, 6));
	List<Integer> SQLSERVERLIST = Collections.unmodifiableList(Arrays.asList(3));
	List<Integer> ORACLEIST = Collections.unmodifiableList(Arrays.asList(4));

	/**
	 * The quotes a generic JDBC source puts around names, chosen by the user property
	 * databridge.query.literal.
	 */
	Map<Integer, String> QUERY_LEFT_LITERALS_MAPPING = Collections.unmodifiableMap(new HashMap<Integer, String>()
	{
		{
			put(0, "\"");
			put(1, "`");
			put(2, "[");
		}
	});
	Map<Integer, String> QUERY_RIGHT_LITERALS_MAPPING = Collections.unmodifiableMap(new HashMap<Integer, String>()
	{
		{
			put(0, "\"");
			put(1, "`");
			put(2, "]");
		}
	});

	String ZR_DB_CONNECTOR_THREADPOOL_NAME = "ZRDBConnectorThreadPool";
}
