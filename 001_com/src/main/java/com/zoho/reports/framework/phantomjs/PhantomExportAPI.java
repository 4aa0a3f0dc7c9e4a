/*
 * Runs a PhantomJS export either locally through CustomExportUtil or on a remote export grid over
 * HTTP POST, returning a File or a String. Each public entry point asks handleViaAppServerPhantom
 * which route to take, builds a parameter map with PhantomServerUtil for the grid, and then
 * records the elapsed time through phantomStats. Grid calls never throw: failures are logged
 * against the request and yield null, and when retry is set that null triggers a single app-server
 * attempt. Errors the grid reports come back as a Redis key, whose text is read, logged and then
 * deleted.
 */
package com.zoho.reports.framework.phantomjs;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.dashboard.DashboardViewConfig;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.redis.RedisConstants;
import com.adventnet.zoho.db.redis.RedisStats;
import com.adventnet.zoho.db.staticcontent.ZDBContentCacheServlet;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.phantomjs.export.api.CustomExport;
import com.phantomjs.export.api.CustomExportUtil;
import com.phantomjs.export.server.InvalidDataException;
import com.phantomjs.export.server.MemoryExceedException;
import com.zoho.bi.serverframework.redis.command.RedisAPI;
import com.zoho.reports.framework.customexport.ZRCustomExportInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

/**
 * Holds only static members; implementing PhantomConstants just brings its constants into scope.
 */
public class PhantomExportAPI implements PhantomConstants {

    private static final Logger LOGGER = Logger.getLogger(PhantomExportAPI.class.getName());

    /**
     * Uses the grid only when expInfo is non-null; otherwise it exports on the app server with one
     * retry. Unlike the other overloads, stats are recorded only for a non-null result.
     */
    public static File getFileResponse(CustomExport custExp, ZRCustomExportInfo expInfo) throws Exception {
        boolean isSubGrid = !handleViaAppServerPhantom();
        long startMilli = System.currentTimeMillis();
        File phantomResp;
        if (isSubGrid && expInfo != null) {
            HashMap<String, String> paramsMap = PhantomServerUtil.getParams(expInfo);
            phantomResp = (File) getObjectFromSubGrid(custExp, paramsMap, expInfo.outFilePath(), true, expInfo.getZDBReq());
        } else {
            phantomResp = (File) getObjectFromAppServer(custExp, true);
        }
        if (phantomResp == null){
            if (expInfo != null) {
                // parseBoolean ignores case, so "TRUE" also turns this on. seriesdata is removed
                // from the object getChartJson returns, which keeps the logged metadata small.
                if (Boolean.parseBoolean(ZDBGlobalSettings.get("phantom.logger.enable", "false"))) {
                    JSONObject chartData = expInfo.getChartJson();
                    chartData.remove("seriesdata");
                    LOGGER.log(Level.INFO, "Phantom json metadata :: {0}", chartData);
                }
                ZDBRequest req = expInfo.getZDBReq();
                LOGGER.log(Level.INFO, "Phantom OBJID {0}",req.getParam("OBJID"));
            }
        } else {
            // A file name whose length differs from the expected name's length is replaced by a
            // File at outFilePath. For example, "a.png" against "chart.png" gives 5 versus 9, so
            // the result is replaced.
            if (expInfo != null && phantomResp.getName().length() != expInfo.getFileName().length()) {
                phantomResp = new File(expInfo.outFilePath());
            }
            phantomStats(startMilli, isSubGrid);
        }
        return phantomResp;
    }

    /**
     * Same as the next overload, with useSnapshotSubGrid fixed to FALSE.
     */
    public static File getFileResponse(CustomExport custExp, String data, int width, int height, String fileURL, ZDBRequest req) throws Exception {
        return getFileResponse(custExp, data, width, height, fileURL, req, Boolean.FALSE);
    }

    public static File getFileResponse(CustomExport custExp, String data, int width, int height, String fileURL, ZDBRequest req, Boolean useSnapshotSubGrid) throws Exception {
        // Here useSnapshotSubGrid forces the grid route even when the app server would be chosen.
        boolean isSubGrid = !handleViaAppServerPhantom() || useSnapshotSubGrid;
        long startMilli = System.currentTimeMillis();
        Object phantomResp;
        if (isSubGrid) {
            HashMap paramsMap = PhantomServerUtil.getWidgetParams(data, width, height, fileURL);
            phantomResp = getObjectFromSubGrid(custExp, paramsMap, fileURL, true, req, useSnapshotSubGrid);
        } else {
            phantomResp = getObjectFromAppServer(custExp, true);
        }
        // Stats are recorded even when the result is null.
        phantomStats(startMilli, isSubGrid);
        return (File) phantomResp;

    }

