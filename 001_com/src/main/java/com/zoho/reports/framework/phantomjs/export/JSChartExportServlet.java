/*
 * Handles chart, widget, snapshot and dashboard export requests by building a CustomExport from
 * the request parameters and running it through CustomExportUtil.exportFromPhantomjs. When
 * DASHJSON is absent, the export result is a File that is streamed back as an attachment. When
 * DASHJSON is present, the result is a String that is written back as plain text. On any
 * exception, the message is stored in Redis under a generated key and only that key is returned,
 * with an "Exception: true" header. The finally block closes both streams and hands any produced
 * file to a scheduled delete.
 */
package com.zoho.reports.framework.phantomjs.export;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.dfs.DFSUtil;
import com.adventnet.zoho.db.exportutil.ZDBExportUtil;
import com.adventnet.zoho.db.redis.RedisConstants;
import com.adventnet.zoho.db.util.ZDBFileUtil;
import com.adventnet.zoho.za.util.ZDBSnapshotGenerationUtil;
import com.phantomjs.export.api.CustomExport;
import com.phantomjs.export.api.CustomExportUtil;
import com.phantomjs.export.server.ServerNeedKillingException;
import com.zoho.bi.serverframework.redis.command.RedisAPI;
import com.zoho.reports.framework.phantomjs.PhantomConstants;
import com.zoho.reports.framework.phantomjs.PhantomServerUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

