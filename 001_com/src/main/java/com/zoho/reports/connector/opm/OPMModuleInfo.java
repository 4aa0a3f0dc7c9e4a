/*
 * Abstract base for one OPM module's data load: it takes the module's field list from
 * OPMUtil.MODID_VS_FIELDS, wraps each field definition in OPMFieldInfo, and sends its API calls
 * through the shared OPMConnector in connInfo. Subclasses implement writeDataToCSV and use the
 * helpers here to build date-window request parameters, reformat date strings, name status codes
 * and produce CSV headers. After loading, doColumnModification adjusts the table's columns and
 * cleanupData deletes rows older than the connector's retention months. Only the connector
 * constructor sets connInfo, so getConnDbInfo, getAPIResponse and cleanupData need an instance
 * built that way.
 */
package com.zoho.reports.connector.opm;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorModuleInfo;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;
import org.json.simple.JSONObject;

public abstract class OPMModuleInfo extends ConnectorModuleInfo implements OPMConstants
{
    private static final Logger LOGGER = Logger.getLogger(OPMModuleInfo.class.getName());
    public OPMConnector connInfo;
    
    public OPMModuleInfo(long dbId, ArrayList<String> usrSelFields, Object[] connModInfoDet, Object completeModFields, ZDBRequest req) throws Exception
    {
        super(dbId, usrSelFields, connModInfoDet, completeModFields, req);
    }
   
    
    /**
     * Both the selected field names and completeModFields come from the same per-module map, so
     * the field order matches that map's key order; connInfo is assigned only after the superclass
     * constructor has run.
     */
    public OPMModuleInfo(OPMConnector conn, Object[] connModInfoDet, ZDBRequest req, String moduleIdentifier) throws Exception
    {
        this(conn.dbInfo.getDBID(), new ArrayList<String>(OPMUtil.MODID_VS_FIELDS.get(moduleIdentifier).keySet()) , connModInfoDet, OPMUtil.MODID_VS_FIELDS.get(moduleIdentifier), req);
        this.connInfo = conn;
    }

    @Override
    public void processAllFields() throws Exception {
        // The cast to LinkedHashMap keeps the definition order, and completeFieldsMap is keyed by
        // the same names that getCSVDateFormat later looks up.
        LinkedHashMap<String, JSONDefaultLoader.Field> fields = (LinkedHashMap<String, JSONDefaultLoader.Field>) completeModFields;
            for (String field : fields.keySet()) {
                JSONDefaultLoader.Field fieldInfo = fields.get(field);
                OPMFieldInfo opmFieldInfo = new OPMFieldInfo(fieldInfo);
                completeFieldsMap.put(field, opmFieldInfo);
            }   
    }
    
    public void doColumnModification() throws Exception
    {
        LOGGER.info("[OPM] Modifying columns for module : " + this.getModuleString());
        long objId = this.getObjId();
        // The fourth argument is passed as null, and the column changes are driven only by the
        // superclass's getFieldsMapForColMod result.
        ConnectorColumnModification cm = new ConnectorColumnModification(objId, req, this.getFieldsMapForColMod(), null);
        cm.doModColProcess();
    }
    
    public long getConnDBInfoId()
    {
        return this.getConnDbInfo().getConnectorDBInfoId();
    }
    
    public OPMDBInfo getConnDbInfo()
    {
        return this.connInfo.getDBInfo();
    }
    
    /**
     * Parses the value's string form as an integer, so a non-numeric value throws
     * NumberFormatException; for example "3" gives "Attention", while null, 6, 7 or any other code
     * gives "Unknown".
     */
    public String getStatusFromCode(Object statusStr)
    {
        if(statusStr == null)
        {
            return "Unknown";
        }
        String status;
        int statusCode = Integer.valueOf(statusStr.toString());
        switch (statusCode)
        {
            case 1:
                status = "Critical";
                break;
            case 2:
                status = "Trouble";
                break;
            case 3:
                status = "Attention";
                break;
            case 4:
                status = "Service Down";
                break;
            case 5:
                status = "Clear";
                break;
            case 7:
                status = "Unknown";
                break;       
            default:
                status = "Unknown";
                break;
        }
        
        return status;
    }
    
    
    protected String getOPMCommonTimeFormat() throws Exception
    {
        // Calls the system settings API as a GET on every call, with no caching here; a missing
        // COMMON_TIMEFORMAT key comes back as the string "null" through String.valueOf.
        Object obj = this.connInfo.getAPIResponse(this.getModuleString(), "/api/json/admin/getSystemSettingsDetails", new HashMap(), true);
        return String.valueOf(((JSONObject) obj).get("COMMON_TIMEFORMAT"));
    }
   
    protected String getCSVDateFormat(String field) 
    {
        return this.completeFieldsMap.get(field).getCSVDateFormat();
    }

    protected String getDateString(String dateString, String inputFormat, String toDateFormat) throws ParseException
    {
        // Both formats use the JVM default time zone, so only the text layout changes, not the
        // instant.
        DateFormat df = new SimpleDateFormat(inputFormat);
        return new SimpleDateFormat(toDateFormat).format(df.parse(dateString));
    }
    
    protected Object getAPIResponse(String api, Map<String, String> params, boolean isGetReq) throws Exception
    {
        return this.connInfo.getAPIResponse(this.getModuleString(), api, params, isGetReq);
    }
    