    public static File getFileResponse(CustomExport custExp, String data, String fileURL, Integer width, Integer height, String type, ZDBRequest req) throws Exception {
        return getFileResponse(custExp, data, fileURL, width, height, type, req, Boolean.FALSE);
    }

    public static File getFileResponse(CustomExport custExp, String data, String fileURL, Integer width, Integer height, String type, ZDBRequest req, Boolean useSnapshotSubGrid) throws Exception {
        // Unlike the widget overload, useSnapshotSubGrid does not force the grid here; it only
        // selects which grid URL getFromSubGrid posts to.
        boolean isSubGrid = !handleViaAppServerPhantom();
        long startMilli = System.currentTimeMillis();
        Object phantomResp = null;
        if (isSubGrid) {
            HashMap paramsMap = PhantomServerUtil.getSnapshotParams(data, fileURL, width, height, type);
            // retry is false, so a grid failure returns null with no app-server fallback.
            phantomResp = getObjectFromSubGrid(custExp, paramsMap, fileURL, false, req, useSnapshotSubGrid);
        } else if (!PhantomServerUtil.isSubGridAvailable() || ZDBContentCacheServlet.ISDEVELOPMENTMODE) {
            phantomResp = getObjectFromAppServer(custExp, false);
        }
        phantomStats(startMilli, isSubGrid);
        return (File) phantomResp;
    }

    public static File getFileResponse(CustomExport custExp, String data, String fileURL, int width, int height, boolean isGeo, JSONObject expDepFiles, Boolean isZohoCn, DashboardViewConfig dashVC, String type, ZDBRequest req, Boolean useSnapshotSubGrid) throws Exception {
        boolean isSubGrid = !handleViaAppServerPhantom();
        long startMilli = System.currentTimeMillis();
        Object phantomResp = null;
        if (isSubGrid) {
            // A null dashVC sends a null theme config to the parameter builder instead of failing.
            JSONObject themeConfig = dashVC != null ? dashVC.getThemeConfig() : null;
            HashMap paramsMap = PhantomServerUtil.getSnapshotParams(data, fileURL, width, height, isGeo, expDepFiles, isZohoCn, themeConfig, type);
            phantomResp = getObjectFromSubGrid(custExp, paramsMap, fileURL, false, req, useSnapshotSubGrid);
        } else if (!PhantomServerUtil.isSubGridAvailable() || ZDBContentCacheServlet.ISDEVELOPMENTMODE) {
            phantomResp = getObjectFromAppServer(custExp, false);
        }
        phantomStats(startMilli, isSubGrid);
        return (File) phantomResp;

    }

    public static String getStringResponse(CustomExport custExp, String data, String fileURL, ZDBRequest req) throws Exception {
        boolean isSubGrid = !handleViaAppServerPhantom();
        long startMilli = System.currentTimeMillis();
        Object phantomResp;
        if (isSubGrid) {
            HashMap paramsMap = PhantomServerUtil.getDashboardParams(data, fileURL);
            // With fileURL null, getFromSubGrid returns the response body as a String rather than
            // writing a file.
            phantomResp = getObjectFromSubGrid(custExp, paramsMap, null, true, req);
        } else {
            phantomResp = getObjectFromAppServer(custExp, true);
        }
        phantomStats(startMilli, isSubGrid);
        return (String) phantomResp;
    }

    /**
     * Chooses the app server while its running task count is below the configured instance count,
     * or whenever the phantom server is not ready. For example, a count of 2 with 1 running task
     * picks the app server, while 2 running tasks pick the grid if it is ready. A non-numeric
     * setting makes parseInt throw NumberFormatException.
     */
    private static boolean handleViaAppServerPhantom() {
        int instCount = Integer.parseInt(ZDBGlobalSettings.get("appserver.phantom.instance.count", "0"));
        return CustomExportUtil.getTaskCount() < instCount || !PhantomServerUtil.isPhantomServerReady();
    }

    /**
     * MemoryExceedException and InvalidDataException are rethrown at once without a retry. Any
     * other exception is logged; with retry set, the export is run once more after 700 ms, and a
     * second failure propagates to the caller. Without retry the method returns null.
     */
    private static Object getObjectFromAppServer(CustomExport custExp, boolean retry) throws Exception {

        long startMilli = System.currentTimeMillis();
        Object resp = null;
        try {
            resp = CustomExportUtil.exportFromPhantomjs(custExp);
        } catch (MemoryExceedException | InvalidDataException e) {
            LOGGER.log(Level.INFO, "Phantom App Server: Exception ====> {0}", e);
            throw e;
        } catch (Exception ex) {
            LOGGER.log(Level.INFO, "Phantom App Server: Exception {0}", ex);
            if (retry) {
                Thread.sleep(700L);
                resp = CustomExportUtil.exportFromPhantomjs(custExp);
            }
        }

        LOGGER.log(Level.INFO, "Phantom App Server: Time Taken {0}", (System.currentTimeMillis() - startMilli));
        return resp;
    }

