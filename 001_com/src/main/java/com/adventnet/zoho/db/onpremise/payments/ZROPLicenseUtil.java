package com.adventnet.zoho.db.onpremise.payments;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.tools.prevalent.Wield;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.onpremise.payments.ZROPLicenseConstants.DataType;
import com.adventnet.zoho.db.onpremise.payments.ZROPLicenseConstants.Edition;
import com.adventnet.zoho.db.resource.ZRResource;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads the on-premise licence's parameters and the server's usage that ZROPLicense compares with
 * them. A zuId of -1 means the whole server.
 */
public class ZROPLicenseUtil
{
    private static final String EVALUATION_START_KEY = "zrop.evaluation.starttime";
    private static Long evaluationStartTime = null;

    /** The parameters of the licence's ZROP module, by name, with the plan array slot each fills. */
    public static Map<String, ZropParamDetails> getZropLicParamMap()
    {
        Map<String, ZropParamDetails> params = new LinkedHashMap<>();
        put(params, "DATABASES", 1, DataType.Integer);
        put(params, "ROWS", 3, DataType.Long);
        put(params, "USERS", 5, DataType.Integer);
        put(params, "REBRANDING", 9, DataType.Boolean);
        put(params, "BACKUP", 11, DataType.Boolean);
        put(params, "SCHEDULED_IMPORTS", 16, DataType.Integer);
        put(params, "API_UNITS", 23, DataType.Integer);
        put(params, "MAIL_SCHEDULES", 26, DataType.Integer);
        put(params, "REPORTS", 28, DataType.Integer);
        put(params, "PVTLINK", 32, DataType.Boolean);
        put(params, "AUDITLOG", 40, DataType.Boolean);
        put(params, "ALERTS", 42, DataType.Integer);
        put(params, "SNAPSHOT_SCHEDULES", 44, DataType.Integer);
        put(params, "MULTIPLE_ADMIN", 46, DataType.Boolean);
        put(params, "PUBLISH_USER", 48, DataType.Boolean);
        return params;
    }

    private static void put(Map<String, ZropParamDetails> params, String name, int index, DataType type)
    {
        params.put(name, new ZropParamDetails(name, index, type));
    }

    /** Records the start of the evaluation on the first start of the server, and keeps it in memory. */
    public static void evaluationStarted() throws Exception
    {
        String stored = ZDBUtil.getZdbSysProbValue(EVALUATION_START_KEY);
        if(stored == null)
        {
            updateEvaluationStartTimeInDBAndCache();
        }
        else
        {
            evaluationStartTime = Long.valueOf(stored);
        }
    }

    public static void updateEvaluationStartTimeInDBAndCache() throws Exception
    {
        long now = System.currentTimeMillis();
        ZDBUtil.updateOrInsertSysPropValue(EVALUATION_START_KEY, String.valueOf(now));
        evaluationStartTime = now;
    }

    /**
     * The end of the evaluation: its start plus the evaluation days the licence grants. Without a
     * recorded start the evaluation counts as started at 0, so it has ended.
     */
    public static long getTrialEndTime(Edition edition)
    {
        if(evaluationStartTime == null)
        {
            String stored = ZDBUtil.getZdbSysProbValue(EVALUATION_START_KEY);
            evaluationStartTime = stored != null ? Long.valueOf(stored) : 0L;
        }
        return evaluationStartTime + Wield.getInstance().getEvaluationDays() * 86400000L;
    }

    /**
     * Called when the licence is built with no user signed in: the licence's plan is the same for
     * every user on-premise, so its details are read now rather than for whoever asks first.
     */
    public static void createZropLicInstUsingZDBTemplateLogin()
    {
        ZROPLicense.getInstance().getUserPlanDetails();
    }

    public static boolean getIsPluginEnabled()
    {
        return APIFactoryProvider.getZRGeneralUtil().isPluginBuild();
    }

    public static String getAllowedConnectors()
    {
        return String.join(",", APIFactoryProvider.getZRGeneralUtil().getAllowedConnectorsForPlugin());
    }

