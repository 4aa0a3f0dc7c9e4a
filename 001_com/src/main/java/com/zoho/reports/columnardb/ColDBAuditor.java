/*
 * Keeps one ColDBAuditing per user id in a static map and writes it to the database about once an
 * hour. Each getAuditObject call first checks the elapsed time. Past one hour, every entry is
 * written as one insert per user in its own new transaction. The map is then replaced with an
 * empty one and the clock restarts, and a flush started this way runs under the class lock.
 */
package com.zoho.reports.columnardb;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ColDBAuditor {

    /**
     * User id to its audit object; replaced with a new map after each successful flush.
     */
    private static Map<Long, ColDBAuditing> zuIDMap = new HashMap<>();

    private static final Logger LOGGER = Logger.getLogger(ColDBAuditor.class.getName());
    private static long startTime = System.currentTimeMillis();

    /**
     * Returns the existing entry for zuId or creates one. Because a due flush runs first, an
     * object returned right after a flush belongs to the new map.
     */
    public static synchronized ColDBAuditing getAuditObject(long zuId) {
        checkAndUpdate();
        ColDBAuditing obj = zuIDMap.get(zuId);
        if (obj == null) {
            obj = new ColDBAuditing();
            zuIDMap.put(zuId, obj);
        }
        return obj;
    }

    public static void setStartTime() {
        ColDBAuditor.startTime = System.currentTimeMillis();
    }

    public static void updateAuditingDetails(Map<Long, ColDBAuditing> oldZUIDMap) throws Exception {
        Iterator<Long> ite = oldZUIDMap.keySet().iterator();
        while (ite.hasNext()) {
            long zuId = ite.next();
            // Looks up zuIDMap rather than the argument; checkAndUpdate passes that same map
            // object, so both give the same entry there.
            ColDBAuditing obj = zuIDMap.get(zuId);
            LOGGER.log(Level.INFO, "ZUID = {0}", zuId);
            LOGGER.log(Level.INFO, "Print schedule start");
            LOGGER.log(Level.INFO, obj.logAuditDetails());
            LOGGER.log(Level.INFO, "Print schedule end");
            final String insQuery = obj.getInsertQuery(zuId);
            LOGGER.log(Level.INFO, "Ins Query = {0}", insQuery);
            ZDBPackageAccessUtil.InvokeInsideTransaction iit = new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                @Override
                public boolean executeCode(Object callBackData) throws Exception {
                    SQLQueryAPI.executeUpdate(insQuery, new RptSQLAdapter(ZDBSecurityConstants.COLDBNAMESPACEZSOID));
                    return true;
                }
            };
            // Each user's insert commits separately; an exception stops the loop and propagates to
            // the caller.
            ZDBPackageAccessUtil.invokeInNewTransaction(iit, null);
        }
    }

    private static void checkAndUpdate() {
        try {
            long curTime = System.currentTimeMillis();
            // 60 * 60 * 1000 milliseconds is one hour.
            if (curTime - startTime > (60 * 60 * 1000)) {
                Map<Long, ColDBAuditing> oldZUIDMap = zuIDMap;
                ColDBAuditor.updateAuditingDetails(oldZUIDMap);
                zuIDMap = new HashMap<>();
                ColDBAuditor.setStartTime();
            }
        } catch (Exception e) {
            LOGGER.log(Level.INFO, "Error wile log auditing {0}", e.getMessage());
        }
    }
}
