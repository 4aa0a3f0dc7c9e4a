/*
 * Builds CustomExport jobs that tell the PhantomJS render pool which page module to load, what
 * script to run in it, which page flag to wait for and what file or element to capture, for
 * charts, widgets and dashboards. It also finds the export and snapshot servers from global
 * settings, reports pool use and readiness, and builds signed parameter maps that addParams copies
 * onto an HTTP POST. The getCustomExportInfo overloads all lead to the fourteen-argument version,
 * which fills in defaults. Widget export runs through appendAllParamsToJsonData, then
 * getCustomExportObjectForWidget, then PhantomExportAPI.getFileResponse. The only shared state is
 * the volatile status flag.
 */
package com.zoho.reports.framework.phantomjs;

import com.adventnet.iam.security.SecurityUtil;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.exportutil.JSChartExportUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.phantomjs.export.api.CustomExport;
import com.phantomjs.export.server.ServerConfig;
import com.phantomjs.export.server.ServerPool;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.framework.customexport.ZRCustomExportInfo;
import com.zoho.reports.framework.customexport.ZRCustomExportUtil;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.logging.Logger;

import org.apache.commons.httpclient.methods.PostMethod;
import org.json.JSONException;
import org.json.JSONObject;

public class PhantomServerUtil implements PhantomConstants{

	
	private static final Logger LOGGER = Logger.getLogger(PhantomServerUtil.class.getName());
	
	/**
	 * Readiness flag read by isPhantomServerReady, which is true only when the value is 1. It is
	 * volatile so a write made on one thread is seen by threads that check readiness, and it
	 * starts at 0, meaning not ready.
	 */
	public static volatile int status = 0;

	public static boolean isPhantomInstanceFull() {
		// The pool counts as full once the active count reaches or passes the configured size; for
		// example, with a pool size of 4 and 4 active instances this returns true.
		return getActiveInstance() >= ServerConfig.poolsize;
	}
	
	public static int getActiveInstance(){
		return ServerPool.getInstance().getNumActive();
	}

	//Checks if sub grid is available in phantom server
	public static boolean isSubGridAvailable() {
		// Uses getPhantomServer, so in read-only mode the answer depends on the read-only server
		// setting rather than the main one.
		String serverURL = getPhantomServer();
		return (serverURL != null && !serverURL.isEmpty());
	}

	public static boolean isPhantomServerReady() {
		return (status == 1);
	}

	public static boolean isPhantomServer() {
		String serverType = ZDBGeneralUtil.getServerType();
		if (serverType != null) {
			// The match is exact and case-sensitive, and a null server type gives false.
			return serverType.equals("dedicated");
		}
		return false;
	}

	public static String getPhantomServer() {
		String phantomServer = ZDBGlobalSettings.get("custexp.server");
		// The read-only server replaces the main one only when the main setting is non-empty; an
		// empty or missing main setting is returned as is, even in read-only mode.
		if (phantomServer != null && !phantomServer.isEmpty()
				&& ZDBGeneralUtil.READONLYMODE) {
			phantomServer = ZDBGlobalSettings.get("custexp.roserver");
		}
		return phantomServer;
	}

	public static String getExportURL() {
		// Plain string joining, so the setting must hold a base URL with no trailing path.
		return getPhantomServer() + "/ExportJSChart.exp";
	}

	public static String getSnapshotServerURL() {
		return getSnapshotServer() + "/ExportJSChart.exp";
	}

	public static String getSnapshotServer() {
		return ZDBGlobalSettings.get("snapshot.server.url");
	}
	
	public static CustomExport getCustomExportInfoForOldDashLayout(String htmlSource, String fileName) throws JSONException {
		CustomExport custExp = new CustomExport();
		StringBuilder functionBody = new StringBuilder();
		JSONObject json = new JSONObject();
		// Wrapping the HTML in a JSONObject and serializing it makes an escaped script literal, so
		// quotes or newlines in the HTML cannot break the generated script; insertHTMLSource gets
		// the object whose data key holds the HTML.
		json.put("data", htmlSource);
		
		String temp = json.toString();
		
		functionBody.append("var htmlSrc=").append(temp).append(";");
		functionBody.append("insertHTMLSource(htmlSrc);");
		custExp.addModule("dashlayoutold", "index.html");
		// Capture waits until the page sets window.dashloaded and then covers only
		// #dashImgCaptureEl.
		custExp.addWaitFor("window.dashloaded");
		custExp.addJSExecution(null, functionBody.toString());
		custExp.addFileName(fileName);
		custExp.addSelector("#dashImgCaptureEl");

		return custExp;
	}

