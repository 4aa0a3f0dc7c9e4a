package com.zoho.reports.connector.jira;

/**
 * A custom field of a Jira module: the Jira field id, its display name, the Jira schema type
 * (number, date, ...) that decides how values are parsed, and the column type it is imported as.
 */
public class CustomField
{
	public long moduleInfoId;
	public String fieldId;
	public String displayName;
	public String type;
	public Long typeId;

	public CustomField(long moduleInfoId, String fieldId, String displayName, String type, Long typeId)
	{
		this.moduleInfoId = moduleInfoId;
		this.fieldId = fieldId;
		this.displayName = displayName;
		this.type = type;
		this.typeId = typeId;
	}
}
