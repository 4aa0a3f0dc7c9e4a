/*
 * Reads and writes the saved parameter JSON of the permalink row keyed by an object id, the same
 * row the publish servlet reads.
 */
package com.zoho.reports.publishurl;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import org.json.JSONObject;

public class ZRPublishURLUtil {
    
    public static JSONObject getURLdata(long objId) throws Exception{
        JSONObject resObj = new JSONObject();
        // PARAMS defaults to an empty object, which is kept when there is no row or the stored
        // string is empty.
        resObj.put("PARAMS",new JSONObject("{}"));
        String dbQry =  SQLQueryAPI.getSQLString("ZRPermalinkFullSelect",new Object[][]{{"ID", Long.valueOf(objId) }});
        Object[] dbRes = SQLQueryAPI.getFirstResultAsArray(dbQry,new RptSQLAdapter(Long.valueOf(objId)));
        if(dbRes!=null && !dbRes[1].toString().isEmpty())
        {
            resObj.put("PARAMS",new JSONObject(dbRes[1].toString()));
        }
        return resObj;
    }
    
    public static void saveURLdata(final long objId,final String resParam) throws Exception {
        // The update runs inside a transaction callback, and resParam is stored exactly as given.
        ZDBPackageAccessUtil.invokeInTransaction((callBackData)->{
            String upQry =  SQLQueryAPI.getSQLString("ZRPermalinkUpdate", new Object[][] {{"ID",Long.valueOf(objId)},{"PARAM", resParam}},true);
            SQLQueryAPI.executeUpdate(upQry,new RptSQLAdapter(Long.valueOf(objId)));
            return true;
        },null);
    }
}