    private static Object getObjectFromSubGrid(CustomExport custExp, HashMap params, String fileURL, boolean retry, ZDBRequest req) throws Exception {
        return getObjectFromSubGrid(custExp, params, fileURL, retry, req, Boolean.FALSE);
    }

    /**
     * The fallback passes retry as false, so at most one app-server attempt follows a failed grid
     * call, and the grid timing log is skipped on that path.
     */
    private static Object getObjectFromSubGrid(CustomExport custExp, HashMap params, String fileURL, boolean retry, ZDBRequest req, Boolean useSnapshotSubGrid) throws Exception {
        long startMilli = System.currentTimeMillis();
        Object obj = getFromSubGrid(params, fileURL, req, useSnapshotSubGrid);
        if (obj == null && retry) {
            return getObjectFromAppServer(custExp, false);
        }
        LOGGER.log(Level.INFO, "Phantom Sub-grid: Time Taken {0}", (System.currentTimeMillis() - startMilli));
        return obj;
    }

    /**
     * Catches every exception, so it never throws. It returns a File when fileName is non-null and
     * a String otherwise, and null on any failure or reported error.
     */
    private static Object getFromSubGrid(HashMap<String, String> paramsMap, String fileName, ZDBRequest req, Boolean useSnapshotSubGrid) {
        File file = null;
        String resp = null;
        PostMethod post = null;
        try {
            HttpClient client = new HttpClient();
            // 5000 ms limits only how long it waits to open the connection.
            client.getHttpConnectionManager().getParams().setConnectionTimeout(5000);
            post = new PostMethod(useSnapshotSubGrid ? PhantomServerUtil.getSnapshotServerURL() : PhantomServerUtil.getExportURL());
            PhantomServerUtil.addParams(post, paramsMap);
            int returnCode = client.executeMethod(post);
            if (returnCode == 200) {
                Header isException = post.getResponseHeader("Exception");
                // On an error, the body holds a Redis key, not export data. The error text is
                // logged, the key is deleted, and both file and resp stay null.
                if (isException != null && isException.getValue().contains("true")) {
                    String errKey = post.getResponseBodyAsString();
                    String error = RedisAPI.get(RedisConstants.GENERAL, errKey);
                    ZDBException exportEx = new ZDBException(ExportErrorCodes.PHANTOM_EXCEPTION, null, null, error);
                    RequestLogUtil.logException(req, exportEx, false);
                    RedisAPI.del(RedisConstants.GENERAL, errKey);
                } else if (fileName != null) {
                    file = new File(fileName);
                    InputStream inputStream = post.getResponseBodyAsStream();
                    FileOutputStream outputStream = null;
                    try {
                        outputStream = new FileOutputStream(file);
                        int bytesRead = -1;
                        byte[] buffer = new byte[1024];
                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, bytesRead);
                            outputStream.flush();
                        }
                    } finally {
                        if (outputStream != null) {
                            outputStream.close();
                        }

                        if (inputStream != null) {
                            inputStream.close();
                        }
                    }
                } else {
                    InputStream inputStream = post.getResponseBodyAsStream();
                    resp = IOUtils.toString(inputStream);
                }
            } else {
                // A non-200 status is logged with the response body, and the method returns null.
                String respMsg = post.getResponseBodyAsString();
                ZDBException zdbEx = new ZDBException(ExportErrorCodes.PHANTOM_IO_EXCEPTION, null, null, "Failed Response from Phantom Grid :: " + respMsg);
                RequestLogUtil.logException(req, zdbEx, false);
            }
        } catch (Exception ex) {
            ZDBException zdbEx = new ZDBException(ExportErrorCodes.PHANTOM_IO_EXCEPTION, null, ex, "IOException during export in Phantom Server");
            RequestLogUtil.logException(req, zdbEx, false);
            // Clears file so that a partly written file is not returned as a result.
            file = null;
        } finally {
            if (post != null) {
                // Releases the connection in every case, so the connection manager can use it
                // again.
                post.releaseConnection();
            }
        }
        // Callers cast this result, so a caller that passes fileName must expect a File, and one
        // that passes null must expect a String.
        return fileName != null ? file : resp;
    }

    /**
     * Records the elapsed milliseconds and the chosen route only when Redis can be used; otherwise
     * nothing is stored.
     */
    private static void phantomStats(long startMilli, boolean isSubGrid) {
        if (ZDBGeneralUtil.canUseRedis()) {
            RedisStats.storeCustomExportInfo(System.currentTimeMillis() - startMilli, isSubGrid);
        }
    }
}