	// Used to get export object for take screenshot of html content.
	public static CustomExport getCustomExportInfoForNewDashLayout(String json, String fileName) throws Exception{
		CustomExport custExp = new CustomExport();
		StringBuilder functionBody = new StringBuilder();

		// Unlike the old layout, the JSON text goes into the script unescaped, so the caller must
		// pass a valid JSON or script literal.
		functionBody.append("var srcJson=").append(json).append(";");
		functionBody.append("insertHTMLFromLayoutJson(srcJson);");
		custExp.addModule("dashlayoutnew", "index.html");
		custExp.addWaitFor("window.dashloaded");
		
		custExp.addJSExecution(null, functionBody.toString());
		custExp.addFileName(fileName);
		custExp.addSelector("#dashImgCaptureEl");
		custExp.addWaitForResourcesBeforeCondition(true);
		return custExp;
	}

	// Used to get export object for take screenshot of html content.
	public static CustomExport getInlineImageForNewDashLayout(String htmlContent,String fileName,String folderName,String serverPortCtx,String serverPath) throws Exception{
		CustomExport custExp = new CustomExport();
		StringBuilder functionBody = new StringBuilder();
		
		// All four values go into one JSON object, so each string is escaped when the object is
		// written into the script.
		JSONObject params = new JSONObject();
		params.put("folderName", folderName);
		params.put("zdbmCSRC", serverPortCtx);
		params.put("serverPath", serverPath);
		params.put("htmlContent", htmlContent);
		
		functionBody.append("var param = ").append(params.toString()).append(";");
		functionBody.append("takeImageScreenShotFromHTML(param);");
		custExp.addModule("dashlayoutInlineMail", "index.html");
		// This module signals completion through window.dashLoaded, with a capital L. No selector
		// is set, and the viewport width is fixed at 1440.
		custExp.addWaitFor("window.dashLoaded");
		
		custExp.addJSExecution(null, functionBody.toString());
				
		custExp.addFileName(fileName);
		custExp.addViewPortWidth(1440);
		return custExp;
	}

	public static CustomExport getCustomExportInfo(String chartData, String fileName,
			int width, int height, boolean isGeo, JSONObject expFiles, boolean isChinaGrid) throws JSONException {
		return getCustomExportInfo(chartData, fileName, width, height, isGeo, expFiles, isChinaGrid, null);
	}
	
	public static CustomExport getCustomExportInfo(String chartData, String fileName,
			int width, int height, boolean isGeo, JSONObject expDepFiles, boolean isChinaGrid, JSONObject dashThemeJSON) throws JSONException {
		// Defaults: intelligence off, zero block width and height, null legend position and map
		// theme colour, and invert theme passed as the string "false".
		return getCustomExportInfo(chartData, fileName, width, height, isGeo, expDepFiles, isChinaGrid, dashThemeJSON, false, 0, 0, null, null, "false");
	}
	
	public static CustomExport getCustomExportInfo(ZRCustomExportInfo expInfo){
		// Every argument comes from expInfo, and its output file path is used as the export file
		// name.
		return getCustomExportInfo(expInfo.getChartJson().toString(), expInfo.outFilePath(), expInfo.getWidth(), expInfo.getHeight(),
				expInfo.isGeoChart(), expInfo.getExpDepFiles(), expInfo.isChinaGrid(), expInfo.getDashThemeJson(), expInfo.getApplyIntelligence(), expInfo.getBlockWidth(), expInfo.getBlockHeight(), expInfo.getDashLegendPosition(), expInfo.getMapThemeClr(), 
				expInfo.isInvertTheme());
	}

	public static CustomExport getCustomExportInfo(String chartData, String fileName,
			int width, int height, boolean isGeo, JSONObject expDepFiles, boolean isChinaGrid, JSONObject dashThemeJSON, boolean isApplyIntelligence, int chartWidthInBlocks, int chartHeightInBlocks, String dashLegendPosition, String mapThemeClr, String isInvertTheme) throws JSONException {
		CustomExport custExp = new CustomExport();
		String functionBody = getFunctionBodyString(chartData, width, height, isGeo, isChinaGrid, dashThemeJSON, isApplyIntelligence, chartWidthInBlocks, chartHeightInBlocks, dashLegendPosition, mapThemeClr, isInvertTheme);
		// Geo maps wait for tiles and other charts for the canvas; only geo exports get a 7000 cap
		// on the wait.
		custExp.addWaitFor(isGeo ? "window.tilesLoaded" : "window.canvasLoaded");
		if(isGeo) {
			custExp.addMaxWaitingTimeForCondition(7000);
			if(ZDBGeneralUtil.isLocalZoho()) {
				// For geo exports where the local-deployment check in ZDBGeneralUtil passes, the
				// connector proxy host, port and credentials are handed to the export with scheme
				// http.
				String proxyHost = ConnectorUtil.ProxySettings.getHost();
		        int proxyPort = ConnectorUtil.ProxySettings.getPort();
		        String proxyUser = ConnectorUtil.ProxySettings.getUsername();
		        String proxyPassword = ConnectorUtil.ProxySettings.getPassword();
		        custExp.addProxy(proxyHost, proxyPort, "http", proxyUser, proxyPassword);
			}
		}
		custExp.addModule("zohochart", "image.html");
		// Geo charts load script files chosen from expDepFiles; every other chart uses the fixed
		// JSFILES list.
		custExp.addJSExecution(isGeo ? JSChartExportUtil.getGeoJSFiles(expDepFiles) : JSChartExportUtil.JSFILES, functionBody);
		custExp.addFileName(fileName);
		custExp.addSelector("#chart1");
		return custExp;
	}

