/*
 * Collects the shared constants of the map and geocoding code: numeric indices for each level of
 * the place hierarchy, Redis key and dump names, column names, variant names, display defaults and
 * tile-layer settings. Most values are literals. The tile URLs and the lookup maps are computed
 * once, when the interface is first initialized, from a configured property and from
 * ZRGeocodingConstUtil builders. As interface fields, every constant is implicitly public, static
 * and final, and implementing classes can use them unqualified. The only method builds the
 * variant-to-suffix map stored in VARIANTVSSUFFIXMAP.
 */
package com.adventnet.zoho.za.zrmaps.geocoder;

import com.zoho.sas.container.AppResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface ZRGeocodingConstants
{
    /**
     * Made with new, so this is a distinct Integer object: compare it with equals, because ==
     * against another boxed 804 gives false.
     */
    public static final Integer ZACS_GEOHIERARCHY_MSG = new Integer(804); 
    
    /**
     * Hierarchy indices run from continent at 0 down to zip code at 5. Latitude, longitude and
     * airport follow at 6, 7 and 8, so airport does not sit between city and zip code.
     */
    public static final int CONTINENTIDX = 0;
    public static final int COUNTRYIDX = 1;
    public static final int STATE_PROVINCEIDX = 2;
    /**
     * Text forms of COUNTRYIDX and STATE_PROVINCEIDX; if either int is renumbered, these strings
     * must change with it.
     */
    public static final String COUNTRYIDX_STR = "1";
    public static final String STATE_PROVINCEIDX_STR = "2";
    public static final int COUNTYIDX = 3;
    public static final int CITYIDX = 4;
    public static final int ZIPCODEIDX = 5;
    public static final int LATITUDEIDX = 6;
    public static final int LONGITUDEIDX = 7;
    public static final int AIRPORTIDX = 8;
    
    //Hard coded List of country specific region.
    public static final List<String> IND_LOCALE_COUNTRIES = Arrays.asList("IN", "PK", "CN");
    /**
     * Like the list above, this is a fixed-size Arrays.asList view, so add or remove throws
     * UnsupportedOperationException. IN and CN appear in both lists, PK only in the one above.
     */
    public static final List<String> CHN_LOCALE_COUNTRIES = Arrays.asList("IN", "CN");
    
    //Redis Keys
    public static final String CONTINENT = "zrgeocontinent";
    public static final String COUNTRY = "zrgeocountry";
    public static final String STATE_PROVINCE = "zrgeostateprovince";
    public static final String COUNTY = "zrgeocounty";
    public static final String CITY = "zrgeocitytown";
    public static final String AIRPORT = "zrgeoairport";
    public static final String ZIPCODE = "zrgeozipcode";
    public static final String INVALIDLOCBYVARIANT = "zrgeoinvalidlocbyvariant";
    /**
     * The per-type dump names further down cover continent through airport but have no zip code
     * entry, so zip codes keep their own dump name here.
     */
    public static final String GEOREDIS =  "zrgeoredisdump";
    public static final String GEOREDISZIP =  "zrgeorediszipcodedump";
    public static final String COUNTRYSTATEMAP = "zrgeocountrystatenamemap";
    public static final String COUNTRYNAMES = "zrgeocountryNames";
    
    //Dump file name splitup Based on types
    public static final String GEOREDIS_CONTINENT = "zrgeorediscontinentdump";
    public static final String GEOREDIS_COUNTRY = "zrgeorediscountrydump";
    public static final String GEOREDIS_STATE = "zrgeoredisstatedump";
    public static final String GEOREDIS_COUNTY = "zrgeorediscountydump";
    public static final String GEOREDIS_CITY = "zrgeorediscitydump";
    public static final String GEOREDIS_AIRPORT = "zrgeoredisairportdump";
    
    /**
     * Polygon names exist only for the five area levels from continent to city; zip code and
     * airport have none.
     */
    public static final String POLY_CONTINENT = "zrgeopolycontinent";
    public static final String POLY_COUNTRY = "zrgeopolycountry";
    public static final String POLY_STATE_PROVINCE = "zrgeopolystateprovince";
    public static final String POLY_COUNTY = "zrgeopolycounty";
    public static final String POLY_CITY = "zrgeopolycitytown";
    
    public static final String POLYGON = "polygon";
    
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    
    // Column Constants
    public static final String GEONAMEID = "geonameid";
    public static final String CONTINENT_GEONAMEID = "continentgeonameid";
    public static final String COUNTRY_GEONAMEID = "countrygeonameid";
    public static final String STATE_GEONAMEID = "stategeonameid";
    public static final String COUNTY_GEONAMEID = "countygeonameid";
    public static final String CITY_GEONAMEID = "citygeonameid";
    public static final String AIRPORT_GEONAMEID = "airportgeonameid";
    public static final String POSTALCODE = "postalcode";
    public static final String PLACENAME = "placename";
    public static final String MODDATE = "moddate";
    public static final String CAPITAL = "capital";
    public static final String CODE = "code";
    public static final String ADMIN1 = "admin1";
    public static final String ADMIN2 = "admin2";
    public static final String REDISDUMP_KEY = "rediskey";
    public static final String REDISDUMP_VALUE = "redisvalue";
    public static final String CNAMES = "cnames";
    public static final String VARIANT = "variant";
    public static final String STATENAME = "statename";
    public static final String STATENAMESLIST = "stateNamesList";
    public static final String STATE_GEOIDSLIST = "stateGeoidsList";
    public static final String COUNTRYNAME = "countryname";
    public static final String ISACTIVE = "isactive";
    public static final String CNAME = "cname";
    public static final String ISO2 = "iso_alpha2";
    public static final String ISO3 = "iso_alpha3";
    public static final String FCODE="fcode";
    public static final String STATE_LAT="state_lat";
    public static final String STATE_LNG = "state_lng";
    public static final String COUNTRY_LAT = "country_lat";
    public static final String COUNTRY_LON = "country_lng";
    public static final String PROPERTIES="geoLoc_props";
    	
    // Placeholder Constants
    public static final String DEF_VARIANT = "DEF";
    public static final String IND_VARIANT = "INDIA";
    public static final String CHINA_VARIANT = "CHINA";
    /**
     * Repeats the literals of DEF_VARIANT, IND_VARIANT and CHINA_VARIANT in that order as separate
     * strings, so renaming a variant means editing both places.
     */
    public static final List<String> VARIANTS_LIST = Arrays.asList("DEF","INDIA","CHINA");
    
    /**
     * Being a compile-time int constant, 200 is inlined into callers, so changing it needs them
     * recompiled.
     */
    public static final int GEOKEYS_FETCHCOUNT_LIMIT = 200;
    
    //Default Values
    public static final String DEF_MIN_ZOOMLEVEL = "1";
    /**
     * Zoom bounds and all display defaults here are strings, not numbers. Percentages keep their %
     * sign, for example 65% fill opacity for shapes against 40% for bubbles.
     */
    public static final String DEF_MAX_ZOOMLEVEL = "15";
    public static final String DEF_WORLD_NOWRAP = "true";
    public static final String DEF_MARKERTYPE = "default";
    public static final String DEF_FILLOPACITY = "65%";
    public static final String DEF_FILLOPACITY_BUBBLE = "40%";
    public static final String DEF_HEATMAP_OPACITY = "85%";
    public static final String DEF_HEATMAP_RAD = "30";
    public static final String DEF_HEATMAP_INT = "25%";
    public static final String DEF_SHOWLEGEND = "show";
    public static final String DEF_THEME = "mapJSON_light"; 
    public static final String SHOWMAPLABELS = "show";    
    public static final String DEF_THEME_INVERT = "false";
    
    /**
     * Not a compile-time constant: the base is read from the tile URL property once, when the
     * interface is initialized, so later property changes do not reach it. {z}, {x} and {y} are
     * the zoom and tile-coordinate slots of the template.
     */
    public static final String ZOHOSLIMTILE_URL = AppResources.getProperty("maps.zoho.tileurl")+"/slim_tiles/{z}/{x}/{y}.png";
    public static final String ZOHOSLIMTILE_LAYERNAME = "ZohoSlimMaps";
    public static final String ZOHOTILE_URL = AppResources.getProperty("maps.zoho.tileurl")+"/tiles/{z}/{x}/{y}.png";
    public static final String ZOHOTILE_LAYERNAME = "ZohoMaps";
    
    public static final String MAPBOX_LAYERNAME = "MapBox";
    public static final String MAPBOX_TILEURL = "https://api.mapbox.com/styles/v1/{id}/tiles/{z}/{x}/{y}?access_token={accessToken}";
    public static final String MAPBOX_ID = "YOUR_MAPBOX_STYLE_ID";
    public static final String MAPBOX_ACCESSTOKEN = "YOUR_MAPBOX_ACCESS_TOKEN";
    
    public static final String MAPBOX_CANVAS_LAYERNAME = "MapBoxCanvas";
    /**
     * Every canvas value except the layer name equals its counterpart above.
     */
    public static final String MAPBOX_CANVAS_TILEURL = "https://api.mapbox.com/styles/v1/{id}/tiles/{z}/{x}/{y}?access_token={accessToken}";
    public static final String MAPBOX_CANVAS_ID = "YOUR_MAPBOX_STYLE_ID";
    public static final String MAPBOX_CANVAS_ACCESSTOKEN = "YOUR_MAPBOX_ACCESS_TOKEN";
		
    // Default selectedColumns info
    public static final List<String> DEF_SELCOLS = new ArrayList<String>( Arrays.asList(ZRGeocodingConstants.LATITUDE, ZRGeocodingConstants.LONGITUDE));
    
    /**
     * These maps and OP_GEODATA_PROPS are built by ZRGeocodingConstUtil during interface
     * initialization, in the order written. An exception from any builder fails that
     * initialization, and the interface then cannot be used for the rest of the JVM run. final
     * fixes only the reference; whether the contents can change depends on the builder.
     */
    public static final Map<Integer, String> GEOROLEVSTABLENAMEMAP = ZRGeocodingConstUtil.initTblNameMap();
    
    public static final Map<Integer, String> GEOROLEVSPOLYTABLENAMEMAP = ZRGeocodingConstUtil.initPolyTblNameMap();
    
    public static final Map<Integer, String> GEOROLEVSGEOIDCOLNAME = ZRGeocodingConstUtil.initroleVsgeoidColName();
    
    public static final Map<String, String[]> GEODUMPPOLYGON_COLSLIST = ZRGeocodingConstUtil.initGeoPolygonColLstMap();
    
    public static final Map<Integer, String> GEOROLENAMEMAP = ZRGeocodingConstUtil.initGeoRoleNameMap();
    
    public static final Map<String, Integer> GEOENAMEVSMAP = ZRGeocodingConstUtil.initGeoNameVsRoleMap();
    
    public static final Map<Integer, String> GEOROLEDISPNAMEMAP = ZRGeocodingConstUtil.initGeoRoleDispNameMap();
    
    public static final Map<Integer, Integer> GEOROLEVSVALIDIMPCOUNT = ZRGeocodingConstUtil.initGeoRoleVSValidImportCnt();
    
    public static final JSONObject OP_GEODATA_PROPS = ZRGeocodingConstUtil.getOPGeoDataProps();
     
     public static final String INVALIDGEO = "INVALIDGEO";
     
     public static final Map<String, String[]> GEODUMPFILE_COLSLIST = ZRGeocodingConstUtil.initGeoDumpColLstMap();
     
     public static final Map<String, String[]> GEOZIPDUMP_COLSLIST = ZRGeocodingConstUtil.initGeoZipDumpColLstMap();
     
     public static final Map<String, String> COLIDXINGMAP = ZRGeocodingConstUtil.initColIdxMap();
     
     public static final Map<Integer, List<Integer>> GEOROLEVSDEPROLEDET = ZRGeocodingConstUtil.initDepGeoRoles();

     public static final Map<Integer, String> TYPEVSGEOFEATURETYPESTRING = ZRGeocodingConstUtil.initTypeVsFeatureString();
     
     //Status Constants
     public static final int LAT_LNG_AVAILABLE = 0;
     /**
      * Four status codes, 0 to 3, named for which coordinates are present: both, longitude only,
      * latitude only, or neither.
      */
     public static final int LNG_AVAILABLE = 1;
     public static final int LAT_AVAILABLE = 2;
     public static final int NO_GEO_AVAILABLE = 3;
     
     /**
      * 1 and 2 are also the values of COUNTRYIDX and STATE_PROVINCEIDX, so a type code cannot be
      * told from a hierarchy index by its value alone.
      */
     public static final int TYPE_GEOCODING = 1;
     public static final int TYPE_POLYGON = 2;
     
	 /**
	  * Degree bounds: latitude spans -90 to 90 and longitude -180 to 180. A value such as 95
	  * therefore fits as a longitude but not as a latitude.
	  */
	 public static final double MIN_LAT = -90;
     public static final double MAX_LAT = 90;
     public static final double MIN_LNG = -180;
     public static final double MAX_LNG = 180;
     
     public static final String DEF_CATGEO_OP = "GROUPBY";
     public static final String DEF_NUMAGGGEO_OP = "CONTINUOUS";
     public static final String DEF_NUMDIMGEO_OP = "DISCRETE";
     
     public static final String ENABLE_TILES_FORQA = "enable.tiles.forqa";
     public static final String GEODATAREDISINSERTION_INPROGRESS = "mapchart.enable.redisinsertioninprogress";
     public static final String LOADGEODBTABLES_INPROCESS = "mapchart.load.geodbtables";
     public static final String LOADPOLYGONDBTABLES_INPROCESS = "mapchart.load.polygontables";

     /**
      * Positions 0 to 2 named for column id, table object id and role. They reuse the values of
      * CONTINENTIDX, COUNTRYIDX and STATE_PROVINCEIDX but are a separate numbering.
      */
     public static final int BASEGEO_COLID = 0;
     public static final int BASEGEO_TBLOBJID = 1;
     public static final int BASEGEO_ROLE = 2;
     
     public static final String RASTER = "raster";
     public static final String VECTOR = "vector";
     public static final String LAYER_RENDER = "layerrender";
     public static final String SVG_RENDER = "svgrender";
     
     public static final String GEO_DUMP_STATUS = "geodatadumpstatus";
     public static final String WORLD_STR = "WORLD";
     
     /**
      * Filled by createVariantSuffixMap during interface initialization. That method reads only
      * compile-time constants, so its place after other fields does not affect the result.
      */
     public static final Map<String, String> VARIANTVSSUFFIXMAP = createVariantSuffixMap();
     
     public static final String ZROP_GEO_DATA_KEY = "geodata";
     public static final String ZROP_GEO_POLYGON_DATA_KEY = "geoPolygonData";
     public static final String ZROP_GEO_ZIPCODE_DATA_KEY = "geoZipCodeData";
     
     public static final String ZROP_GEODB_CHANGED = "ZROP_GeoDB_changed";
     public static final String ZROP_GEOPOLYGONDB_CHANGED = "ZROP_GeoPolygonDB_changed";
     public static final String ZROP_GEOZIPCODEDB_CHANGED = "ZROP_GeoZipCodeDB_changed";
     
     public static final String ZDBACTION_KEY = "ZDBACTIONKEY";
     public static final String DBCHANGED_KEY = "DBCHANGEDKEY";
     public static final String DBPOPULATED_KEY = "DBPOPULATEDKEY";
     public static final String DBID_KEY = "DBIDKEY";
     public static final String DBZIP_KEY = "DBZIPKEY";
     
	/**
	 * Maps INDIA to _IND, CHINA to _CHN and DEF to an empty suffix, so appending the DEF result
	 * leaves text unchanged. Any other key, including lower-case forms, gets null from the
	 * HashMap. With no modifier in an interface the method is implicitly public, and each call
	 * returns a new map.
	 */
	static Map<String, String> createVariantSuffixMap() {
		Map<String, String> variantSuffixMap = new HashMap<String,String>();
		variantSuffixMap.put(IND_VARIANT, "_IND");
		variantSuffixMap.put(CHINA_VARIANT, "_CHN");
		variantSuffixMap.put(DEF_VARIANT, "");
	return variantSuffixMap;
	}
     
}
