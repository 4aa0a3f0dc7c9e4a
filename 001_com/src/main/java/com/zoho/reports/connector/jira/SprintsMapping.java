/*
 * Writes one row per sprint entry of each issue. writeDataToCSV looks up the id of the custom
 * field named "Sprint" and appends it to the nested path, so the base writer walks that field's
 * values. parseField then extracts the sprint id from each entry's text.
 */
package com.zoho.reports.connector.jira;

import com.adventnet.zoho.db.common.ZDBRequest;

import org.apache.commons.csv.CSVPrinter;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

class SprintsMapping extends JiraModule {

	public SprintsMapping(JIRAConnector conn, Object[] connModInfoDet, ZDBRequest req) throws Exception {
		super(conn, connModInfoDet, req);

	}
	
	String getSprintCfId(String accessToken) throws Exception
	{
		JSONArray fieldsArray = JIRAConnUtil.getCustomFields(req, this.conn, accessToken);

		for (Object field : fieldsArray)
		{

			JSONObject fieldJson = (JSONObject) field;
			if (Boolean.parseBoolean(String.valueOf(JIRAConnUtil.getFieldFromJO(fieldJson, "custom"))))
			{
				String displayName = (String) JIRAConnUtil.getFieldFromJO(fieldJson, "name");
				if(displayName.equals("Sprint"))
				{
					return (String) JIRAConnUtil.getFieldFromJO(fieldJson, "id");
				}
			}
		}
		// If no custom field is named "Sprint", the export stops with this exception.
		throw new Exception("Field ID for sprint is not found");
	}

	@Override
	public void parseField(Object field, CSVPrinter csvOut, Object data) 
	{
		if(field.toString().equals("Sprint ID"))
		{
			String sprintId = (String)data;
			// Example: "...[id=12,rapidViewId=3,...]" gives "id=12," between the markers, then
			// "12," after dropping the three characters of "id=", then "12" from the first
			// comma-split part.
			sprintId = sprintId.substring(sprintId.indexOf("id="), sprintId.indexOf("rapidViewId")).substring(3);
			if(sprintId.length() <= 0)
			{
				return;
			}
			String[] sprintsForIssue = sprintId.split(",");
			csvOut.print(sprintsForIssue[0]);
		}
		else
		{
			super.parseField(field, csvOut, data);
		}
	}
	
	@Override
	public int writeDataToCSV(String modDir, JIRADataFactory dataFactory, String accessToken, String service) throws  Exception 
	{
		nestedPath += "," + getSprintCfId(accessToken);
		return super.writeDataToCSV(modDir, dataFactory, accessToken, service);
	}
}
