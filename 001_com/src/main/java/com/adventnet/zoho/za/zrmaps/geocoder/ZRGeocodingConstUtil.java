/*
 * Builds the fixed lookup tables for the geocoding code, keyed mostly by an integer geo role: 0
 * continent, 1 country, 2 state or province, 3 county, 4 city, 5 zipcode, 8 airport, with 6 and 7
 * used only for latitude and longitude. Each builder fills a fresh HashMap, wraps it with
 * Collections.unmodifiableMap and returns it, so callers get a read-only table. No builder touches
 * shared state, but the variance builder reads three map constants from the implemented
 * interfaces, so those must already be assigned when it runs. The last method instead returns a
 * new mutable JSONObject on every call.
 */
package com.adventnet.zoho.za.zrmaps.geocoder;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds no fields of its own; every builder is static and package-private, so only code in this
 * package can call them, and each call builds a new map.
 */
public class ZRGeocodingConstUtil implements ZRGeocodingConstants, ZRGeoRedisConstants
{
    /**
     * Maps each role to its place table; only roles 0 to 5 and 8 have an entry, so a lookup for 6
     * or 7 returns null.
     */
    static Map<Integer,String> initTblNameMap()
    {
        Map<Integer,String> hm = new HashMap<>();
        hm.put( 0             ,"zrgeocontinent"          );
        hm.put( 1             ,"zrgeocountry"            );
        hm.put( 2             ,"zrgeostateprovince"      );
        hm.put( 3             ,"zrgeocounty"             );
        hm.put( 4             ,"zrgeocitytown"           );
        hm.put( 5             ,"zrgeozipcode"            );
        hm.put( 8             ,"zrgeoairport"            );
        
        
        // After this wrap, any put on the returned map throws UnsupportedOperationException, and
        // the same holds for every other builder that wraps its map.
        hm = Collections.unmodifiableMap(hm);
        
        return hm;
    }
    
    /**
     * Covers only roles 0 to 4, so zipcode (5) and airport (8) have no polygon table and get null
     * here.
     */
    static Map<Integer,String> initPolyTblNameMap()
    {
        Map<Integer,String> hm = new HashMap<>();
        hm.put( 0             ,"zrgeopolycontinent"        );
        hm.put( 1             ,"zrgeopolycountry"          );
        hm.put( 2             ,"zrgeopolystateprovince"    );
        hm.put( 3             ,"zrgeopolycounty"           );
        hm.put( 4             ,"zrgeopolycitytown"         );
        
        hm = Collections.unmodifiableMap(hm);
        
        return hm;
    }
    
    /**
     * Gives the id column each role's table uses. Zipcode (5) is absent, so role 5 yields null
     * even though it has a place table.
     */
    static Map<Integer,String> initroleVsgeoidColName()
    {
        Map<Integer,String> hm = new HashMap<>();
        hm.put( 0             ,"continentgeonameid"      );
        hm.put( 1             ,"countrygeonameid"        );
        hm.put( 2             ,"stategeonameid"          );
        hm.put( 3             ,"countygeonameid"         );
        hm.put( 4             ,"citygeonameid"           );
        hm.put( 8             ,"airportgeonameid"        );
        
        hm = Collections.unmodifiableMap(hm);
        
        return hm;
    }
    
    /**
     * Pairs with the two maps above. The key strings match the role-indexed table names one for
     * one, and all seven place roles, zipcode included, are present.
     */
    static Map<Integer,String> initJedisRoleMap()
    {
        Map<Integer,String> hm = new HashMap<>();
        hm.put( 0             ,"REDISGEOCONTINENT"      );
        hm.put( 1             ,"REDISGEOCOUNTRY"        );
        hm.put( 2             ,"REDISGEOSTATEPROVINCE"  );
        hm.put( 3             ,"REDISGEOCOUNTY"         );
        hm.put( 4             ,"REDISGEOCITY"           );
        hm.put( 5             ,"REDISGEOZIPCODE"        );
        hm.put( 8             ,"REDISGEOAIRPORT"        );
        
        hm = Collections.unmodifiableMap(hm);
        
        return hm;
    }
    
