/*
 * Abstract base class for APM modules. Field definitions are looked up by module id in
 * APMUtil.MODID_VS_FIELDS, and processAllFields wraps them as APMFieldInfo. Subclasses write rows
 * through writeDataToCSV. API calls and query calls go through the shared APMConnector and carry
 * this module's string. Shared helpers map status codes, convert dates between time zones, resolve
 * probe names, choose batch sizes and delete rows older than the configured cleanup period.
 */
package com.zoho.reports.connector.apm;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorModuleInfo;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.framework.query.SQLQueryAPI;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Logger;

import org.json.simple.JSONObject;

public abstract class APMModuleInfo extends ConnectorModuleInfo implements APMConstants {
    private static final Logger LOGGER = Logger.getLogger(APMModuleInfo.class.getName());
    /**
     * Only the connector-based constructor assigns this field, and every delegating helper below
     * dereferences it.
     */
    public APMConnector connInfo;

    public APMModuleInfo(long dbId, ArrayList<String> usrSelFields, Object[] connModInfoDet, Object completeModFields, ZDBRequest req) throws Exception {
        super(dbId, usrSelFields, connModInfoDet, completeModFields, req);
    }

    public APMModuleInfo(APMConnector connector, Object[] connModInfoDet, ZDBRequest req, String moduleIdentifier) throws Exception {
        // The module id must be a key of MODID_VS_FIELDS, or get returns null and keySet throws.
        // The key order of that map becomes the list of user-selected fields.
        this(connector.dbInfo.getDBID(), new ArrayList<String>(APMUtil.MODID_VS_FIELDS.get(moduleIdentifier).keySet()), connModInfoDet, APMUtil.MODID_VS_FIELDS.get(moduleIdentifier), req);
        this.connInfo = connector;
    }

    @Override
    public void processAllFields() throws Exception {
        // Iterating the LinkedHashMap keeps the definition order of the fields as they are added
        // to completeFieldsMap.
        LinkedHashMap<String, JSONDefaultLoader.Field> fields=(LinkedHashMap<String, JSONDefaultLoader.Field> )this.completeModFields;
        for(String field : fields.keySet()){
            JSONDefaultLoader.Field fieldInfo=fields.get(field);
            APMFieldInfo apmFieldInfo=new APMFieldInfo(fieldInfo);
            this.completeFieldsMap.put(field,apmFieldInfo);
        }
    }

    public void doColumnModification() throws Exception {
        LOGGER.info("[APM] Modifying columns for module : " + this.getModuleString());
        long objId = this.getObjId();
        ConnectorColumnModification cm = new ConnectorColumnModification(objId, this.req, getFieldsMapForColMod(), null);
        cm.doModColProcess();
    }

    public abstract int writeDataToCSV(String csvPath, int mode, long totRecords,APMDataFactory dataFactory) throws Exception;

    public APMDBInfo getConnDBInfo() {
        return this.connInfo.getDBInfo();
    }

    public String getStatus(Object statusStr, String resId) {
        // The "-" placeholder and null both map to "Unknown". Any other non-numeric value throws
        // NumberFormatException from parseInt.
        if (statusStr == null || statusStr.equals("-")) {
            return "Unknown";
        }
        int statusCode = Integer.parseInt(String.valueOf(statusStr));
        String status;
        switch (statusCode) {
            case 1:
                status = "Critical";
                break;
            case 4:
                status = "Warning";
                break;
            case 5:
                status = "Clear";
                break;
            default:
                status = "Unknown";
        }
        return status;
    }

    protected String getCSVDateFormat(String field) {
        return this.completeFieldsMap.get(field).getCSVDateFormat();
    }

    public String getDateString(String dateString, String inDateFormat, String toDateFormat) {
        return getDateString(dateString, inDateFormat, toDateFormat, null, null);
    }

    public String getDateString(String dateString, String inDateFormat, String toDateFormat, String timezone, String apmServerTimeZone) {
        try {
            DateFormat formatter = new SimpleDateFormat(toDateFormat);
            Date date;
            // With no input format, dateString is read as epoch milliseconds.
            if (inDateFormat == null) {
                date = new Date(Long.parseLong(dateString));
            } else {
                date = new SimpleDateFormat(inDateFormat).parse(dateString);
            }
            if (timezone != null && !timezone.equals("-")) {
                // The date is shifted from the APM server zone to the target zone using offsets
                // taken at an instant 15 ms after the epoch. For example, a server at UTC+5:30 and
                // a UTC target subtract 19800000 ms. The formatter itself uses the JVM's default
                // zone.
                long apmOffset = TimeZone.getTimeZone(apmServerTimeZone).getOffset(15);
                long tzOffset = TimeZone.getTimeZone(timezone).getOffset(15);
                return formatter.format(date.getTime() - apmOffset + tzOffset);
            }
            return formatter.format(date);
        } catch (ParseException e) {
            return dateString;
        }
    }

    protected Object getAPIResponse(String api, Map<String, String> params, boolean isGetReq, boolean getResultAsResp) throws Exception {
        return this.connInfo.getAPIResponse(this.getModuleString(), api, params, isGetReq, getResultAsResp);
    }

