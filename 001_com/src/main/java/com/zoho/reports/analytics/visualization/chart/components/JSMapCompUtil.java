/*
 * Builds the map-chart part of a chart response. It fills in parent geo columns in the chart
 * config and checks row and series counts against limits, switching the graph type and marker type
 * in the ChartContext when they are too high. It then geocodes the location data, or reads raw
 * latitude/longitude keys, and writes tile, theme, render, heat-map and polygon-file settings
 * under the "geo" node of the JSOND3 response. The ChartContext carries state between steps:
 * isMapChartPossible stores "MARKER_TYPE" and the possibly changed graph type, and
 * updateGeoJSONData reads both back. isNonWebgLBrowser decides raster versus vector tiles, and
 * that choice drives the limits, theme and render type.
 */
package com.zoho.reports.analytics.visualization.chart.components;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGeoErrorCodes;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.data.ZDBDataValidator;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.qa.TestEngineServlet;
import com.adventnet.zoho.db.util.FilesListUtil;
import com.adventnet.zoho.db.util.ZDBDoUtil;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ZAChartTypes;
import com.adventnet.zoho.za.ZADataConstants;
import com.adventnet.zoho.za.ZDBAnalysisUtil;
import com.adventnet.zoho.za.data.FetchedTableModel;
import com.adventnet.zoho.za.drilldown.DrillFieldsHandler;
import com.adventnet.zoho.za.zrmaps.ZRGeoIdxInfo;
import com.adventnet.zoho.za.zrmaps.ZRMapUtil;
import com.adventnet.zoho.za.zrmaps.geocoder.ZRGeocodingConstants;
import com.adventnet.zoho.za.zrmaps.geocoder.ZRJSGeoConstants;
import com.adventnet.zoho.za.zrmaps.mapAPI.ZRMapAPI;
import com.adventnet.zoho.za.zrmaps.mapAPI.ZRMapRedisUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zoho.reports.analytics.visualization.chart.json.JSOND3;
import com.zoho.reports.analytics.visualization.chart.json.RCJSONObject;
import com.zoho.sas.container.AppResources;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This util class has all utility methods used for Map Charts.
 */
public class JSMapCompUtil implements ZRJSGeoConstants, ZRGeocodingConstants, ZAChartTypes {
        
	private static final Logger LOGGER = Logger.getLogger(JSMapCompUtil.class.getName());
    /**
     * Each polygon file path built from these prefixes is stored as a two-element array: the
     * relative path, then the URL that FilesListUtil.getGeoHashedURL returns for the same path
     * with "zdbjs/" in front.
     */
    public static final String GEOJSON_POLYGON_WORLD_PATH ="geojsonfiles/world/";
    public static final String GEOJSON_POLYGON_STATE_PATH = "geojsonfiles/states/";
    public static final String GEOJSON_POLYGON_COUNTY_PATH= "geojsonfiles/counties/";
    /**
     * This method will append the Geo col instances if it is custom.
     * @param ipData
     * @param ctx - Chart context
     * @throws Exception
     */
    public static void appendParentGeoCols(DataObject ipData,ChartContext ctx) throws Exception {
        // A chart with no geo column fails here, before the lat/lng check, so a lat/lng chart also
        // needs the geo-column flag set.
        if (!ctx.isGeoColInvolved()) {
            throw new ZDBException(ZDBGeoErrorCodes.MAPCHART_NOT_POSSIBLE_NO_GEOCOL);
        }
        // Lat/lng charts plot raw coordinates, so they need no country or state parent columns.
        if(ctx.isLatLngChart()){
            return;
        }
        updateCustomParentCols(ctx);
    }

    /**
     * This method appends the Geo Col Instance if it is custom defined.
     * @param ctx
     * @throws Exception
     */
    private static void updateCustomParentCols(ChartContext ctx) throws Exception {
        // Reads the config from the context, so rows appended below go into the DataObject the
        // context holds.
        DataObject ipData = ctx.getZAConfig();
        Row baseGeoRow = ZDBAnalysisUtil.getGeoCol(ipData,false);
        // The hierarchy row is only fetched when the config has a base geo row; without either, no
        // parents are added.
        Row geoHgrRow = baseGeoRow == null ? null : ctx.getGeoHrchyRow();
        if(geoHgrRow == null){
            return;
        }
        // Index 2 of the base geo column details is the geo role and index 1 is the table object
        // id, as read here and in updateGeoJSONData.
        Object[] baseGeocolDet = ZRMapUtil.getBaseGeoColDet(ctx, false);
        Integer baseGeoRole = (Integer) baseGeocolDet[2];
        // A role above 1 adds a role-1 (country) parent, and a role above 2 also adds a role-2
        // (state) parent. For example, role 3 gets both and role 1 gets neither. A linked column
        // is preferred; a fixed name is the fallback; with neither, that parent is skipped.
        if (baseGeoRole > 1) {
            // Hierarchy row slots 4 to 6 hold the country column id, its table object id and a
            // fixed country name.
            Long cntryColId = (Long) geoHgrRow.get(4);
            Long cntryTblObjId = (Long) geoHgrRow.get(5);
            String cntryName = (String) geoHgrRow.get(6);
            if (cntryColId != null) {
                appendVCIRowForDependentCol(cntryColId, cntryTblObjId, ipData, ctx, 1);
            } else if (cntryName != null && !cntryName.isEmpty()) {
                ctx.setGeoParentDetByRole(cntryName, 1);
            }
        }
        if (baseGeoRole > 2) {
            // Slots 7 to 9 hold the same three values for the state level.
            Long stateColId = (Long) geoHgrRow.get(7);
            Long stateTblObjId = (Long) geoHgrRow.get(8);
            String stateName = (String) geoHgrRow.get(9);
            if (stateColId != null) {
                appendVCIRowForDependentCol(stateColId, stateTblObjId, ipData, ctx, 2);
            } else if (stateName != null && !stateName.isEmpty()) {
                ctx.setGeoParentDetByRole(stateName, 2);
            }
        }
    }