    /**
     * Lists the coarser roles each role relies on. Continent gets an empty list, and county, city,
     * zipcode and airport all stop at state (0, 1, 2). City does not list county, so resolving a
     * city never needs role 3. Arrays.asList lists are fixed-size: set works but add or remove
     * throws.
     */
    static Map<Integer,List<Integer>> initDepGeoRoles()
    {
        Map<Integer,List<Integer>> hm = new HashMap<>();
        hm.put( 0             ,Arrays.asList()           );
        hm.put( 1             ,Arrays.asList(0)          );
        hm.put( 2             ,Arrays.asList(0,1)        );
        hm.put( 3             ,Arrays.asList(0,1,2)      );
        hm.put( 4             ,Arrays.asList(0,1,2)      );
        hm.put( 5             ,Arrays.asList(0,1,2)      );
        hm.put( 8             ,Arrays.asList(0,1,2)      );
        
        hm = Collections.unmodifiableMap(hm);
        
        return hm;
    }
    
    /**
     * Holds one placeholder string per place role, with the same seven keys as the role-to-key map
     * above.
     */
    static Map<Integer,String> initJedisUnknownLocDetMap()
    {
        Map<Integer,String> hm = new HashMap<>();
        hm.put( 0             ,"UNKNOWNCONTINENT"       );
        hm.put( 1             ,"UNKNOWNCOUNTRY"         );
        hm.put( 2             ,"UNKNOWNSTATEPROVINCE"   );
        hm.put( 3             ,"UNKNOWNCOUNTY"          );
        hm.put( 4             ,"UNKNOWNCITY"            );
        hm.put( 5             ,"UNKNOWNZIPCODE"         );
        hm.put( 8             ,"UNKNOWNAIRPORT"         );
        
        hm = Collections.unmodifiableMap(hm);
        
        return hm;
    }
    
    /**
     * Only the keys 2 and 1 are defined; any other integer yields null.
     */
    static Map<Integer, String> initTypeVsFeatureString()
    {
        Map<Integer, String> hm = new HashMap<>();
        hm.put(2,  "featureArray");
        hm.put(1,  "latlngArray");
        hm = Collections.unmodifiableMap(hm);
        return hm;
    }

    /**
     * Chooses a per-variant map from polygon table name to key string, keyed DEF, INDIA or CHINA.
     * The values are the interface constants as referenced at call time. If a constant is still
     * null then, the map stores null, because HashMap allows null values.
     */
    static Map<String, Map<String, String>> initJedisPolyTblMapByVariance() {
        Map<String, Map<String, String>> hm = new HashMap<>();
        hm.put("DEF", GEOPOLYTBLVSJEDISMAPNAME_DEF);
        hm.put("INDIA", GEOPOLYTBLVSJEDISMAPNAME_IND);
        hm.put("CHINA", GEOPOLYTBLVSJEDISMAPNAME_CHN);
        hm = Collections.unmodifiableMap(hm);

        return hm;
    }

    /**
     * Is the default variant's polygon-table-to-key map. It has the same five table names as the
     * polygon table map, so a name from there always finds an entry here.
     */
    static Map<String, String> initJedisPolyTblNameMapDef() {
        Map<String, String> hm = new HashMap<>();
        hm.put( "zrgeopolycontinent", "REDISGEOPOLYCONTINENT");
        hm.put( "zrgeopolycountry", "REDISGEOPOLYCOUNTRY"      );
        hm.put( "zrgeopolystateprovince", "REDISGEOPOLYSTATEPROVINCE"  );
        hm.put( "zrgeopolycounty", "REDISGEOPOLYCOUNTY"         );
        hm.put( "zrgeopolycitytown", "REDISGEOPOLYCITY"           );

        hm = Collections.unmodifiableMap(hm);

        return hm;
    }

    /**
     * Only country and state-province differ from the default, with an _IND suffix. Continent,
     * county and city keep the default strings.
     */
    static Map<String, String> initJedisPolyTblNameMapInd() {
        Map<String, String> hm = new HashMap<>();
        hm.put( "zrgeopolycontinent", "REDISGEOPOLYCONTINENT");
        hm.put( "zrgeopolycountry", "REDISGEOPOLYCOUNTRY_IND"      );
        hm.put( "zrgeopolystateprovince", "REDISGEOPOLYSTATEPROVINCE_IND"  );
        hm.put( "zrgeopolycounty", "REDISGEOPOLYCOUNTY"         );
        hm.put( "zrgeopolycitytown", "REDISGEOPOLYCITY"           );

        hm = Collections.unmodifiableMap(hm);

        return hm;
    }

