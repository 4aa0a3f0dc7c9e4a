/*
 * Fills connector field metadata from either a CustomField or the XML attribute map of a
 * predefined field. It takes the unique name, display name and column type, then sets the date
 * flag, the date formats and the default currency format kept by the base ConnectorFieldInfo.
 */
package com.zoho.reports.connector.restapi;

import com.adventnet.zoho.db.data.ZDBSheetFormat;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.jira.CustomField;

import java.util.Objects;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class RESTAPIConnFieldInfo extends ConnectorFieldInfo
{
	public boolean isCustomField = false;
	private String unique_name;

	public RESTAPIConnFieldInfo(Object colInfo) throws Exception
	{
		super(colInfo);
	}

	@Override
	public void processFieldInfo() throws Exception
	{
		String isDateTime = "false";
		// Custom fields take their id, display name and type from the CustomField, and a DATE type
		// makes isDateTime "true".
		if (colInfo instanceof CustomField)
		{
			CustomField cf = (CustomField) colInfo;
			isCustomField = true;
			this.connUniqueName = cf.fieldId;
			this.zrDisplayName = cf.displayName;
			this.zrColumnType = cf.typeId;
			isDateTime = zrColumnType.equals(ZDBUserDefinedTypeAPI.DATE) ? "true" : isDateTime;
		}
		else
		{
			NamedNodeMap fieldInfo = (NamedNodeMap) colInfo;
			this.connUniqueName = unique_name;
			// XML fields must carry displayName and type attributes, or getNamedItem returns null
			// and this line throws. The type must parse as a long.
			this.zrDisplayName = fieldInfo.getNamedItem("displayName").getNodeValue();
			this.zrColumnType = Long.parseLong(fieldInfo.getNamedItem("type").getNodeValue());
			// The isDateTime attribute is optional; when it is absent the value stays "false".
			Node isDateTimeNode = fieldInfo.getNamedItem("isDateTime");
			if (isDateTimeNode != null)
			{
				isDateTime = isDateTimeNode.getNodeValue();
			}
		}
		isDateColumn = Boolean.FALSE;
		// Objects.equals copes with a null column type without throwing and leaves isDateColumn
		// false.
		if (Objects.equals(zrColumnType, ZDBUserDefinedTypeAPI.DATE))
		{
			isDateColumn = true;
			if (isDateTime.equals("true"))
			{
				csvDateFormat = "yyyy-MM-dd HH:mm:ss";
				displayDateFormat = "yyyy-MM-dd HH:mm:ss";
			}
			else
			{
				csvDateFormat = "yyyy-MM-dd HH:mm:ss";
				displayDateFormat = "yyyy-MM-dd HH:mm:ss";
			}
		}
		// Every field gets the default currency format, whatever its type.
		currencyFormat = ZDBSheetFormat.DEFAULT_CURRENCY_INFO;
	}
}
