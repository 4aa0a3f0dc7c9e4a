/*
 * Constants for an argument-free update that rewrites servicename '4' to '9' on
 * ZRCloudDBDataSource rows; ARGS is empty and DUMMY_QUERY repeats the template.
 */
package com.zoho.reports.sql.constants;

/**
 * This class maps ZROPChangeLocalDBServiceNameNumberForMigration query.
 */
public class ZROPCHANGELOCALDBSERVICENAMENUMBERFORMIGRATION 
{
	public static final String QUERY_NAME = "ZROPChangeLocalDBServiceNameNumberForMigration";
	
	/**
	 * Rows already at '9' are untouched, so a repeat run changes only rows that hold '4' at that
	 * time.
	 */
	public static final String TEMPLATE_QUERY = "update ZRCloudDBDataSource set servicename='9' where servicename='4';";
			
	public static class ARGS 
	{
	}
			
	public static final String DUMMY_QUERY = "update ZRCloudDBDataSource set servicename='9' where servicename='4';";
}