    /**
     * Again only country and state-province change, here with a _CHN suffix. The other three match
     * the default and India maps.
     */
    static Map<String, String> initJedisPolyTblNameMapChn() {
        Map<String, String> hm = new HashMap<>();
        hm.put( "zrgeopolycontinent", "REDISGEOPOLYCONTINENT");
        hm.put( "zrgeopolycountry", "REDISGEOPOLYCOUNTRY_CHN"      );
        hm.put( "zrgeopolystateprovince", "REDISGEOPOLYSTATEPROVINCE_CHN"  );
        hm.put( "zrgeopolycounty", "REDISGEOPOLYCOUNTY"         );
        hm.put( "zrgeopolycitytown", "REDISGEOPOLYCITY"           );

        hm = Collections.unmodifiableMap(hm);

        return hm;
    }
    
    /**
     * Unlike the table maps, this one names all nine roles, including latitude (6) and longitude
     * (7).
     */
    static Map<Integer,String> initGeoRoleNameMap()
    {
        Map<Integer,String> hm = new HashMap<>();
        hm.put(0,       "CONTINENT");
        hm.put(1,       "COUNTRY");
        hm.put(2,       "STATE_PROVINCE");
        hm.put(3,       "COUNTY");
        hm.put(4,       "CITY");
        hm.put(5,       "ZIPCODE");
        hm.put(8,       "AIRPORT");
        hm.put(6,       "LATITUDE");
        hm.put(7,       "LONGITUDE");
        
        hm = Collections.unmodifiableMap(hm);
        
        return hm;
    }
    
    /**
     * Is the exact inverse of the role-name map above. Adding or renaming a role in one without
     * the other breaks the round trip, for example "CITY" to 4 and back to "CITY".
     */
    static Map<String,Integer> initGeoNameVsRoleMap()
    {
        Map<String,Integer> hm = new HashMap<>();
        hm.put("CONTINENT",            0);
        hm.put("COUNTRY",              1);
        hm.put("STATE_PROVINCE",       2);
        hm.put("COUNTY",               3);
        hm.put("CITY",                 4);
        hm.put("ZIPCODE",              5);
        hm.put("AIRPORT",              8);
        hm.put("LATITUDE",             6);
        hm.put("LONGITUDE",            7);
        
        hm = Collections.unmodifiableMap(hm);
        
        return hm;
    }

    /**
     * Gives every role, latitude and longitude included, a dotted key string rather than literal
     * text.
     */
    static Map<Integer, String> initGeoRoleDispNameMap()
    {
        Map<Integer,String> hm = new HashMap<>();
        hm.put(0,       "zrpt.home.import.step2.js.continent");
        hm.put(1,       "zrpt.home.import.step2.js.country");
        hm.put(2,       "zrpt.home.import.step2.js.stateprovince");
        hm.put(3,       "zrpt.home.import.step2.js.county");
        hm.put(4,       "zrpt.home.import.step2.js.city");
        hm.put(5,       "zrpt.home.import.step2.js.zipcode");
        hm.put(8,       "zrpt.home.import.step2.js.airport");
        hm.put(6,       "zrpt.home.import.step2.js.latitude");
        hm.put(7,       "zrpt.home.import.step2.js.longitude");

        hm = Collections.unmodifiableMap(hm);

        return hm;
    }

    /**
     * Sets a number per role that rises with finer roles: 2 for continent and country, 10 for
     * state, 60 for county, city, zipcode and airport, and 80 for latitude and longitude.
     */
    static Map<Integer, Integer> initGeoRoleVSValidImportCnt()
    {
        Map<Integer,Integer> hm = new HashMap<>();
        hm.put(0,               2);
        hm.put(1,               2);
        hm.put(2,               10);
        hm.put(3,               60);
        hm.put(4,               60);
        hm.put(5,               60);
        hm.put(8,               60);
        hm.put(6,               80);
        hm.put(7,               80);

        hm = Collections.unmodifiableMap(hm);

        return hm;
    }
    
