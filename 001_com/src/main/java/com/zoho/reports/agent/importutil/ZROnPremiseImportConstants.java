package com.zoho.reports.agent.importutil;

import java.util.Arrays;
import java.util.List;

public interface ZROnPremiseImportConstants
{
	/** Keys of a local-file data source (CONNDETAILS): connection id, database id, file path, agent id. */
	List<String> LOCALFILEDATASOURCE_LABEL = Arrays.asList("CONNECTIONID", "DBID", "FILEPATH", "AGENTID");

	/** ZRLocalFileDataSource.TYPE of a file data source. */
	int LOCALFILE_TYPE = 1;

	/** FILELOCATION of the import properties of a table fed by an agent. */
	String LOCALFILE_LOCATION = "ONPREMISE";

	String LOCALFILE_IMP_SCHEDULE_NAME = "LOCALFILE_IMP_SCHEDULE_DETAILS";
}