	public static CustomExport getCustomExportObjectForWidget(ZDBRequest req, String jsonData, int width, int height, String filename) throws Exception {
		CustomExport custExp = new CustomExport();
		
		StringBuilder functionBody = new StringBuilder();
		
		functionBody.append("var data=").append(jsonData).append(";");
				
		// Width and height are written as numeric literals; with 400 and 300 the script ends with
		// WidgetChartsExport.drawChart(data,400,300);.
		functionBody.append("WidgetChartsExport.drawChart(data,").append(width).append(",")
													.append(height).append(");");
		
		custExp.addModule("zohochart", "image.html");
		custExp.addFileName(filename);
		custExp.addJSExecution(JSChartExportUtil.getWidgetJSFiles(), functionBody.toString());
		// The capture waits on the chartRendered property of window.zrd3chart and not on a
		// top-level window flag.
		custExp.addWaitFor("window.zrd3chart.chartRendered");
		custExp.addSelector("#chart1");
		return custExp;
	}

	public static void appendAllParamsToJsonData(JSONObject jsonData, JSONObject legendValueStyleJSON, String bgColor, String widgetFontColor, String themeColor, String dashFontColor, String chartLegendColor, String fontFamily) {
		// Changes the caller's object in place and overwrites any of these keys that already
		// exist; with org.json, putting a null value removes that key instead of storing null.
		jsonData.put("legendStyle", legendValueStyleJSON)
				.put("bgColor", bgColor)
				.put("widgetFontColor", widgetFontColor)
				.put("themeColor", themeColor)
				.put("dashFontColor", dashFontColor)
				.put("chartLegendColor", chartLegendColor)
				.put("fontFamily", fontFamily);
	}
	
	public static File getFileFromCustomExportForWidget(ZDBRequest req, JSONObject jsonData, int width, int height, String filename, JSONObject legendValueStyleJSON, String bgColor, String widgetFontColor, String themeColor, String dashFontColor, String chartLegendColor, String fontFamily) throws Exception {
		// Same as the full overload, with the snapshot sub-grid turned off.
		return getFileFromCustomExportForWidget(req, jsonData, width, height, filename, legendValueStyleJSON, bgColor, widgetFontColor, themeColor, dashFontColor, chartLegendColor, fontFamily, Boolean.FALSE);
	}
	
	public static File getFileFromCustomExportForWidget(ZDBRequest req, JSONObject jsonData, int width, int height, String filename, JSONObject legendValueStyleJSON, String bgColor, String widgetFontColor, String themeColor, String dashFontColor, String chartLegendColor, String fontFamily, Boolean useSnapshotSubGrid) throws Exception {

		// The styling keys must be added before serializing, so that both the widget script and
		// the data passed to getFileResponse carry them.
		appendAllParamsToJsonData(jsonData, legendValueStyleJSON, bgColor, widgetFontColor, themeColor,
				dashFontColor, chartLegendColor, fontFamily);
		String data = jsonData.toString();
		CustomExport custExp = getCustomExportObjectForWidget(req, data, width, height, filename);
		
		return PhantomExportAPI.getFileResponse(custExp, data, width, height, filename,req, useSnapshotSubGrid);
	}

	public static HashMap getParams(ZRCustomExportInfo expInfo) throws Exception{
		// Numbers and booleans are turned into strings by adding an empty string, so width 400
		// becomes "400" and true becomes "true". The build version is never requested on this
		// path.
		return getParams(expInfo.getChartJson().toString(), expInfo.getWidth()+"", expInfo.getHeight()+"", expInfo.isGeoChart()+"",
				expInfo.getExpDepFiles(), expInfo.isChinaGrid()+"", expInfo.getContentType(), false, expInfo.getDashThemeJson());
	}
	