    /**
     * This method appends the Geo Col VCI rows to the model.
     * @param colId
     * @param tblObjId
     * @param dao
     * @param ctx
     * @throws Exception
     */
    private static void appendVCIRowForDependentCol(Long colId,Long tblObjId,DataObject dao,ChartContext ctx,Integer role) throws Exception{
        // The view config is fetched from the given table object id before colId is checked, so
        // tblObjId has to resolve even when colId is null.
        ViewConfig vc = ZDBCacheAPI.getConfig(tblObjId, ctx.getZDBRequest());
        // A column that is not part of the view is ignored silently rather than raising an error.
        if(colId == null || !vc.getColDetails().containsKey(colId)){
            return;
        }
        Object[] colDet = vc.getViewColDetByColId(colId);
        // The row is only appended when the column detail at index 17 is the GEO type and its role
        // at index 59 equals the requested parent role. A column with a different role is skipped.
        if(ZDBMetaDataConstants.GEO.equals((Long)colDet[17]) && role.equals((Integer)colDet[59])){
            // The new row is tied to the chart's view id, and its ZA operation is generated before
            // it joins the DataObject.
            Row parVCIRow = getVCIGeoRow(colId,ctx.getViewId());
            ctx.genRowZAOperationForGeoRow(parVCIRow);
            dao.addRow(parVCIRow);
        }
        
    }
    
    /**
     * Return Geo Col Instance Row
     * @param colId
     * @param objId
     * @return
     * @throws Exception
     */
    private static Row getVCIGeoRow(Object colId,Long objId) throws Exception{
        // Only slots 2 to 7 are filled: the view object id, the column id, the "GEO" operation,
        // DIMENSIONAL, CATEGORICAL and GROUP. All other slots stay unset.
        Row vcRow = new Row("ZAViewColInst");
        vcRow.set(2, objId);
        vcRow.set(3, colId);
        vcRow.set(6, "CATEGORICAL");
        vcRow.set(4, "GEO");
        vcRow.set(5, "DIMENSIONAL");
        vcRow.set(7, "GROUP");
        return vcRow;
    }

    /**
     * Return Dependent Lat Lng Row For Drill.
     * @param parObjId
     * @param drillRow
     * @param req
     * @return
     * @throws Exception
     */
    public static Row getDepLatLngRow(Long parObjId,Row drillRow,ZDBRequest req) throws Exception{
        // The config is loaded for the parent object, and the drilled column id and operation are
        // read from drill-row slots 3 and 4.
        ViewConfig vc = ZDBCacheAPI.getConfig(parObjId,req);
        Long colId = (Long)drillRow.get(3);
        String op = (String)drillRow.get(4);
        Integer geoRole = (Integer)vc.getViewColDetByColId(colId)[59];
        Object depColId = null;
        // Only geo roles 6 and 7 have dependent columns. getDepColData is keyed first by role and
        // then by column id.
        if(geoRole != null && (geoRole == 6 || geoRole == 7)){
            depColId = ((Map)vc.getDepColData(req).get(geoRole)).get(colId);
        }
        // A null allowed-column set puts no limit on the user. Otherwise the dependent column must
        // be in the set.
        Set<Long> allowedDrillCols = DrillFieldsHandler.getAllowedDrillColListForUsr(req);
        // A row is returned only when a dependent column exists, the user may drill into it and
        // the drilled operation is "GEO". In every other case the result is null.
        if(depColId != null && (allowedDrillCols == null || allowedDrillCols.contains(depColId)) && "GEO".equals(op)){
            Row depVcRow = new Row("ZAViewColInst");
            // Slots 2 and 10 are copied from the drill row, so the dependent row stays attached to
            // the same parent and keeps that slot-10 value. It is marked as a NUMBER MEASURE with
            // LATLNG as its axis type.
            depVcRow.set(2, drillRow.get(2));
            depVcRow.set(3, depColId);
            depVcRow.set(6, "NUMBER");
            depVcRow.set(4, "GEO");
            depVcRow.set(5, "MEASURE");
            depVcRow.set(10, drillRow.get(10));
            depVcRow.set(7, "LATLNG");
            return depVcRow;
        }
        return null;
    }
    
    /**
     * Returns Unknown Locs(Cannot be Geocoded) of current Geo Column After Geocoding Process
     * @param ctx
     * @param geoIdxInfo
     * @return
     * @throws Exception
     */
    public static JSONObject getNonGeocodableLoc(ChartContext ctx,ZRGeoIdxInfo geoIdxInfo) throws Exception {
        Object[] baseGeocolDet = ZRMapUtil.getBaseGeoColDet(ctx, false);
        Integer geoRole = (Integer) baseGeocolDet[2];
        Long tblObjId = (Long) baseGeocolDet[1];
        // Custom user-defined locations for the base column's table and role are passed in, so
        // they count as resolved rather than unknown.
        Map<String, Object[]> customGeoDet = ZRMapUtil.getCustomGeoLocsOfTblByRole(tblObjId, geoRole, ctx.getZDBRequest());
        // Uses geocoding type 1 and the constructor without the image-export flag.
        ZRMapAPI mapApi = new ZRMapAPI(geoIdxInfo.getRoot(),customGeoDet,1,ctx.getZDBRequest());
        JSONObject unknownLocDet = getUnknownLocDet(mapApi);
        return unknownLocDet;
    }
    
