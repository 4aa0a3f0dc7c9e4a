/*
 * Holds a fixed update that changes SchTime from '60_Minutes' to '1_hours' on ConnectorDBInfo rows
 * for service 'apm' or 'opm'. It has no placeholders, so ARGS is empty.
 */
package com.zoho.reports.sql.constants;

public class UPDATEITOMSCHTIME
{
	public static final String QUERY_NAME = "UpdateITOMSchTime";
	
	public static final String TEMPLATE_QUERY = "UPDATE ConnectorDBInfo SET SchTime='1_hours' where SchTime='60_Minutes' and ServiceName in ('apm', 'opm');";
	
	public static final String DUMMY_QUERY = "UPDATE ConnectorDBInfo SET SchTime='1_hours' where SchTime='60_Minutes' and ServiceName in ('apm', 'opm');"; 
	
	public static class ARGS
	{
	};
};
