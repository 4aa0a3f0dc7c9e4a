package com.zoho.reports.connector.surveygizmo;

import com.zoho.reports.connector.ConnectorFieldInfo;

import org.json.JSONObject;

/**
 * This Class is used to construct and Store Field Information as meta as per SurveyGizmo
 * JSON Header Format.
 */
public class ZRSurveyGizmoFieldInfo extends ConnectorFieldInfo implements ZRSurveyGizmoConstants {

    /**
     * Constructor to be called with a JSONObject.
     * 
     * @param colInfo
     * 
     * @throws Exception
     */
    public ZRSurveyGizmoFieldInfo(JSONObject colInfo) throws Exception {
        super(colInfo);
    }

    @Override
    /**
     * Used to process and store the Field Information for any hosted service.
     * 
     * @throws Exception
     */
    public void processFieldInfo() throws Exception {
        // colInfo must contain uniqueId, dispName and dataType. getString and getLong throw
        // JSONException when a key is missing.
        this.connUniqueName = ((JSONObject) colInfo).getString("uniqueId");
        this.zrDisplayName = ((JSONObject) colInfo).getString("dispName");
        this.zrColumnType = ((JSONObject) colInfo).getLong("dataType");
        // Parsing and display use the same pattern, so values keep the form yyyy-MM-dd HH:mm:ss.
        this.csvDateFormat = "yyyy-MM-dd HH:mm:ss";
        this.displayDateFormat = "yyyy-MM-dd HH:mm:ss";
        // Values are subject to timezone conversion. The connection's data timezone is set to GMT
        // in getTokenFromCode.
        this.isTimeZoneChange = Boolean.TRUE;
    }       
    
}