    /**
     * Get details of unknown locations.
     * 
     * @param mapApi
     * @return
     * @throws JSONException
     * @throws Exception
     */
    public static JSONObject getUnknownLocDet(ZRMapAPI mapApi) throws JSONException, Exception {
        JSONObject unknownLocDet = new JSONObject();
        JSONArray unknownLocs = mapApi.getUnknownKeys();
        Map<String, Object[]> customizedLocs = mapApi.getCustomResolvedGeoDet();
        unknownLocDet.put("UNKNOWNLIST", unknownLocs);
        // Gson turns the custom-resolved map into JSON text, and org.json parses it back, so each
        // Object[] value becomes a JSON array under its location key.
        unknownLocDet.put("RESOLVEDLIST", new JSONObject(new Gson().toJson(customizedLocs)));
        return unknownLocDet.length() > 0 ? unknownLocDet : null;
    }
    
    /**
     * This method is the core method for updating the data,renderType,markertype for
     * the maps based on the current data and metadata from chartcontext
     * @param jsonResp
     * @param geoInfo
     * @param ctx
     * @param isImgMashup
     * @throws Exception
     */
    protected static void updateGeoJSONData(JSOND3 jsonResp,ZRGeoIdxInfo geoInfo,ChartContext ctx,Boolean isImgMashup) throws Exception{
    	Long tblObjId = null;
    	long startMilli = System.currentTimeMillis();
    	int graphType = ctx.getGraphType();
    	String fillOpacity = (String) ctx.getPropContext().getStringProp("chart.map.fillopacity","static");
    	String customView = (String) ctx.getPropContext().getStringProp("chart.map.customView","static");
    	// With no stored opacity, graph type 21 defaults to "40%" and every other type to "65%".
    	fillOpacity = fillOpacity!=null?fillOpacity:graphType==21?"40%":"65%";
    	String themeType = ctx.getPropContext().getStringProp("chart.map.themeType","static");
    	String isThemeInvert = (String) ctx.getPropContext().getStringProp("chart.map.themeInvert","static");
    	String showOrHideMapLabels = ctx.getPropContext().getStringProp("chart.map.showOrHideMapLabels","static");
    	showOrHideMapLabels = showOrHideMapLabels!=null?showOrHideMapLabels:"show";
    	// Legend visibility is decided by getShowHideLegProp, which reads the context value on
    	// dashboards and the stored property elsewhere.
    	String showRHideLegendByDefault = getShowHideLegProp(ctx);
    	
    	JSONArray gcResult;
    	Integer unknownLocCnt = 0 ;
    	JSONObject unknownLocDet = null;
    	Integer graphGeoType = ctx.getBaseGeoRole();
    	Set depCountries = null;
    	Boolean isClienGeoCoded = false;
    	// The lat/lng path skips geocoding, so unknownLocDet stays null, depCountries stays null
    	// and client geocoding stays false.
    	if(ctx.isLatLngChart()){
    		graphGeoType = 1;
    		gcResult = getLatLngGeoJson(geoInfo);
    	}
    	else{
    		// Graph type 22 geocodes with type 2 and every other type with type 1.
    		Integer geocodingType = ctx.getGraphType()==22?2:1;
    		Object[] baseGeocolDet = ZRMapUtil.getBaseGeoColDet(ctx, false);
    		Integer geoRole = (Integer) baseGeocolDet[2];
    		tblObjId = (Long) baseGeocolDet[1];
    		Map<String, Object[]> customGeoDet = ZRMapUtil.getCustomGeoLocsOfTblByRole(tblObjId, geoRole, ctx.getZDBRequest());
    		ZRMapAPI mapApi = new ZRMapAPI(geoInfo.getRoot(),customGeoDet,geocodingType,isImgMashup,ctx.getZDBRequest());
    		gcResult = mapApi.getGeocodedData();
    		depCountries = mapApi.getInvolvedCountries();
    		unknownLocDet = getUnknownLocDet(mapApi);
    		// The unknown count is the length of UNKNOWNLIST, or 0 when that key is absent.
    		unknownLocCnt = unknownLocDet.has("UNKNOWNLIST")?unknownLocDet.getJSONArray("UNKNOWNLIST").length():0;
    		// Unknown and valid locations from this run are logged in Redis, grouped by the base
    		// geo role.
    		ZRMapRedisUtil.updateUnknownDataInRedis(mapApi.getUnknownLocsForRedisLog(),
    				mapApi.getValidLocsForRedisLog(),geoRole);
    		// The client-geocoding flag later decides whether dependency files are chosen from the
    		// chart data.
    		isClienGeoCoded = mapApi.isClientGeocoldingEnabled();
    	}
    	// Raster tiles are used only for non-WebGL browsers when not exporting an image, so image
    	// exports always get "vector".
    	String tileType = isNonWebgLBrowser(ctx.getZDBRequest()) && !isImgMashup?"raster":"vector";
    	// Raster tiles ignore the stored theme and inversion: they force "mapJSON_light" and
    	// "false".
    	themeType = themeType!=null && !tileType.equals("raster")?themeType:"mapJSON_light";
    	isThemeInvert = isThemeInvert!=null && !tileType.equals("raster")?isThemeInvert:"false";
    	// The marker type comes from the context, where isMapChartPossible stored it, and falls
    	// back to "default".
    	String markerType = (String) ctx.getFromContext("MARKER_TYPE");
    	markerType = markerType!=null ? markerType : "default";
    	Boolean isDefMarker = ctx.getGraphType()==19 && markerType.equals("default");
    	// Example: vector tiles with graph type 19 and the default marker give "layerrender". The
    	// same chart on raster tiles gives "svgrender". Graph types 22 and 26 always give
    	// "layerrender".
    	String renderType = (tileType.equals("vector") && isDefMarker) || ctx.getGraphType()==22 || ctx.getGraphType()==26 ? "layerrender":"svgrender";
    	// Every value goes onto the "geo" node of the response root. canEditUnknown uses the
    	// one-argument base column lookup and is always false for lat/lng charts. Exports get the
    	// locale "DEF" instead of the request's variant.
    	jsonResp.selectFromRoot("geo")
    	.attr("geoRole", ctx.getBaseGeoRole())
    	.attr("geoJsonArr", gcResult)
    	.attr("tileType", tileType)
    	.attr("mapType",ctx.getGraphName())
    	.attr("renderType", renderType)
    	.attr("unknownLocDet",unknownLocDet)
    	.attr("isGeoChart",true)
    	.attr("tileProvider", getTileProviderByUser(ctx.getZDBRequest()))
    	.attr("fillOpacity", fillOpacity)
    	.attr("markerType", markerType)
    	.attr("showRHideLegendByDefault",showRHideLegendByDefault)
    	.attr("themeType",themeType)
    	.attr("themeInvert",isThemeInvert)
    	.attr("showOrHideMapLabels",showOrHideMapLabels)
    	.attr("customView",customView)
    	.attr("canEditUnknown",ZRMapUtil.isUnknownDataEditable((Long)ZRMapUtil.getBaseGeoColDet(ctx)[1],ctx.getZDBRequest()) && !ctx.isLatLngChart())
    	.attr("isExport",isImgMashup)
    	.attr("mapProvider", AppResources.getProperty("maps.zoho.tileurl"))
    	.attr("mapFontURL",ZDBGlobalSettings.get("zdb.maps.staticserverurl.font",""))
    	.attr("userLocale",isImgMashup?"DEF":ZRMapUtil.getVariantByLocale(ctx.getZDBRequest()));
    	// Runs after the geo node is filled, because it adds more attributes to the same node.
    	updateStaticDetNDepFiles(jsonResp,ctx,depCountries,isImgMashup,tileType,isClienGeoCoded);
        // The graph type is read again here, so a type changed earlier in the request decides
        // whether heat-map settings are added.
        if(ctx.getGraphType()==26){
        	updateHeatMapProps(jsonResp,ctx);
        }
    	long endMilli = System.currentTimeMillis();
    	// Logs the elapsed milliseconds for the whole geo data build.
    	LOGGER.log(Level.INFO,"ZR_CHART_DEBUG_GEODATA_FETCHTIME= "+(endMilli-startMilli));
    }

