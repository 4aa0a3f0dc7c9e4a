/*
 * Base for regression tests that run a subclass-supplied operation over the matching analysis
 * views of one database owned by the current user, then diff the combined output against a
 * reference. test() builds a dummy request, finds view ids with getObjIds, derives a chart context
 * per view and collects each result under the view's display name. It then writes the results to
 * summary.json and passes that file to a JSON diff. Set dbName and viewNames before calling
 * test(); changeDir moves the output location.
 */
package com.zoho.analytics.test.data;

import com.adventnet.iam.IAMUtil;
import com.adventnet.persistence.DataObject;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.newstore.ZRStoreHandler;
import com.adventnet.zoho.db.qa.ZAImageChecker;
import com.adventnet.zoho.za.AnalysisViewConfig;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ZDBAnalysisUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zoho.reports.framework.conversion.EscapeUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;

import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.annotation.Nullable;
import javax.validation.constraints.NotNull;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AllTestCaseRunner {
    public static final String CORE_ANALYTICS_BEAN_REQUEST = "core_analytics_bean_request";

    public String dbName;
    public List<String> viewNames;
    private String dir = "unitTest/";
    public String summaryFileName = "summary.json";

    /**
     * Writes NaN and infinite values instead of rejecting them, and pretty-prints the output.
     */
    protected Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create();

    Logger logger = Logger.getLogger(AllTestCaseRunner.class.toString());

    public AllTestCaseRunner() {
    }

    public abstract String executeCode(ChartContext ctx) throws Exception;

    public String test() throws Exception {
        return test(this::executeCode);
    }

    /**
     * During the per-view runs, ZDBQAREFSUBDIR points at dir plus reports/; it is reset to dir
     * before the summary is written. A response that parses as a JSON object is nested as an
     * object, and anything else, including a JSON array, is stored as a string. Views sharing a
     * display name overwrite each other.
     */
    public String test(@NotNull FunctionWithExceptions<ChartContext, String, Exception> myMethod) throws Exception {
        Long zuId = IAMUtil.getCurrentUser().getZUID();
        ZDBRequest request = ZRStoreHandler.getDummyUserRequest(zuId);
        request.paramMap.put("ZDBQAREFSUBDIR", new String[]{getDir() + "reports/"});
        request.setAttribute(CORE_ANALYTICS_BEAN_REQUEST, Boolean.TRUE);
        List<Long> objIds = getObjIds(dbName, viewNames);

        JSONObject result = new JSONObject();
        for (Long objId : objIds) {
            AnalysisViewConfig config = (AnalysisViewConfig) ZDBCacheAPI.getConfig(objId, request);
            DataObject dataObject = config.getAnalysisDO(request);
            ChartContext ctx = ZDBAnalysisUtil.getBestChart(dataObject, request);
            request.paramMap.put("DBID", new String[]{ctx.getDBID().toString()});
            String resp = myMethod.apply(ctx);
            try {
                JSONObject jsonObject = new JSONObject(resp);
                result.put(config.getDisplayName(), jsonObject);
            } catch (JSONException e) {
                result.put(config.getDisplayName(), resp);
            }
        }
        String jsonData = result.toString(4);
        request.paramMap.put("ZDBQAREFSUBDIR", new String[]{dir});
        String[] fileDir = ZAImageChecker.createDirectoryForComparision(request);

        ZAImageChecker.createJsonFile(jsonData, summaryFileName, fileDir[3]);
        ZAImageChecker.checkForDiffJSON(summaryFileName, fileDir[3], fileDir[4], fileDir[5]);

        JSONObject jsonResult = new JSONObject();
        // Returned whenever no step above throws; the outcome of the diff is not read here.
        jsonResult.put("EXCEPTION_MESSAGE", "ALL_CASES_PASSED");
        return jsonResult.toString();
    }


    /**
     * Returns ids of objects in dbName, owned by the current user, whose type is 2, 3, 4, 5 or 8
     * and whose object and database status are 1. A non-empty viewNames narrows the match to those
     * display names, while null or empty matches every such object. Names are escaped before they
     * enter the SQL text.
     */
    public List<Long> getObjIds(@NotNull String dbName, @Nullable Collection<String> viewNames) throws Exception {
        List<Long> objIds;
        Long zuId = IAMUtil.getCurrentUser().getZUID();
        dbName = EscapeUtil.escSplCharsAsSQL(dbName);
        if (viewNames != null && viewNames.size() > 0) {
            // Builds a quoted list with a trailing comma, for example [Sales, Cost] gives
            // 'Sales','Cost',, and the next step cuts the final comma.
            String criteria = viewNames.stream().map(s -> ("'" + EscapeUtil.escSplCharsAsSQL(s) + "',")).collect(Collectors.joining());
            if (viewNames.size() > 0) {
                criteria = criteria.substring(0, criteria.length() - 1);
            }

            String query = "SELECT ZDBDBObject.ID from ZDBDBObject left join ZDBDatabase on ZDBDatabase.ID = ZDBDBObject.DBID where ZDBDBObject.TYPE in (2,3,4,5,8) and ZDBDBObject.DISPLAYNAME in (" + criteria + ") and ZDBDBObject.STATUS = 1 and ZDBDatabase.STATUS = 1 and ZDBDatabase.NAME= '" + dbName + "' and ZDBDatabase.OWNER_ZUID=" + zuId.toString();

            objIds = SQLQueryAPI.getAsList(query, 1, null);
        } else {
            String query = "SELECT ZDBDBObject.ID from ZDBDBObject left join ZDBDatabase on ZDBDatabase.ID = ZDBDBObject.DBID where ZDBDBObject.TYPE in (2,3,4,5,8) and ZDBDBObject.STATUS = 1 and ZDBDatabase.STATUS = 1 and ZDBDatabase.NAME= '" + dbName + "' and ZDBDatabase.OWNER_ZUID=" + zuId.toString();

            objIds = SQLQueryAPI.getAsList(query, 1, null);
        }
        return objIds;
    }

    /**
     * dir is later joined directly with reports/, so subDir needs a trailing slash:
     * changeDir("x/") gives unitTest/x/reports/.
     */
    public void changeDir(String subDir) {
        this.dir = "unitTest/" + subDir;
    }

    public String getDir() {
        return this.dir;
    }

    /**
     * True only for a non-null request whose attribute equals Boolean.TRUE, as test() sets it.
     */
    public static boolean isCoreAnalyticsBeanRequest(ZDBRequest req) {
        return req != null && Boolean.TRUE.equals(req.getAttribute(CORE_ANALYTICS_BEAN_REQUEST));
    }

    /**
     * Lets test() accept methods such as executeCode that throw checked exceptions, which
     * java.util.function.Function does not allow.
     */
    public interface FunctionWithExceptions<T, R, E extends Exception> {
        public R apply(T t) throws E;
    }
}