    /**
     * Returns date parameter maps for the given API path, using that API's date pattern from
     * OPM_API_DATEFORMATS; for a path not handled by the switch the maps stay empty; the mode and
     * factory arguments do not affect the result.
     */
    protected List<HashMap<String,String>> getStartEndDateParamsforAPIs(int mode, long fromTime, OPMDataFactory restapiDataFactory, String api) 
    {
        String dateFormat = OPM_API_DATEFORMATS.get(api);
        long currentTime = System.currentTimeMillis();
        // one map when the time gap fits in a single fetch interval, one map per interval otherwise
        List<HashMap<String,String>> startEndDatesforPerf = new ArrayList<HashMap<String,String>>();
        HashMap<String,String> params = new HashMap(); 
        Calendar cal = Calendar.getInstance();
        String endHour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
        String endDateStr = new SimpleDateFormat(dateFormat).format(cal.getTime());
        // In the single-window case the start is moved back two hours from fromTime, giving an
        // overlap with the previous fetch; the split windows below start exactly at fromTime.
        Date startDate = new Date(fromTime - 2*60*60*1000);
        String startDateStr = new SimpleDateFormat(dateFormat).format(startDate);
        cal.setTime(startDate);
        String startHour=  String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
        Date endDate;
        long timeGap= currentTime - fromTime;
        // The setting is a number of days (default 90), turned into milliseconds as
        // interval*24*60*60*1000, which equals interval*1440*60*1000 in the loop.
        long interval= Long.parseLong(ZDBGlobalSettings.get("connector.opm.performance.metrics.fetch.interval", "90"));
        if(timeGap > interval*24*60*60*1000)
        {  
           // With a 90-day interval and fromTime 200 days ago, windows start 200, 110 and 20 days
           // ago, giving three maps; the last one ends 70 days after now, because end = start +
           // interval and is not capped at the current time.
           for(;fromTime< currentTime;fromTime = fromTime+interval*1440*60*1000)
           {
               params = new HashMap();
               startDate=  new Date(fromTime);
               endDate= new Date(fromTime+interval*1440*60*1000);
               endDateStr= new SimpleDateFormat(dateFormat).format(endDate);
               startDateStr= new SimpleDateFormat(dateFormat).format(startDate);
               cal.setTime(startDate); 
               startHour=  String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
             
            switch(api)
            {
               case "/api/json/device/getReportData":
               case "/api/json/v2/device/getReportData":
                   params.put("startDate", startDateStr);
                   params.put("startHour", startHour);
                   params.put("endDate", endDateStr);
                   // endHour is always the current hour taken before the loop, even for windows
                   // whose end date lies in the past.
                   params.put("endHour",endHour );
                   break;
               case "/api/json/alarm/listAlarms":
                    params.put("fromTime", startDateStr);
                    params.put("toTime", endDateStr);
                    break;
            }
           startEndDatesforPerf.add(params);
                             
           }
        return startEndDatesforPerf;
        }
        else
        {    
           switch(api)
            {
               case "/api/json/device/getReportData":
               case "/api/json/v2/device/getReportData":
                    params.put("startDate", startDateStr);
                    params.put("startHour", startHour);
                    params.put("endDate", endDateStr);
                    params.put("endHour",endHour );
                    break;
               case "/api/json/alarm/listAlarms":
                    params.put("fromTime", startDateStr);
                    params.put("toTime", endDateStr);
                    break;
            }
            startEndDatesforPerf.add(params);
        }
        return startEndDatesforPerf;    
       }

    /**
     * Cleanup runs only when modMode is 2, the module has a date column in
     * getModsToCleanVsDateCol, and a retention period is set (a nonzero cutoff).
     */
    public void cleanupData(ZDBRequest req, int modMode) throws Exception
    {
        String modId = this.getModuleString();
        Map<String, String> modToDateCol = OPMUtil.getModsToCleanVsDateCol();
        TimeZone tz = TimeZone.getTimeZone(this.getConnDbInfo().getTimeZone());
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(tz);
        long timeInMillisToCleanUp = getMillisToCleanUp(cal);
        if (modMode == 2 && (modToDateCol.containsKey(modId) && timeInMillisToCleanUp !=0))
        {
            String col = modToDateCol.get(modId);
            ViewConfig vc = ZDBCacheAPI.getConfig(this.getObjId(), req);
            // The configured column name is matched case-insensitively against the view's display
            // names, and element 1 of the matched entry is used as the column name for the delete.
            String colName = (String) vc.allViewColLCaseDispNameMap.get(col.toLowerCase())[1];
            ConnectorUtil.delRecordsUpdRowCount(this.getConnDbInfo(), vc, req, false, colName, timeInMillisToCleanUp, false);
        }
    }
    
    /**
     * Moves the given Calendar back by the retention months and returns that instant; for example,
     * 6 months gives the time 6 months before now in the calendar's zone. The caller's Calendar is
     * changed in place, and 0 months returns 0, which cleanupData treats as "no cleanup".
     */
    public long getMillisToCleanUp(Calendar cal) 
    {
        int cleanupMonths = this.getConnDbInfo().getCleanupMonths();
        if (cleanupMonths == 0) 
        {
            return 0;
        }
        cal.add(Calendar.MONTH, cleanupMonths * -1);
        return cal.getTimeInMillis();
    }
    
    protected String getCSVHeaders()
    {
        // The header order is the key order of the module's field map, which is the same order the
        // constructor used for the field list.
        return StringUtils.join(OPMUtil.MODID_VS_FIELDS.get(this.getModuleString()).keySet(), ",");        
    }
    
    /**
     * Implementations fetch the given API (typically using getStartEndDateParamsforAPIs for the
     * time range) and write the rows to CSV, returning an int count.
     */
    public abstract int writeDataToCSV(String API, int mode, long fromTime, OPMDataFactory restapiDataFactory) throws Exception;
    
}