	/**
     * This method will add Heatmap specific params to JSON
     * @param jsonResp
     * @param ctx
     * @throws Exception
     */
    public static void updateHeatMapProps(JSOND3 jsonResp, ChartContext ctx) throws Exception {
    	String heatmapRadius = (String) ctx.getPropContext().getStringProp("chart.map.heatRadius","static");
    	String heatmapIntenstiy = (String) ctx.getPropContext().getStringProp("chart.map.heatIntensity","static");
    	String heatmapOpacity = (String) ctx.getPropContext().getStringProp("chart.map.heatOpacity","static");
    	
    	// Any setting that is not stored falls back to a fixed default: radius "30", intensity
    	// "25%" and opacity "85%".
    	JSONObject heatMapProps = new JSONObject()
    	.put("heatMapRadius", heatmapRadius==null?"30":heatmapRadius)
    	.put("heatMapIntensity", heatmapIntenstiy==null?"25%":heatmapIntenstiy)
    	.put("heatMapOpacity", heatmapOpacity==null?"85%":heatmapOpacity);
    	
		jsonResp.selectFromRoot("geo").attr("heatMapProps", heatMapProps);
	}

	/**
     * Add the Static map and its depedency file JSON to Resourse
     * @param jsonResp
     * @param ctx
     * @param chartDepCountries
     * @param isImgMashup
     * @param tileType
     * @param isClientGeocoded
     * @throws Exception
     */
    public static void updateStaticDetNDepFiles(JSOND3 jsonResp,ChartContext ctx,Set<String> chartDepCountries,Boolean isImgMashup,String tileType,Boolean isClientGeocoded) throws Exception {
    	String locale = ZRMapUtil.getVariantByLocale(ctx.getZDBRequest());
    	JSONObject depJsonFiles = new JSONObject();
    	// Files that depend on the chart data are only collected when client geocoding is on.
    	// Otherwise the object starts empty.
    	if(isClientGeocoded){
    		updateDepFilesByChartData(locale, depJsonFiles, chartDepCountries,ctx);
    	}
    	String disableTiles = (String) ctx.getPropContext().getStringProp("map.disable.tiles","static");
    	String staticGeocountry= (String) ctx.getPropContext().getStringProp("map.static.geography","static");
    	// Static map files are added only when "map.disable.tiles" is "true" (case ignored) and
    	// tiles are vector. A missing or empty geography becomes "WORLD".
    	if(disableTiles!=null && disableTiles.equalsIgnoreCase("true") && tileType.equals("vector")){
    		staticGeocountry = staticGeocountry!=null && !staticGeocountry.isEmpty() ? staticGeocountry : "WORLD" ;
    		updateDepFilesForStaticMap(locale, depJsonFiles, staticGeocountry,ctx);
    		jsonResp.selectFromRoot("geo").attr("staticMapDet", new JSONObject().put("disableTiles", disableTiles).put("staticGeography", staticGeocountry));
    	}
    	
    	// If no files were collected, isClientGeocode is sent as false even when client geocoding
    	// was on. For example, a base role outside 0 to 3 with no static map gives false.
    	if(depJsonFiles.length()>0){
    		jsonResp.selectFromRoot("geo").attr("depJsonFiles", depJsonFiles).attr("isClientGeocode", isClientGeocoded);
    	}
    	else{
    		jsonResp.selectFromRoot("geo").attr("isClientGeocode", false);
    	}
    }
    