    public static boolean isPublishUserLicense()
    {
        return APIFactoryProvider.getZRGeneralUtil().isPublishUserLicense();
    }

    /**
     * Usage as {rows, shared users, workspaces, 0, mail schedules, reports, alerts, snapshot
     * schedules}: of one owner, or summed over the owners of the server's workspaces for -1.
     */
    public static Object[] getUserResourcesInfo(Long zuId) throws Exception
    {
        if(zuId != -1L)
        {
            return ZRResource.getUserResourcesInfo(zuId);
        }
        long[] sum = new long[8];
        for(Long owner : getWorkspaceOwners())
        {
            Object[] usage = ZRResource.getUserResourcesInfo(owner);
            for(int i = 0; i < sum.length; i++)
            {
                sum[i] += ((Number) usage[i]).longValue();
            }
        }
        Object[] toReturn = new Object[sum.length];
        for(int i = 0; i < sum.length; i++)
        {
            toReturn[i] = sum[i];
        }
        return toReturn;
    }

    public static long getSchImpcount(Long zuId) throws Exception
    {
        ArrayList<Long> owners = zuId != -1L ? new ArrayList<>(java.util.Collections.singletonList(zuId)) : getWorkspaceOwners();
        long count = 0;
        for(Long owner : owners)
        {
            Object value = SQLQueryAPI.getFirstValue("ZDBGetUserSchImportCount", new Object[][]{{"OWNER_ZUID", owner}}, adapter());
            count += value == null ? 0L : ((Number) value).longValue();
        }
        return count;
    }

    /** Object type to usage slot, for the object types the licence counts; it counts none by type. */
    public static Map<Integer, Integer> getdbObjTypetoIndexMap()
    {
        return new HashMap<>();
    }

    /** {object type, count} of the live objects, of one owner or of the server for -1. */
    public static ArrayList<Object[]> getObjectTypeUsage(Long zuId) throws Exception
    {
        Criteria criteria = new Criteria(new Column("ZDBDBObject", "STATUS"), 1, 0);
        if(zuId != -1L)
        {
            criteria = criteria.and(new Criteria(new Column("ZDBDBObject", "OWNER_ZUID"), zuId, 0));
        }
        DataObject objects = DataAccess.get("ZDBDBObject", criteria);
        Map<Integer, Long> counts = new LinkedHashMap<>();
        for(Iterator<Row> rows = objects.getRows("ZDBDBObject"); rows.hasNext();)
        {
            Number type = (Number) rows.next().get("TYPE");
            if(type == null)
            {
                continue; // TYPE is nullable; an object without a type is of no type to count
            }
            counts.merge(type.intValue(), 1L, Long::sum);
        }
        ArrayList<Object[]> toReturn = new ArrayList<>();
        for(Map.Entry<Integer, Long> entry : counts.entrySet())
        {
            toReturn.add(new Object[]{entry.getKey(), entry.getValue()});
        }
        return toReturn;
    }

    /** The valid sessions of publish users, signed in as the current user. */
    public static long getUsedPublishSessionCount() throws Exception
    {
        Object value = SQLQueryAPI.getFirstValue("GetPublishUserSessionCount", new Object[][]{{"ZUID", ZDBSecurityAPI.getZUID()}}, adapter());
        return value == null ? 0L : ((Number) value).longValue();
    }

    public static Properties readFileAsProperties(File file) throws Exception
    {
        Properties props = new Properties();
        try(InputStream in = new FileInputStream(file))
        {
            props.load(in);
        }
        return props;
    }

    private static ArrayList<Long> getWorkspaceOwners() throws Exception
    {
        ArrayList<Long> owners = new ArrayList<>();
        for(Object owner : SQLQueryAPI.getAsList("select distinct OWNER_ZUID from ZDBDatabase where STATUS=1", 1, adapter()))
        {
            owners.add(((Number) owner).longValue());
        }
        return owners;
    }

    private static RptSQLAdapter adapter()
    {
        return new RptSQLAdapter(ZDBSecurityConstants.SHAREINFONAMESPACEZSOID);
    }
}
