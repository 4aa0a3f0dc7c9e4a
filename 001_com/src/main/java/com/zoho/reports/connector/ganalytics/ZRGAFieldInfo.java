/*
 * Holds the metadata of one Google Analytics column for the connector framework. A standard field
 * is described by an XML attribute map plus its field name, and a custom dimension or metric by a
 * JSON object. processFieldInfo chooses between the two by the runtime type of colInfo.
 */
package com.zoho.reports.connector.ganalytics;

import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorFieldInfo;

import org.json.JSONObject;
import org.w3c.dom.NamedNodeMap;

public class ZRGAFieldInfo extends ConnectorFieldInfo implements ConnectorConstants
{

    String field;

    public ZRGAFieldInfo(NamedNodeMap colInfo, String field) throws Exception
    {
        super(colInfo);
        this.field = field;
    }

    public ZRGAFieldInfo(JSONObject colInfo) throws Exception
    {
        super(colInfo);
        this.field = field;

    }

    @Override
    public void processFieldInfo() throws Exception
    {
        // The XML branch needs displayName, type and defaultcol attributes. If one is missing,
        // getNamedItem returns null and the chained call throws; a non-numeric type throws
        // NumberFormatException.
        if(colInfo instanceof JSONObject)
            fillCustomDimsMets((JSONObject) colInfo);
        else{
            NamedNodeMap fieldInfo = (NamedNodeMap) colInfo;
            this.zrDisplayName = fieldInfo.getNamedItem("displayName").getNodeValue();
            this.connUniqueName = field;
            this.zrColumnType = Long.parseLong(fieldInfo.getNamedItem("type").getNodeValue());
            this.isDefaultColumn = Boolean.parseBoolean(fieldInfo.getNamedItem("defaultcol").getNodeValue());
        }
    }

    /**
     * Custom entries take their display name from "name" and their unique name from "id", are
     * never default columns, and leave zrColumnType unset. A missing key makes getString throw
     * JSONException.
     */
    public void fillCustomDimsMets(JSONObject obj) throws Exception
    {
        this.zrDisplayName = obj.getString("name");
        this.connUniqueName = obj.getString("id");
        this.isDefaultColumn = false;

    }
}