    /**
     * Maps a table name to the ordered column list used for its dump. Each place table carries its
     * own id column plus the ids of its parent roles, for example county lists county, state,
     * country and continent ids. The String arrays are still writable even though the map is not.
     */
    static Map<String,String[]> initGeoDumpColLstMap()
    {
        Map<String,String[]> hm = new HashMap<>();
        
        hm.put("zrgeocontinent",                    new String[]{"cname","continentgeonameid","latitude","longitude","moddate"});
        hm.put("zrgeocountry",                      new String[]{"cname","iso_alpha2","iso_alpha3","capital","countrygeonameid","continentgeonameid","latitude","longitude","moddate"});
        hm.put("zrgeostateprovince",                new String[]{"cname","code","stategeonameid","countrygeonameid","continentgeonameid","countryname","latitude","longitude","admin1","moddate"});
        hm.put("zrgeocounty",                       new String[]{"cname","code","countygeonameid","stategeonameid","countrygeonameid","continentgeonameid","latitude","longitude","admin1","admin2","moddate"});
        hm.put("zrgeocitytown",                     new String[]{"cname","citygeonameid","stategeonameid","countrygeonameid","continentgeonameid","latitude","longitude","admin1","admin2","moddate"});
        hm.put("zrgeoairport",                      new String[]{"cname","airportgeonameid","countryname","isactive","stategeonameid","countrygeonameid","continentgeonameid","latitude","longitude"});
        hm.put("zrgeoinvalidlocbyvariant",          new String[]{"variant","geonameid"});
        // Every key-value dump table has just the two columns rediskey and redisvalue. The zipcode
        // dump is not here; it lives in the separate zip column map below.
        hm.put("zrgeoredisdump",                    new String[]{"rediskey","redisvalue"});
        hm.put("zrgeorediscontinentdump",           new String[]{"rediskey","redisvalue"});
        hm.put("zrgeorediscountrydump",             new String[]{"rediskey","redisvalue"});
        hm.put("zrgeoredisstatedump",               new String[]{"rediskey","redisvalue"});
        hm.put("zrgeorediscountydump",              new String[]{"rediskey","redisvalue"});
        hm.put("zrgeorediscitydump",                new String[]{"rediskey","redisvalue"});
        hm.put("zrgeoredisairportdump",             new String[]{"rediskey","redisvalue"});
        
        // Is the only entry that combines state and country fields in one row.
        hm.put("zrgeocountrystatenamemap",          new String[]{"statename","stategeonameid","state_lat","state_lng","countryname","iso_alpha2","iso_alpha3","fcode","countrygeonameid","country_lat","country_lng"});

        
        hm = Collections.unmodifiableMap(hm);
        
        return hm;
    }
    
    /**
     * Names a dump table per place role. Role 5 points at zrgeorediszipcodedump, which the general
     * column map above lacks, so its columns must come from the zip column map.
     */
    static Map<Integer,String> initGeoRoleVSRedisDump()
    {
        Map<Integer,String> hm = new HashMap<>();
        hm.put(0,               "zrgeorediscontinentdump");
        hm.put(1,               "zrgeorediscountrydump");
        hm.put(2,               "zrgeoredisstatedump");
        hm.put(3,               "zrgeorediscountydump");
        hm.put(4,               "zrgeorediscitydump");
        hm.put(5,               "zrgeorediszipcodedump");
        hm.put(8,               "zrgeoredisairportdump");

        hm = Collections.unmodifiableMap(hm);

        return hm;
    }

    /**
     * Holds the single zipcode dump table, keeping zip data apart from the general dump columns.
     */
    static Map<String, String[]> initGeoZipDumpColLstMap()
    {
        Map<String,String[]> hm = new HashMap<>();
        hm.put("zrgeorediszipcodedump",            new String[]{"rediskey","redisvalue"});

        hm = Collections.unmodifiableMap(hm);

        return hm;
    }