    protected List<JSONObject> getAPMQueryOutput(String query, Object queryValsMap) throws Exception {
        String formedQuery;
        if (queryValsMap instanceof Map) {
            formedQuery = SQLQueryAPI.getSQLString(query, (Map<String, String>) queryValsMap);
        } else {
            formedQuery = SQLQueryAPI.getSQLString(query, (Object[][]) queryValsMap);
        }
        // The label passed with the query has the form "<module>_<query template>", built from the
        // template before value substitution.
        return this.connInfo.getAPMQueryOutput(formedQuery, this.getModuleString() + "_" + query);
    }

    protected List<JSONObject> getAPMQueryOutput(String query) throws Exception {
        return this.connInfo.getAPMQueryOutput(SQLQueryAPI.getSQLString(query), this.getModuleString() + "_" + query);
    }

    protected String convertHtmlToText(String html) {
        return html.replaceAll("<br>", "\n").replaceAll("<li>", "*").replaceAll("</li>", "").replaceAll("<ol>", "").replaceAll("</ol>", "").replaceAll("&nbsp;", " ").replaceAll("\0", "");
    }

    protected String getProbeName(Long resourceid, Map<Long, String> probeRange) {
        if (probeRange.size() > 0) {
            // Resource ids are rounded down to a multiple of 10,000,000 to find their probe, e.g.
            // 10000123 maps to 10000000. An unlisted range yields "Admin Server", and an empty map
            // yields "".
            Long allotedRange = resourceid - (resourceid % 10000000);
            String probeName = probeRange.get(allotedRange);
            return probeName == null ? "Admin Server" : probeName;
        }
        return "";
    }

    protected Integer getObjAsInt(Object obj) {
        // Null becomes 0. getObjAsLong below has no null case, so null there becomes "null" and
        // fails to parse.
        return obj != null ? Integer.parseInt(String.valueOf(obj)) : 0;
    }

    protected Long getObjAsLong(Object obj) {
        return Long.parseLong(String.valueOf(obj));
    }

    protected String getSyncFrequency(String module) {
        // The frequency is read per module and defaults to "2" when the setting is absent.
        return ZDBGlobalSettings.get("conn.apm.polleddata.frequency." + module, String.valueOf(2));
    }

    protected boolean isDailySyncCompleted(long lastFetchTime) throws Exception {
        DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        // "Today" is taken 30 minutes back and compared by calendar day in the JVM zone. So at
        // 00:10, a fetch made anywhere in the previous day still counts as completed.
        final Date currDate = df.parse(df.format(System.currentTimeMillis() - THIRTY_MINS_IN_MILLIS));
        Date lastFetchDate = df.parse(df.format(lastFetchTime));
        return !currDate.after(lastFetchDate);
    }

    protected int getBatchSize(int mode, int buildNumber) {
        // Mode 1 reads the initial setting (default 20) and other modes read the regular one
        // (default 200). For builds below 13000 the result is always 100000.
        int batchSize = getObjAsInt(mode == 1 ? ZDBGlobalSettings.get("apm.perf.initial.batch.size", "20") : ZDBGlobalSettings.get("apm.perf.batch.size", "200"));
        return buildNumber < 13000 ? 100000 : batchSize;
    }

    public void cleanupData(ZDBRequest req, int modMode) throws Exception {
        String modId = this.getModuleString();
        Map<String, String> modToDateCol = APMUtil.getModsToCleanVsDateCol();
        TimeZone tz = TimeZone.getTimeZone(this.getConnDBInfo().getTimeZone());
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(tz);

        // The calendar starts at the current time in the connection's time zone and is moved back
        // by the cleanup months.
        long timeInMillisToCleanUp=getMillisToCleanUp(cal);

        // Deletion runs only when modMode is 2, the module has a date column in the cleanup map,
        // and cleanup is enabled (not 0 months).
        if (modMode == 2 && modToDateCol.containsKey(modId) && timeInMillisToCleanUp != 0) {
            String col = modToDateCol.get(modId);
            ViewConfig vc = ZDBCacheAPI.getConfig(this.getObjId(), req);
            // The configured column name is matched case-insensitively, and element 1 of the
            // matched entry is used as the column name for the delete.
            String colName = (String) vc.allViewColLCaseDispNameMap.get(col.toLowerCase())[1];
            ConnectorUtil.delRecordsUpdRowCount(this.getConnDBInfo(), vc, req, false, colName, timeInMillisToCleanUp, false);
        }
    }

    public long getMillisToCleanUp(Calendar cal){
        int cleanupMonths=this.getConnDBInfo().getCleanupMonths();
        // Zero months disables cleanup; otherwise the passed calendar is changed in place.
        if(cleanupMonths == 0){
            return 0;
        }
        cal.add(Calendar.MONTH,cleanupMonths*-1);
        return cal.getTimeInMillis();
    }

    protected String[] getCSVHeaders(){
        // Header order follows the key order of the module's field map, so CSV rows must be
        // written in the same order.
        return APMUtil.MODID_VS_FIELDS.get(this.getModuleString()).keySet().toArray(new String[0]);
    }
}