    public static void updateCountryFiles(String locale,JSONObject depJsonFiles) throws Exception{
    	// The locale's variant picks the file suffix from VARIANTVSSUFFIXMAP, so each locale
    	// variant loads its own countries file.
    	String countriesFileName = GEOJSON_POLYGON_WORLD_PATH+"COUNTRIES" +  ZRGeocodingConstants.VARIANTVSSUFFIXMAP.get(locale) +".js";
        depJsonFiles.put("POLYGON_WORLD_COUNTRIES",new JSONArray().put(countriesFileName).put(FilesListUtil.getGeoHashedURL("zdbjs/"+countriesFileName)));

    }
    
    public static void updateWorldStateFiles(String locale,JSONObject depJsonFiles) throws Exception{
    	// Same scheme as the countries file, but for the single world-wide states file.
    	String stateFileName = GEOJSON_POLYGON_WORLD_PATH+"STATES" + ZRGeocodingConstants.VARIANTVSSUFFIXMAP.get(locale) +".js";
        depJsonFiles.put("POLYGON_WORLD_STATES",new JSONArray().put(stateFileName).put(FilesListUtil.getGeoHashedURL("zdbjs/"+stateFileName)));
    }
    
    public static void updateStateFilesByCountries(String locale,Set<String> countries,JSONObject depJsonFiles) throws Exception{
    	for(String country:countries){
    		// The key is built from the plain upper-cased name before any suffix is added. The key
    		// stays the same across locales while the file path changes.
    		String depJsonKey = "POLYGON_STATES_" + country.toUpperCase();
    		// Only the INDIA and CHINA locales add a suffix, and only for countries in their own
    		// country set. All other countries load the plain file.
    		if("INDIA".equalsIgnoreCase(locale) && ZRGeocodingConstants.IND_LOCALE_COUNTRIES.contains(country))
    			country+=ZRGeocodingConstants.VARIANTVSSUFFIXMAP.get(locale);
    		else if("CHINA".equalsIgnoreCase(locale) && ZRGeocodingConstants.CHN_LOCALE_COUNTRIES.contains(country))
    			country+=ZRGeocodingConstants.VARIANTVSSUFFIXMAP.get(locale);
    		String filePath = GEOJSON_POLYGON_STATE_PATH+country+".js";
    		depJsonFiles.put(depJsonKey,new JSONArray().put(filePath).put(FilesListUtil.getGeoHashedURL("zdbjs/"+filePath)));
    	}
    }
    
    /**
     * Adding Static Map related details in the JSON Resource
     * @param locale
     * @param depJsonFiles
     * @param staticGeocountry
     * @param ctx
     * @throws Exception
     */
    public static void updateDepFilesForStaticMap(String locale,JSONObject depJsonFiles,String staticGeocountry,ChartContext ctx) throws Exception {
    	// Each group is added only when it is missing, so files already chosen from chart data are
    	// kept and not replaced.
    	if(!depJsonFiles.has("POLYGON_WORLD_CONTINENTS")){
    		String continentsFilePath = GEOJSON_POLYGON_WORLD_PATH+"CONTINENTS" + ".js";
        	depJsonFiles.put("POLYGON_WORLD_CONTINENTS",new JSONArray().put(continentsFilePath).put(FilesListUtil.getGeoHashedURL("zdbjs/"+continentsFilePath)));
        }
    	if(!depJsonFiles.has("POLYGON_WORLD_COUNTRIES")){
    		updateCountryFiles(locale,depJsonFiles);
    	}
    	if(!depJsonFiles.has("POLYGON_WORLD_STATES")){
    		// The geography is a comma-separated list. Example: "INDIA,CHINA" loads two
    		// per-country state files, while "WORLD" or a list of four names loads the world
    		// states file.
    		List<String> countries = Arrays.asList(staticGeocountry.split(","));
    		if(!staticGeocountry.equals("WORLD") && countries.size()<=3){
    			updateStateFilesByCountries(locale, new HashSet<String>(countries), depJsonFiles);
    		}
    		else{
    			updateWorldStateFiles(locale, depJsonFiles);
    		}
    	} 	
    }
    /**
     * Adding Dependent Files Based on data
     * @param locale
     * @param depJsonFiles
     * @param chartDepCountries
     * @param ctx
     * @throws Exception
     */
    public static void updateDepFilesByChartData(String locale,JSONObject depJsonFiles,Set<String> chartDepCountries,ChartContext ctx) throws Exception {
    	Integer baseGeoRole = ctx.getBaseGeoRole();
    	// The base geo role picks the polygon level: 0 continents, 1 countries, 2 states and 3
    	// counties. Any other role adds no files.
    	switch(baseGeoRole){
    		case 0: 
    			String continentsFilePath= GEOJSON_POLYGON_WORLD_PATH+"CONTINENTS" + ".js";
    			depJsonFiles.put("POLYGON_WORLD_CONTINENTS",new JSONArray().put(continentsFilePath).put(FilesListUtil.getGeoHashedURL("zdbjs/"+continentsFilePath)));
    			break;    
    		case 1 : updateCountryFiles(locale, depJsonFiles);
    			break; 
    		//If more than 3 countries are involved, load the full world states file.
    		case 2 : if(chartDepCountries.size()>3){
    					updateWorldStateFiles(locale, depJsonFiles);
    				}
    				else{
    					updateStateFilesByCountries(locale,chartDepCountries,depJsonFiles);
    				}
    			break;
    		//If more than 5 countries are involved, load the full world counties file.
    		case 3 : if(chartDepCountries.size()>5){
    					String countiesFilePath= GEOJSON_POLYGON_WORLD_PATH+"COUNTIES" + ".js";
    					depJsonFiles.put("POLYGON_WORLD_COUNTIES",new JSONArray().put(countiesFilePath).put(FilesListUtil.getGeoHashedURL("zdbjs/"+countiesFilePath)));
    				}else{
    					for(String county:chartDepCountries){
    						String filePath = GEOJSON_POLYGON_COUNTY_PATH+county+".js";
    		    			depJsonFiles.put("POLYGON_COUNTIES_"+county.toUpperCase(),new JSONArray().put(filePath).put(FilesListUtil.getGeoHashedURL("zdbjs/" + filePath)));
    		    		}
    				}
			break;  		
    	}
    }
    