    /**
     * Lists the columns for each polygon table. Only country and state-province carry a variant
     * column, which matches the two tables whose key strings change between the DEF, INDIA and
     * CHINA maps.
     */
    static Map<String, String[]> initGeoPolygonColLstMap()
    {
        Map<String,String[]> hm = new HashMap<>();
        hm.put("zrgeopolycontinent",                 new String[]{"continentgeonameid","polygon","geoLoc_props"});
        hm.put("zrgeopolycountry",                   new String[]{"countrygeonameid","polygon", "variant", "geoLoc_props"});
        hm.put("zrgeopolystateprovince",             new String[]{"stategeonameid","polygon", "variant", "geoLoc_props"});
        hm.put("zrgeopolycounty",                    new String[]{"countygeonameid","polygon","geoLoc_props"});
        hm.put("zrgeopolycitytown",                  new String[]{"citygeonameid","polygon","geoLoc_props"});

        hm = Collections.unmodifiableMap(hm);

        return hm;
    }
    /**
     * Names the key column for each table across the place, dump, zip dump, invalid-location and
     * polygon sets. Each dump table keys on rediskey, and each polygon table reuses the id column
     * of its place table.
     */
    static Map<String,String> initColIdxMap()
    {
        Map<String,String> hm = new HashMap<>();
        hm.put("zrgeocontinent",                        "continentgeonameid");
        hm.put("zrgeocountry",                          "countrygeonameid");
        hm.put("zrgeostateprovince",                    "stategeonameid");
        hm.put("zrgeocounty",                           "countygeonameid");
        hm.put("zrgeocitytown",                         "citygeonameid");
        hm.put("zrgeoairport",                          "airportgeonameid");
        hm.put("zrgeoredisdump",                        "rediskey");
        hm.put("zrgeorediscontinentdump",               "rediskey");
        hm.put("zrgeorediscountrydump",                 "rediskey");
        hm.put("zrgeoredisstatedump",                   "rediskey");
        hm.put("zrgeorediscountydump",                  "rediskey");
        hm.put("zrgeorediscitydump",                    "rediskey");
        hm.put("zrgeorediszipcodedump",                 "rediskey");
        hm.put("zrgeoredisairportdump",                 "rediskey");
        hm.put("zrgeoinvalidlocbyvariant",              "geonameid");
        hm.put("zrgeocountrystatenamemap",              "countrygeonameid");

        hm.put("zrgeopolycontinent",                "continentgeonameid");
        hm.put("zrgeopolycountry",                  "countrygeonameid");
        hm.put("zrgeopolystateprovince",            "stategeonameid");
        hm.put("zrgeopolycounty",                   "countygeonameid");
        hm.put("zrgeopolycitytown",                 "citygeonameid");

        hm = Collections.unmodifiableMap(hm);
        
        return hm;
    }

    /**
     * Builds a new JSONObject on each call, so callers may change it freely. It holds three
     * entries (geodata, geoPolygonData, geoZipCodeData), and each maps the same five property
     * names to values specific to that data set.
     */
    static JSONObject getOPGeoDataProps()
    {
        JSONObject hm = new JSONObject();

        JSONObject propsObject = new JSONObject();
        propsObject.put("ZDBACTIONKEY","LOADGEODBTABLESFORZROP");
        propsObject.put("DBCHANGEDKEY","ZROP_GeoDB_changed");
        propsObject.put("DBPOPULATEDKEY","geodata_Populated");
        propsObject.put("DBIDKEY","geodata_DBID");
        propsObject.put("DBZIPKEY","geodata.zip");
        hm.put("geodata",propsObject);

        // A new propsObject is needed here, because put stores a reference to the object. Changing
        // the previous instance would rewrite the geodata entry as well.
        propsObject = new JSONObject();
        propsObject.put("ZDBACTIONKEY","LOADGEOPOLYGONTABLESFORZROP");
        propsObject.put("DBCHANGEDKEY","ZROP_GeoPolygonDB_changed");
        propsObject.put("DBPOPULATEDKEY","geoPolygonData_Populated");
        propsObject.put("DBIDKEY","geoPolygonData_DBID");
        propsObject.put("DBZIPKEY","geoPolygonData.zip");
        hm.put("geoPolygonData",propsObject);

        // Follows the same pattern for the zipcode set; its DBZIPKEY file name must stay distinct
        // from the other two entries' names.
        propsObject = new JSONObject();
        propsObject.put("ZDBACTIONKEY","LOADGEOZIPCODETABLESFORZROP");
        propsObject.put("DBCHANGEDKEY","ZROP_GeoZipCodeDB_changed");
        propsObject.put("DBPOPULATEDKEY","geoZipCodeData_Populated");
        propsObject.put("DBIDKEY","geoZipCodeData_DBID");
        propsObject.put("DBZIPKEY","geoZipCodeData.zip");
        hm.put("geoZipCodeData",propsObject);

        return hm;
    }

}