public class JSChartExportServlet extends HttpServlet implements PhantomConstants {
    private static final Logger LOGGER = Logger.getLogger(JSChartExportServlet.class.getName());
    /**
     * Read once when the class loads, with an empty default; requests are compared against this
     * value.
     */
    private static final String BUILD_VERSION = ZDBGlobalSettings.get("zdb.qa.report.build.version", "");

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        File file = null;
        FileInputStream in = null;
        OutputStream out = null;
        ZDBRequest req = new ZDBRequestHttpImpl(request);
        try {
            String buildVer = request.getParameter("BUILDVER");
            // A request without BUILDVER skips the check. Only a BUILDVER that is present but
            // different is rejected with 412. The return still runs the finally block, which has
            // nothing to release at this point.
            if (buildVer != null && !buildVer.equals(BUILD_VERSION)) {
                response.setContentType("text/plain");
                response.setStatus(412);
                PrintWriter pw = response.getWriter();
                pw.print("Incorrect build version");
                return;
            }
            String type = req.getRequiredParam("TYPE");
            String dashboardJSON = req.getParameter("DASHJSON");
            // DASHJSON is passed in so getCustomExport can choose the dashboard layout. The cast
            // of the export result below depends on DASHJSON: File when it is absent, String when
            // it is present.
            CustomExport custExp = getCustomExport(req, dashboardJSON);
            if (dashboardJSON == null) {
                file = (File) CustomExportUtil.exportFromPhantomjs(custExp);
                // The MIME type is looked up by the TYPE parameter, such as a file extension, in
                // DFSUtil.MIME_MAP.
                String mimeType = DFSUtil.MIME_MAP.get(type);
                response.setContentLength((int) file.length());
                response.setHeader("Content-Type", mimeType);
                response.setHeader("Content-Disposition", "attachment;filename=\"" + file.getName() + "\"");
                in = new FileInputStream(file);
                out = response.getOutputStream();
                byte[] buf = new byte[1024];
                int count = 0;
                // read returns -1 at end of file, so the loop stops there. Each chunk of up to
                // 1024 bytes is flushed as soon as it is written.
                while ((count = in.read(buf)) >= 0) {
                    out.write(buf, 0, count);
                    out.flush();
                }
            } else {
                response.setContentType("text/plain");
                String dashboardResponse = (String) CustomExportUtil.exportFromPhantomjs(custExp);
                // getBytes uses the platform default charset. The length header is set from the
                // byte count rather than the character count, so multibyte text is sized
                // correctly.
                byte[] respBytes = dashboardResponse.getBytes();
                out = response.getOutputStream();
                response.setContentLengthLong(respBytes.length);
                out.write(respBytes);
            }
        } catch (Exception ex) {
            UUID uid = UUID.randomUUID();
            response.setContentType("text/plain");
            response.setHeader("Exception", "true");
            // The key is built as prefix, then exception kind, then a UUID, for example
            // "PHANTOM_EXPORT_EXCEPTION_ServerNeedKillingException" followed by a random UUID. The
            // caller reads this key from the body to look up the stored message, which is set with
            // an expiry argument of 300.
            String excepType = ex instanceof ServerNeedKillingException ? "ServerNeedKilling" : "Other";
            excepType += "Exception";
            String exceptionKey = "PHANTOM_EXPORT_EXCEPTION_" + excepType + uid;
            RedisAPI.setExpire(RedisConstants.GENERAL, exceptionKey, ex.getMessage(), 300);
            LOGGER.log(Level.INFO, "Exception in phantom servlet", ex);
            response.getWriter().print(exceptionKey);
        } finally {
            // Streams are closed before deletion is scheduled, so the file is no longer open when
            // it is handed to ZDBFileUtil.deleteFileInScheduler.
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
            if (file != null) {
                ZDBFileUtil.deleteFileInScheduler(file, 1000);
            }
        }
    }
    
    /**
     * Chooses the export source by precedence: WIDGETJSON first, then HTMLCONTENT, then DASHJSON,
     * and otherwise the chart path. Each chosen payload is URL-decoded as UTF-8 first. WIDTH,
     * HEIGHT and TYPE are required on every path, so a request missing any of them fails before a
     * source is picked.
     */
    private CustomExport getCustomExport(ZDBRequest req, String dashboardJSON) throws Exception {
        int width  = req.getRequiredIntParam("WIDTH");
        int height = req.getRequiredIntParam("HEIGHT");
        String type = req.getRequiredParam("TYPE");
        String fileName = req.getParameter("FILEURL");
        String htmlContent = req.getParameter("HTMLCONTENT");
        String widgetJson = req.getParameter("WIDGETJSON");
        if (widgetJson != null) {
            widgetJson = URLDecoder.decode(widgetJson, "UTF-8");
            return PhantomServerUtil.getCustomExportObjectForWidget(req, widgetJson, width, height, fileName);
        } 
        else if (htmlContent != null) {
            htmlContent = URLDecoder.decode(htmlContent, "UTF-8");
            return ZDBSnapshotGenerationUtil.getCustomExportSettingsforSnapshot(htmlContent, fileName, width, height);
        } else if (dashboardJSON != null) {
            dashboardJSON = URLDecoder.decode(dashboardJSON, "UTF-8");
            return PhantomServerUtil.getCustomExportInfoForNewDashLayout(dashboardJSON, fileName);
        }
        // Only the chart path requires CHARTDATA; a missing value throws from getRequiredParam and
        // ends in the servlet's exception branch.
        String chartData = URLDecoder.decode(req.getRequiredParam("CHARTDATA"), "UTF-8");
        // parseBoolean returns false for null, so an absent ISGEO or ISCHINAGRID means false.
        boolean isGeo = Boolean.parseBoolean(req.getParameter("ISGEO"));
        // The optional JSON parameters are parsed only when present, otherwise null is passed on.
        JSONObject expFiles = req.getParameter("GEOEXPDEPFILES") != null ? new JSONObject(URLDecoder.decode(req.getRequiredParam("GEOEXPDEPFILES"), "UTF-8")) : null;
        boolean isChinaGrid = Boolean.parseBoolean(req.getParameter("ISCHINAGRID"));
        JSONObject dashThemeJSON = req.getParameter("DASHTHEMEJSON") != null ? new JSONObject(URLDecoder.decode(req.getRequiredParam("DASHTHEMEJSON"), "UTF-8")) : null;
        // Only the chart path generates a name when FILEURL is absent: the unique name is built
        // from "ImgExp" plus a random UUID, placed under EXPORT_DIR, and given TYPE as its
        // extension, so TYPE "png" yields a path ending in ".png".
        if (fileName == null) {
            String uniqueName = ZDBExportUtil.getUniqueName("ImgExp" + UUID.randomUUID(), req);
            fileName = ZDBExportUtil.EXPORT_DIR + uniqueName + "." + type;
        }
        CustomExport custExp = PhantomServerUtil.getCustomExportInfo(chartData, fileName, width, height, isGeo, expFiles, isChinaGrid, dashThemeJSON);
        // Image quality is applied only on the chart path, and only when IMGQUALITY is supplied.
        Integer imgQuality = req.getOptionalIntParam("IMGQUALITY");
        if (imgQuality != null) {
            custExp.addQuality(imgQuality);
        }
        return custExp;
    }
}