    public static JSONObject getTileProviderByUser(ZDBRequest req) throws Exception{
    	// QA clients only get tiles when "enable.tiles.forqa" is "true". Otherwise tileUrl is
    	// empty. All other clients always get tiles.
    	boolean isQA = TestEngineServlet.isQAEnabledForClient(req);
		boolean enableTiles = isQA?AppResources.getProperty("enable.tiles.forqa","false").equals("true"):true;
		String tileUrl =enableTiles?ZDBGlobalSettings.get("map.tiles.defservicetileurl", ZOHOSLIMTILE_URL):"";
		JSONObject tileProps = new JSONObject()
		.put("noWrap",ZDBGlobalSettings.get("mapchart.tiles.worldwrap", "true").equalsIgnoreCase("true"))
		.put("minZoom",ZDBGlobalSettings.get("mapchart.tiles.minZoom","1"))
		.put("maxZoom",ZDBGlobalSettings.get("mapchart.tiles.maxZoom","15"))
		.put("hideAttributions",true)
		.put("hideZoomControls",true);
		if(isQA){
			tileProps.put("hideAttributionsWebGl",true);
		}
		// Only this default layer object is returned to the caller.
		JSONObject defTileLayerDetails = new JSONObject()
		.put("layerName",ZDBGlobalSettings.get("map.tiles.defservicename","ZohoSlimMaps"))
		.put("tileUrl",tileUrl) 
		.put("tileProps",tileProps);
		
    	JSONArray mapProviders = new JSONArray();
    	mapProviders.put(defTileLayerDetails).
    	put(new JSONObject()
    		.put("layerName","ZohoMaps")
    		.put("tileUrl",ZOHOTILE_URL)
    		.put("tileProps",new JSONObject())
    	);
    	return defTileLayerDetails;
    }

   /**
    * Append the Index of dataindex which is mapped to geocol idx in columns metadata.
    * @param jsonResp
    * @param ctx
    * @throws JSONException
    * @throws Exception
    */
    public static void updateMapchartMetadataJSON(JSOND3 jsonResp,ChartContext ctx) throws JSONException, Exception{
    	// The new column's data index is the metadata column count from the context.
    	int geoIdxpos = ctx.getmetadataColCount();
    	JSONObject colJSON = new JSONObject();
    	JSONArray tmp = ((RCJSONObject)jsonResp.getFromRoot("metadata")).getJSONArray("columns");
    	// The length is taken before the append, so it equals the position the new "geocolidx"
    	// entry gets. Example: three existing columns put the entry at position 3, and every axis
    	// gets geoidxpos 3.
    	int lngth = tmp.length();
    	colJSON.put("dataindex", geoIdxpos).put("columnname", "geocolidx");
    	((RCJSONObject)jsonResp.getFromRoot("metadata")).getJSONArray("columns").put(colJSON);
    	jsonResp.selectAllFromRoot("metadata", "axes").attr("geoidxpos",lngth,2);
    }
   