	public static HashMap getParams(String chartData, String width, String height, String isGeo,JSONObject expDepFiles, String isChinaGrid, String type, boolean buildVer, JSONObject dashThemeJSON) throws Exception{
		HashMap<String,String> paramsMap = new HashMap<>();
		// Chart data, geo dependency files and theme JSON are URL-encoded as UTF-8, while sizes
		// and flags are stored raw. A null optional argument leaves its key out, but WIDTH,
		// HEIGHT, TYPE and the signature are always set.
		if(chartData != null) {
			paramsMap.put("CHARTDATA", URLEncoder.encode(chartData,"UTF-8"));			
		}
		paramsMap.put("WIDTH", width);
		paramsMap.put("HEIGHT", height);
		if(isGeo != null) {
			paramsMap.put("ISGEO", isGeo);
			// Geo dependency files are sent only when isGeo reads "true" in any letter case and
			// files are given.
			if(isGeo.equalsIgnoreCase("true") && expDepFiles != null) {
				paramsMap.put("GEOEXPDEPFILES", URLEncoder.encode(expDepFiles.toString(), "UTF-8"));
			}
		}
		if(isChinaGrid != null) {
			paramsMap.put("ISCHINAGRID", isChinaGrid);
		}
		if(dashThemeJSON != null) {
			paramsMap.put("DASHTHEMEJSON", URLEncoder.encode(dashThemeJSON.toString(), "UTF-8"));
		}
		paramsMap.put("TYPE", type);
		if(buildVer){
			paramsMap.put("BUILDVER",BUILD_VERSION);
		}
		// Every map built through this method gets a fresh signature from SecurityUtil.sign().
		paramsMap.put("iscsignature",SecurityUtil.sign());
		return paramsMap;
	}
	
	public static HashMap getSnapshotParams(String htmlContent, String fileURL, Integer width, Integer height, String type) throws Exception{
		// An HTML snapshot sends no chart, geo or region flags. Width and height must be non-null,
		// because toString is called on them.
		HashMap<String,String> paramsMap = getParams(null, width.toString(), height.toString(), null, null, null, type, false, null);
		paramsMap.put("HTMLCONTENT", URLEncoder.encode(htmlContent,"UTF-8"));
		paramsMap.put("FILEURL", fileURL);
		return paramsMap;
	}

	public static HashMap getSnapshotParams(String chartData, String fileURL, Integer width, Integer height, Boolean isGeo,JSONObject expDepFiles, Boolean isZohoCn, JSONObject dashThemeJSON, String type) throws Exception{
		// Boolean toString gives "true" or "false", and image quality is always fixed at "100" for
		// chart snapshots.
		HashMap<String,String> paramsMap = getParams(chartData, width.toString(), height.toString(), isGeo.toString(), expDepFiles, isZohoCn.toString(), type, false, dashThemeJSON);
		paramsMap.put("FILEURL", fileURL);
		paramsMap.put("IMGQUALITY","100");
		return paramsMap;
	}

	public static HashMap getDashboardParams(String dashboardJSON, String fileDirPath) throws Exception{
		// A dashboard request always uses width and height "100" and type png, with the dashboard
		// JSON encoded and the output directory sent raw.
		HashMap<String,String> paramsMap = getParams(null, "100", "100", null, null, null, "png", false, null);
		paramsMap.put("DASHJSON", URLEncoder.encode(dashboardJSON,"UTF-8"));
		paramsMap.put("FILEURL", fileDirPath);
		return paramsMap;
	}

	public static HashMap getWidgetParams(String widgetJson, int width, int height, String fileName) throws Exception{
		HashMap<String,String> paramsMap = getParams(null, width+"", height+"", null, null, null, "png", false,null);
		paramsMap.put("WIDGETJSON", URLEncoder.encode(widgetJson,"UTF-8"));
		paramsMap.put("FILEURL", fileName);
		return paramsMap;
	}

	/**Adds params to post method**/
	public static void addParams(PostMethod post,HashMap<String,String> params){
		// Each map entry becomes one POST parameter. HashMap gives no fixed order, so parameters
		// may arrive in any order, and values are sent exactly as the map holds them, already
		// encoded where getParams encoded them.
		for(String key : params.keySet()){
			String val = params.get(key);
			post.addParameter(key, val);
		}
	}

	// Builds the JS function body that draws the chart for export.
	public static String getFunctionBodyString(String chartData, int width, int height, boolean isGeo, boolean isChinaGrid, JSONObject dashThemeJSON, boolean isApplyIntelligence, int chartWidthInBlocks, int chartHeightInBlocks, String dashLegendPosition, String mapThemeClr, String isInvert) throws JSONException{
		StringBuilder functionBody = new StringBuilder();

		// The data variable is declared first so the drawing code returned by createChartStr can
		// refer to it. That code also receives chartData itself as an argument.
		functionBody.append("var data=").append(chartData).append(";"); // NO I18N
		functionBody.append(ZRCustomExportUtil.createChartStr(chartData, width, height, isGeo, isChinaGrid, dashThemeJSON, isApplyIntelligence, chartWidthInBlocks, chartHeightInBlocks, dashLegendPosition, mapThemeClr, isInvert));
		return functionBody.toString();
	}
	
}
