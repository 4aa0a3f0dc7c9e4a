/*
 * Collects what is needed to export one chart view as an image file. The constructor picks the
 * output file name and path, loads the view's chart JSON, reads the map settings when that JSON
 * has a "geo" section, and copies the dashboard theme. Callers then read these values through the
 * getters. updateGeoDetForPhantomExp changes the held chart JSON in place, so getChartJson returns
 * the rewritten geo settings afterwards. The mapThemeClr and isInvertTheme fields keep the values
 * read at construction.
 */
package com.zoho.reports.framework.customexport;

import com.adventnet.persistence.DataObject;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.exportutil.ZDBExportUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.adventnet.zoho.za.ZAChartTypes;
import com.adventnet.zoho.za.ZADataConstants;
import com.adventnet.zoho.za.util.MashupImageServlet;
import com.adventnet.zoho.za.zrmaps.ZRMapUtil;

import java.util.UUID;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRCustomExportInfo {
	private static Logger logger = Logger.getLogger(ZRCustomExportInfo.class.getName());
	Boolean isChinaGrid = Boolean.FALSE;
	Boolean isGeo = Boolean.FALSE;
	Boolean isSnapshot = Boolean.FALSE;
	JSONObject staticGeoDet;
	JSONObject jsonData;
	JSONObject dashThemeJson;
	JSONObject palletDet;
	JSONObject geoObj;
	JSONObject expFiles;
	String fileDirPath;
	String fileName;
	private int height, width;
	ZDBRequest req;
	String contentType;
	int blockWidth;
	int blockHeight;
	String legendPosition;
	Boolean collapseLegend;
	boolean applyIntelligence;
	String isInvertTheme = "false";
	String mapThemeClr;
	public ZRCustomExportInfo(ZDBRequest req, Long viewId, int width, int height, boolean titleVisibility, boolean descVisibility, boolean logoOptAllowed, boolean showUFCr, boolean showDrillFlow, JSONObject dashThemeJSON, JSONObject paletteDetails, Boolean isSnapshot, boolean applyIntelligence, int blockWidth, int blockHeight, String legendPosition, Boolean collapseLegend) throws Exception {
		// If reading the domain flag fails, the error is only logged, isChinaGrid stays FALSE and
		// construction continues.
		try{
			this.isChinaGrid = req.getDomainMap().isZohoCN();
		}
		catch(Exception ex){
			RequestLogUtil.logException(req, ex, false);
		}
		this.height = height;
		this.width = width;
		this.blockWidth = blockWidth;
		this.blockHeight = blockHeight;
		this.legendPosition = legendPosition;
		this.collapseLegend = collapseLegend;
		this.applyIntelligence = applyIntelligence;
		// Defaults to "png" when EXPORTAS is absent, and the same value becomes the extension; for
		// example, "pdf" gives a name ending in ".pdf".
		contentType = req.getParam("EXPORTAS", "png");
		String exportAs = "."+contentType;
		String exportType = "ImageChart";
		// A random UUID is appended to the export type before getUniqueName is applied, so each
		// export starts from a distinct base name.
		UUID uid = UUID.randomUUID();
		fileName = ZDBExportUtil.getUniqueName(exportType + uid,req) + exportAs;
		fileDirPath = ZDBExportUtil.EXPORT_DIR + fileName;
		DataObject data = MashupImageServlet.getZAExportDO(req, viewId);
		jsonData = MashupImageServlet.getJsonData(req, viewId, width, height, titleVisibility, descVisibility, logoOptAllowed, showUFCr, showDrillFlow, data , paletteDetails, null, collapseLegend, true);
		isGeo = jsonData.has("geo");
		// getString throws if themeType or themeInvert is missing, which aborts construction; only
		// depJsonFiles is optional and is left null when absent.
		if(isGeo) {
			geoObj = jsonData.getJSONObject("geo");
			expFiles = geoObj.has("depJsonFiles") ? geoObj.getJSONObject("depJsonFiles") : null;
			mapThemeClr = geoObj.getString("themeType");
			isInvertTheme = geoObj.getString("themeInvert");
		}
		this.isSnapshot = isSnapshot;
		// The theme is copied through its JSON string so that the font-family rewrite below never
		// changes the caller's object. An old family name listed in OLD_TO_NEW_FONT_FAMILY is
		// replaced by its mapped value.
		if (dashThemeJSON != null) {
			dashThemeJson =  new JSONObject(dashThemeJSON.toString());
			if(dashThemeJson.has("font.family")){
				String fontFamily = dashThemeJson.getString("font.family");
				if(ZADataConstants.OLD_TO_NEW_FONT_FAMILY.containsKey(fontFamily)){
					dashThemeJson.put("font.family", ZADataConstants.OLD_TO_NEW_FONT_FAMILY.get(fontFamily));
				}
			}
		}
		else{
			dashThemeJson = null;
		}
		palletDet = paletteDetails;
		this.req = req;
	}
	public Boolean isGeoChart(){
		return isGeo;
	}
	public JSONObject getExpDepFiles(){
		return expFiles;
	}
	public String getMapThemeClr(){
		return mapThemeClr;
	}
	public String isInvertTheme(){
		return isInvertTheme;
	}
	public Boolean isChinaGrid(){
		return isChinaGrid;
	}
	public Boolean isSnapshot(){
		return isSnapshot;
	}

	public JSONObject getChartJson() {
		return jsonData;
	}
	public JSONObject getDashThemeJson() {
		return dashThemeJson;
	}
	public JSONObject getGeoObj() {
		return geoObj;
	}
	public JSONObject getPalletJson() {
		return palletDet;
	}
	public String getFileName(){
		return fileName;
	}
	public String outFilePath() {
		return fileDirPath;
	}
	public int getHeight() {
		return height;
	}
	public int getWidth() {
		return width;
	}
	public int getBlockWidth(){
		return blockWidth;
	}
	public int getBlockHeight(){
		return blockHeight;
	}
	/**
	 * A null position is passed to convertToQuotedString as null, so callers get whatever that
	 * utility returns for null.
	 */
	public String getDashLegendPosition(){
		if(legendPosition == null){
			return ZDBExportUtil.convertToQuotedString(null);
		}
		else {
			return ZDBExportUtil.convertToQuotedString(legendPosition);
		}
	}
	public boolean getApplyIntelligence(){
		return applyIntelligence;
	}
	public ZDBRequest getZDBReq(){
		return req;
	}
	public String getContentType(){
		return contentType;
	}

	/**
	 * On-premise builds always get false. Otherwise the result is true only for a geo chart that
	 * is not a snapshot and whose user has "mapchart.export.headless.enabled" enabled through
	 * ZRMapUtil.
	 */
	public boolean useChromeHeadless() {
		return ZDBUtil.IS_ONPREMISE_BUILD ? false : this.isGeoChart() && !(this.isSnapshot()) && ZRMapUtil.isPropEnabledForUser("mapchart.export.headless.enabled", req);
	}


	/**
	 * Does nothing when jsonData has no "geo" key. Otherwise MAPAREA maps get renderType
	 * "layerrender" and every other map type gets "svgrender". tileType is forced to "raster",
	 * themeType to "mapJSON_light", and staticMapDet is removed.
	 */
	public void updateGeoDetForPhantomExp() throws Exception {
		if(jsonData.has("geo")) {
			// The chart data is read before the map type is checked, so a geo chart without
			// seriesdata.chartdata throws here even when it is not a GEOHEATMAP.
			JSONArray chartData = jsonData.getJSONObject("seriesdata").getJSONArray("chartdata");
			JSONObject geoDet = jsonData.getJSONObject("geo");
			String renderType = geoDet.get("mapType").equals("MAPAREA") ? "layerrender" : "svgrender";
			Boolean isGeoHeatchartType = geoDet.get("mapType").equals("GEOHEATMAP");
			if(isGeoHeatchartType) {
				updateMisMatchChartTypeForMapchart(chartData);
			}
			geoDet.put("tileType", "raster").put("themeType", "mapJSON_light").put("renderType", renderType);
			geoDet.remove("staticMapDet");
		}
	}

	/**
	 * Overwrites "type" on every entry of chartData with the ZCCHARTID_MAP value stored under key
	 * 19; an empty array is left unchanged.
	 */
	public void updateMisMatchChartTypeForMapchart(JSONArray chartData) {
		int arrLen = chartData.length();
		for(int i = 0; i < arrLen; i++){
			chartData.getJSONObject(i).put("type", ZAChartTypes.ZCCHARTID_MAP.get(Integer.valueOf(19)));
		}
	}
}