    /**
     * This methods checks the point count and series count against a static threshold.
     * 
     * @param dataModel             - FetchedTableModel/Map<String,FetchedTableModel>
     * @param ctx
     * @param seriesCount           - Series Count
     * @return
     * @throws Exception
     */
    protected static boolean isMapChartPossible(Object dataModel, ChartContext ctx, Integer seriesCount) throws Exception {
    	int length = 0;
        // A map of models adds up the row counts of all its values. A single model gives its own
        // count. Any other object gives 0.
        if (dataModel instanceof Map) {
            Set<Map.Entry> entrys = ((Map) dataModel).entrySet();
            for (Map.Entry e : entrys) {
                length += ((FetchedTableModel) e.getValue()).getRowCount();
            }
        } else if (dataModel instanceof FetchedTableModel) {
            length = ((FetchedTableModel) dataModel).getRowCount();
        }
        // Unlike updateGeoJSONData, the tile choice here does not look at the image-export flag.
        String tileType = isNonWebgLBrowser(ctx.getZDBRequest())?"raster":"vector";
        int graphType = ctx.getGraphType();
        // On raster tiles, graph type 26 is switched to 19 in the context at once. The local
        // graphType still holds 26, so the limits below are still worked out for 26.
        if(graphType == 26 && tileType.equals("raster")){
            ctx.setGraphType(19);
        }
    	// The marker type is read from the stored property here. The value that goes into the
    	// context is decided below.
    	String markerType = (String) ctx.getPropContext().getStringProp("chart.map.markerType","static");
    	markerType = markerType!=null?markerType:"default";
        // The raster limit ("zr.map.pieseries.raster.limit", default 50) applies to raster tiles
        // and to vector graph types 23 and 24. Vector 19 with the default marker, and vector 26,
        // get 5000. Other vector types get 500.
        int seriesLimit = tileType.equals("raster")?Integer.parseInt(ZDBGlobalSettings.get("zr.map.pieseries.raster.limit","50")):(graphType!=23 && graphType!=24?(((graphType==19 && "default".equals(markerType)) || graphType==26)?
            		Integer.parseInt(ZDBGlobalSettings.get("zr.map.scatterseries.vector.limit","5000")):Integer.parseInt(ZDBGlobalSettings.get("zr.map.pieseries.vector.limit","500"))):
            		Integer.parseInt(ZDBGlobalSettings.get("zr.map.pieseries.raster.limit","50")));
        
        Integer switchToChart = graphType;
        String switchToMarkerType = markerType;
        String message = null;
        int pointsLimit = getPointLimitForGrpType(tileType, graphType, markerType);
        // Exceeding either the series limit or the points limit triggers a switch.
        if(seriesCount>seriesLimit || length>pointsLimit){
        	if(tileType.equals("vector")){
	        	// On vector tiles, types 19, 21, 22, 23 and 24 are switched to type 19 with the
	        	// default marker, each with a matching message. Type 19 keeps its type and only
	        	// the marker changes. Other types keep their type and marker.
	        	switch(graphType){
		        	case 22: switchToMarkerType = "default";
		        						 switchToChart = 19;
		        						 message = I18NAPI.get(ctx.getZDBRequest()).f("zrpt.za.switchto.mapscatter", seriesLimit);
		        	break;
		        	case 21:
		        	case 23:
		        	case 24: switchToMarkerType = "default";
		        						 switchToChart = 19;
		        						 message = I18NAPI.get(ctx.getZDBRequest()).f("zrpt.za.switchto.mapscatter", seriesLimit);
		        	break;
		        	case 19:
		        	switchToMarkerType = "default";
		        	message = I18NAPI.getValForRequest(ctx.getZDBRequest(), "zrpt.za.switchto.defmarker");
		        	break;
		        	default:
		        	break;
	        	}
	        	ctx.addInContext(ZADataConstants.DATAEXCEED_MESSAGE, message);
        		ctx.setGraphType(switchToChart);
                // The selected graph name is taken from the updated graph type so that it matches
                // the switch.
                ctx.setSelectedGraph(ctx.getGraphName(ctx.getGraphType()));
        	}
        	else {
        		// On raster tiles, any type over a limit becomes type 19 with the default marker.
        		message = I18NAPI.get(ctx.getZDBRequest()).f("zrpt.za.switchto.mapscatter", seriesLimit);
        		ctx.addInContext(ZADataConstants.DATAEXCEED_MESSAGE, message);
        		ctx.setGraphType(19);
            	switchToMarkerType = "default";
        	}
        }
        // Written on every call, because updateGeoJSONData reads "MARKER_TYPE" from the context.
        ctx.addInContext("MARKER_TYPE",switchToMarkerType);
        int curGraphType = ctx.getGraphType();
        // The points limit is checked again for the type after any switch. Example: vector type 21
        // with 3000 rows has a limit of 2000, so it switches to type 19 with the default marker.
        // The new limit is 200000, and the result is true.
        int mapchartpointsLimit = getPointLimitForGrpType( tileType,  curGraphType, switchToMarkerType);
        if(length > mapchartpointsLimit){
        	return false;
        }
        // A row count equal to the limit returns false, the same as a larger one.
        return length<mapchartpointsLimit;
    }
    
    private static boolean isValidLat(String val){
    	// Null input is never valid. Other input is passed to ZDBDataValidator's latitude check.
    	if(val != null && val.trim() != ""){
    		return ZDBDataValidator.isLatGeo(val);
    	}
    	return false;
    }
    
    private static boolean isValidLng(String val){
    	// Same null handling as isValidLat, using the longitude check.
    	if(val != null && val.trim() != ""){
    		return ZDBDataValidator.isLngGeo(val);
    	}
    	return false;
    }
    
    private static Integer getPointLimitForGrpType(String tileType,Integer graphType,String markerType){
    	// Raster tiles always get "zr.mapchart.raster.pointslimit" (default 2000). Vector type 19
    	// with the default marker, and types 22 and 26, get the vector limit (default 200000).
    	// Other vector types use the raster key.
    	int mapchartpointsLimit = tileType.equals("raster")?Integer.parseInt(ZDBGlobalSettings.get("zr.mapchart.raster.pointslimit","2000")):((graphType==19 && "default".equals(markerType)) || graphType==22 || graphType==26?Integer.parseInt(ZDBGlobalSettings.get("zr.mapchart.vector.pointslimit","200000")):Integer.parseInt(ZDBGlobalSettings.get("zr.mapchart.raster.pointslimit","2000")));
    	return mapchartpointsLimit;
    }
    
    /**
     * This method will create a JSON Array which will look like below<br/><br/>
     * <b>[[lng1,lat1],[lng2,lat2] ....]</b>
     * <br><br>
     * where Lat,Lng is retrived from unique Latitude and Longitude to improve lookup<br/>
     * <b>Format Of GeoIdxinfo:</b> {
	 *		Longitude:{
	 *			Latitude: Geoidx
	 *		}
	 *	}
     * 
     * @param geoInfo
     * @return
     * @throws JSONException
     */
    private static JSONArray getLatLngGeoJson(ZRGeoIdxInfo geoInfo) throws JSONException{
    	JSONArray geocodedData = new JSONArray();
    	JSONObject geoDetInfo = geoInfo.getGeoDetInfo();
    	Type listType = new TypeToken<List<Integer>>(){}.getType();
    	// The involved roles are taken from the JSON text of the index info and parsed by Gson
    	// into a list of integers.
    	List<Integer> invRoles = new Gson().fromJson(geoInfo.getInvGeoRoles().toString(), listType);
    	Iterator<String> ite = geoDetInfo.keys();
    	// Roles 6 and 7 together mean nested longitude→latitude→index keys (state 0). Only 7 means
    	// flat longitude keys (state 1). Only 6 means flat latitude keys (state 2). With neither,
    	// the chart fails with the no-geo-column error.
    	int state = invRoles.contains(6) && invRoles.contains(7)?0:invRoles.contains(7)?1:invRoles.contains(6)?2:3;
    	switch(state){
    		case 0: 
    		while(ite.hasNext()){
        		String lng = ite.next();
        		JSONObject latDet = geoDetInfo.getJSONObject(lng);
        		Iterator<String> ite2 = latDet.keys();
        		while(ite2.hasNext()){
        			String lat = ite2.next();
        			int indx = latDet.getInt(lat);
        			// A point with both parts "--NULL--" is skipped. If only one part is
        			// "--NULL--", that part becomes "0".
        			if("--NULL--".equals(lat) && "--NULL--".equals(lng)){
        				continue;
        			}
        			lat = "--NULL--".equals(lat)?"0":lat;
        			lng= "--NULL--".equals(lng)?"0":lng;
        			if(isValidLat(lat) && isValidLng(lng)){
        				JSONArray pos = new JSONArray();
        				// The pair is stored at its geo index in [lng, lat] order, so JSONArray
        				// pads any skipped positions with null. Example: lng "--NULL--", lat
        				// "12.5", index 4 gives ["0","12.5"] at position 4.
        				geocodedData.put(indx , pos.put(lng).put(lat));
        			}
        		}
        	}
    		break;
    		case 1:
    		while(ite.hasNext()){
        		String lng = ite.next();
        		int indx = geoDetInfo.getInt(lng);
        		JSONArray pos = new JSONArray();
        		// Invalid longitudes leave their slot empty. Valid ones are paired with latitude
        		// "0".
        		if(!isValidLng(lng)){
    				continue;
    			}
        		geocodedData.put(indx, pos.put(lng).put("0"));
        	}
    		break;
    		case 2:
    		while(ite.hasNext()){
        		String lat = ite.next();
        		int indx = geoDetInfo.getInt(lat);
        		JSONArray pos = new JSONArray();
        		// Invalid latitudes leave their slot empty. Valid ones are paired with longitude
        		// "0".
        		if(!isValidLat(lat)){
    				continue;
    			}
        		geocodedData.put(indx, pos.put("0").put(lat));
        	}
    		break;
    		case 3: throw new ZDBException(ZDBGeoErrorCodes.MAPCHART_NOT_POSSIBLE_NO_GEOCOL);
    	}
        
    	return geocodedData;
    }
    
    public static Integer getValTxtColIdxForMapPie(ChartContext ctx) throws Exception{
    	DataObject ipData = ctx.getZAConfig();
    	// Uses the first ZAViewColInst row on TEXTAXIS. If there is none, or it is a measure, the
    	// text index is returned.
    	Row txtRow = ZDBDoUtil.getFirstRow("ZAViewColInst",7,"TEXTAXIS",ipData);
    	if(txtRow!=null && !ctx.getZAFieldInstance(txtRow).isMeasure()){
    		// Looks for another instance of the same column, filtered on the text row's operation
    		// together with "GEO" and on the X, Y and color axis types. The filters are combined
    		// with AND.
    		Criteria cr = new Criteria(new Column("ZAViewColInst",4),new Object[]{txtRow.get(4),"GEO"},8, true)
    		.and(new Criteria(new Column("ZAViewColInst",3),txtRow.get(3),0,true))
    		.and(new Criteria(new Column("ZAViewColInst",7),new Object[]{"XAXIS","YAXIS","COLORAXIS"},8,true)
    		);
    		Row matchedRow =ipData.getRow("ZAViewColInst", cr);
    		// When no such row exists, the Y index is used for the values. Otherwise the text
    		// index is kept.
    		if(matchedRow==null){
    			return ctx.getYIdx();
    		}
    		else{
    			return ctx.getTextIdx();
    		}
    	}else{
    		return ctx.getTextIdx();
    	}
    }
    
    public static Boolean isNonWebgLBrowser(ZDBRequest req){
    	// Only HTTP requests are checked. Any other request, or one without a User-Agent header,
    	// counts as WebGL-capable.
    	if(!(req instanceof ZDBRequestHttpImpl)) return false;
    	String userAgent = req.getHeader("User-Agent");
    	if (userAgent == null) return false;
		// Only user agents that contain "MSIE " or "Trident/" after their first character give
		// true. Everything else, including "Edge/", gives false.
		if (userAgent.indexOf("MSIE ") > 0) return true;
	    if (userAgent.indexOf("Trident/") > 0) return true;
	    if (userAgent.indexOf("Edge/") > 0) return false;
	    return false;
    }

    private static String getShowHideLegProp(ChartContext ctx) throws Exception{
        // Dashboard requests follow the COLLAPSE_LEGEND value in the context, which is read as a
        // boolean and gives "hide" when true.
        Boolean isFromDashBoard = ctx.getZDBRequest().getBooleanParam("FROMDASHBOARD", false);
        String showRHideLegendByDefault;
        if (isFromDashBoard) {
            boolean collapseLegend = (boolean) ctx.getFromContext("COLLAPSE_LEGEND");
            showRHideLegendByDefault = collapseLegend ? "hide" : "show";
        } else{
            // Other requests use the stored legend property and fall back to "show".
            showRHideLegendByDefault = ctx.getPropContext().getStringProp("chart.map.showRHideLegendByDefault","static");
            showRHideLegendByDefault = showRHideLegendByDefault!=null?showRHideLegendByDefault:"show";
        }
        return showRHideLegendByDefault;
    }
}
