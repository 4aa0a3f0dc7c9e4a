/*
 * Unpacks an uploaded zip of geo dump files into a fresh directory of temp files, then drops the
 * geo tables named by the chosen action's column map, re-creates them from a DD XML template and
 * bulk-loads each table from its matching CSV. A second entry point rebuilds the Redis geo data by
 * deleting known keys and calling RedisGeoAPI to repopulate them. Both entry points use fields of
 * the GEODATADUMP "geodatadumpstatus" Redis hash as an in-progress flag across requests: they
 * refuse to start while it is set, set it before working and clear it in a finally block. The
 * table steps must run as drop, create, then load, because loading needs the freshly created
 * tables.
 */
package com.adventnet.zoho.db.common;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.importutil.ZDBImportAPI;
import com.adventnet.zoho.db.importutil.ZDBImportUtil;
import com.adventnet.zoho.db.redis.RedisConstants;
import com.adventnet.zoho.db.redis.RedisUtil;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.adventnet.zoho.db.useranalytics.ZRUserAnalyticsAPI;
import com.adventnet.zoho.db.util.ZDBFileUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.db.util.ZDBPersistenceUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.adventnet.zoho.za.zrmaps.geocoder.ZRGeoRedisConstants;
import com.adventnet.zoho.za.zrmaps.geocoder.ZRGeocodingConstants;
import com.zoho.bi.serverframework.redis.command.RedisAPI;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.sas.container.AppResources;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;

/**
 *
 * Class which loads geo data dump files to DB and geo data to Redis
 */
public class GeoDBDumpController implements ZRGeocodingConstants,ZRGeoRedisConstants {

    /**
     * Appended after the current time in each extraction directory name, so two uploads unpacked
     * in the same millisecond still get different directory names.
     */
    private static volatile int counter=0;
    public static Logger logger = Logger.getLogger(GeoDBDumpController.class.getName());
    
    
    /**
     * method to update load geo file data to DB
     * 
     * @param req     ZDBRequestHttpImpl
     * @param response HttpServletResponse
     * @param dumpFile file to be loaded to DB
     * @param action string param indicating which DB to be loaded
     * @throws java.lang.Exception
     */
    public static void loadGeodataByAction(ZDBRequestHttpImpl req, HttpServletResponse response, File dumpFile, String action) throws Exception {
        // The map keys are the zip entry names, which loadDBFromFiles later looks up as
        // "<table>.csv"; unpacking happens before the busy check below.
        HashMap hm = GeoDBDumpController.getFileDetAsMap(dumpFile);

        // Boolean.valueOf gives false for null or any text other than a case-insensitive "true",
        // so a missing flag counts as not busy.
        if (Boolean.valueOf(RedisAPI.hget(RedisConstants.GEODATADUMP, "geodatadumpstatus", "mapchart.load.geodbtables"))) {
            response.getWriter().println("Load geodbTables is in progress, please w8 and try again!!!");
            return;
        }
        Map<String,String[]> fileVsColListMap = null;
        String xmlFileName = null,queryName = null;
        // The action picks the column map, the load query and the DD XML file; each ZROP variant
        // uses the same settings as its base action, and an unknown action throws before the flag
        // is set, so the flag is left untouched.
        switch (action){
            case "LOADGEODBTABLESFORZROP":
            case "LOADGEODBTABLES":
                fileVsColListMap = GEODUMPFILE_COLSLIST;
                queryName = "geodbloadquery";
                xmlFileName = "GeoData.xml"; 
                break;
            case "LOADGEOZIPCODETABLES":
                fileVsColListMap = GEOZIPDUMP_COLSLIST;
                xmlFileName = "GeoZipcode.xml";
                queryName = "geodbloadquery";
                break;
            case "LOADGEOPOLYGONTABLES":
            case "LOADGEOPOLYGONTABLESFORZROP":
                fileVsColListMap = GEODUMPPOLYGON_COLSLIST;
                queryName = "geopolydbloadquery";
                xmlFileName = "GeoPolygonData.xml";    
                break;
            default:
                throw new ZDBException(ZDBCommonErrorCodes.UNKNOWN_ACTION);
        }
        
        try {
            // The flag is set only once the action is valid, and the finally block resets it to
            // "false" on success or failure so later requests are not blocked; any exception is
            // logged, reported in the response and rethrown.
            RedisAPI.hset(RedisConstants.GEODATADUMP, "geodatadumpstatus", "mapchart.load.geodbtables", "true");
            response.getWriter().println("LOADGEODBTABLES_INPROCESS set True");
            loadGeodataToDB(hm,queryName, req, response,fileVsColListMap,xmlFileName);
        } catch (Exception e) {
            logger.log(Level.INFO, "###Exception while Geo data Dump :", e);
            response.getWriter().println("Geo data dump failed , Please check the logs!!! \n");
            throw e;
        } finally {
            RedisAPI.hset(RedisConstants.GEODATADUMP, "geodatadumpstatus", "mapchart.load.geodbtables", "false");
            response.getWriter().println("LOADGEODBTABLES_INPROCESS set False");
        }
    }

    /**
     * method to update load geo file data to DB
     * 
     * @param hm      hash map of file name and extracted file path
     * @param queryName name of query to be executed
     * @param req     ZDBRequestHttpImpl
     * @param response HttpServletResponse
     * @throws java.lang.Exception
     */
    public static void loadGeodataToDB(HashMap hm,String queryName, ZDBRequestHttpImpl req, HttpServletResponse response,Map<String,String[]> tblVsColsLstMap,String xmlFileName) throws Exception {
        // Only the tables that are keys of the column map are dropped, and they are recreated from
        // the DD XML before any CSV is loaded into them.
        GeoDBDumpController.dropGeodataTables(req,tblVsColsLstMap.keySet());
        response.getWriter().println("Dropped Geo Data tables Successfully!!! \n");
        GeoDBDumpController.createGeoDataTable(req, xmlFileName);
        response.getWriter().println("Successfully created the Geo Data tables!!! \n");
        GeoDBDumpController.loadDBFromFiles(hm,tblVsColsLstMap, queryName);
        // On on-premise builds this records "<DBNAME>_Populated" as "true"; DBNAME is a required
        // request parameter.
        if (ZDBUtil.IS_ONPREMISE_BUILD) {
            ZDBUtil.updateOrInsertSysPropValue(req.getRequiredParam("DBNAME") + "_Populated", "true");
        }
        response.getWriter().println("Successfully Data loaded!!! \n");
    }

    /**
     * method to extract the zip file entries to temp files
     * 
     * @param uploadFile source zip file to be extracted
     * @return Hash map containing the entry names to extracted temp file paths.
     * @throws Exception
     */
    public static HashMap getFileDetAsMap(File uploadFile) throws Exception {

        // The directory is IMPORTED_FILE_DIR/CompleteDB_<millis>_<counter>, so each call gets its
        // own directory for its temp files.
        File f = new File(ZDBImportUtil.IMPORTED_FILE_DIR + File.separator + "CompleteDB_" + System.currentTimeMillis() + "_" + counter++);
        ZDBFileUtil.createDirIfNotExists(f.getAbsolutePath());
        ZipInputStream zipFileIS = null;
        File tempFile = null;
        HashMap<String, String> hm = new HashMap();
        try {
            zipFileIS = new ZipInputStream(new FileInputStream(uploadFile));
            ZipEntry entry;
            while ((entry = zipFileIS.getNextEntry()) != null) {
                String fileName = entry.getName();
                // Entries whose names contain no dot, which includes dot-free directory entries,
                // are skipped and never appear in the result map.
                if (fileName.lastIndexOf(".") == -1) {
                    continue;
                }
                String prefix = fileName.substring(0, fileName.lastIndexOf("."));
                // A prefix of two characters or fewer gets "_Temp" appended, so "IN.csv" gives the
                // prefix "IN_Temp" and the suffix ".csv"; the map key stays "IN.csv".
                if (prefix.length() <= 2) {
                    prefix = prefix + "_Temp";
                }
                // The suffix keeps its leading dot, so "GEO.csv" splits into "GEO" and ".csv".
                String suffix = fileName.substring(fileName.lastIndexOf("."));

                // The path built from the entry prefix is checked against the extraction directory
                // before any temp file is created or written, and the check throws if it fails.
                ZDBGeneralUtil.validateZipEntryAndThrowErrorIfZipSlipPossible(f.getAbsolutePath() + File.separator + prefix, f);

                tempFile = ZDBFileUtil.createTempFile(prefix, suffix, f.getAbsolutePath());
                BufferedOutputStream bos = null;
                try {
                    byte[] buffer = new byte[1024];
                    bos = new BufferedOutputStream(new FileOutputStream(tempFile), buffer.length);
                    int size;
                    // read returns -1 at the end of the current entry rather than the whole
                    // archive, so this loop copies exactly one entry per outer iteration.
                    while ((size = zipFileIS.read(buffer)) != -1) {
                        bos.write(buffer, 0, size);
                    }

                } finally {
                    if (bos != null) {
                        try {
                            bos.close();
                        } catch (Exception e) {
                        }
                    }
                }

                // The key is the full entry name including any folder part, so "data/GEO.csv" will
                // not match a "GEO.csv" lookup; a repeated entry name replaces the earlier path.
                hm.put(fileName, tempFile.getAbsolutePath());
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (zipFileIS != null) {
                try {
                    zipFileIS.close();
                } catch (Exception e) {
                }
            }
        }
        return hm;
    }

    /**
     * method to insert file content to database
     * 
     * @param hm      hashmap of file name and its file path
     * @param sqlName name of query to be executed
     * @throws java.lang.Exception
     */
    private static void loadDBFromFiles(HashMap<String, String> hm,Map<String,String[]> tblVsColsLstMap,String sqlName) throws Exception {
        
        // Tables are loaded in the iteration order of the column map, one at a time, each with its
        // own connection or transaction.
        for(Map.Entry<String,String[]> entry : tblVsColsLstMap.entrySet()){
            String tableName = entry.getKey();
            String fileName = entry.getKey().concat(".csv");
            final String filePath = hm.get(fileName);
            // A table with no "<table>.csv" in the zip is skipped without error, so it stays empty
            // after being recreated.
            if(filePath == null){
               continue;
            }
            logger.log(Level.INFO,"datadump for table "+tableName+"started");
            String[] colLst = entry.getValue();
            // The query template gets the extracted file path, the table name and the columns
            // joined by commas, so {"NAME","LAT"} becomes "NAME,LAT".
            final String sql = SQLQueryAPI.getSQLString(sqlName,new Object[][]{{"FILENAME",filePath},{"TABLENAME",tableName},{"COLNAMES",StringUtils.join(colLst,',')}},true);
            // PostgreSQL builds load through a connection from the geo DB user's persistence,
            // closed in the finally block; other builds run the load SQL inside a transaction
            // instead.
            if(ZDBGeneralUtil.isPGBuild()){
                Connection c = null;
                try {
                    c = ZDBPersistenceUtil.getZDBPersistence(ZDBSecurityConstants.CURRENT_GEODBUSER).getConnection();
                    ZDBImportUtil.loadDataToDB_pgsql(filePath,tableName, sql,c);
                } finally {
                    if(c != null){
                        try {
                            c.close();
                        } catch (Exception ex) {
                            throw ex;
                        }
                    }
                }
            }
            else{
                ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                    public boolean executeCode(Object callBackData) throws Exception {
                        SQLQueryAPI.executeUpdate(sql,new RptSQLAdapter(ZDBSecurityConstants.CURRENT_GEODBUSER));
                        return true;
                    }
                },new Object[0]);
            }
            logger.log(Level.INFO,"datadump for table "+tableName+"completed");
            // SAS builds add an index after each load, named by joining the column from
            // COLIDXINGMAP with the table name, so column "NAME" on table "GEO" gives the index
            // "NAMEGEO".
            if(ZDBUtil.IS_SAS_BUILD){
                logger.log(Level.INFO,"indexing for table "+tableName+"started");
                String colName = COLIDXINGMAP.get(tableName);
                String indexName = colName.concat(tableName);
                final String sqlIdx = SQLQueryAPI.getSQLString("geodbloadqueryIdx", new Object[][]{{"COLNAME",colName},{"IDXNAME",indexName},{"TABLENAME",tableName}});
                ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
                    public boolean executeCode(Object callBackData) throws Exception {
                        SQLQueryAPI.executeUpdate(sqlIdx,new RptSQLAdapter(ZDBSecurityConstants.CURRENT_GEODBUSER));
                        return true;
                    }
                },new Object[0]);
                logger.log(Level.INFO,"indexing for table "+tableName+"completed");
            }
        }
    }

    /**
     * method to delete the Geo database and drop the geo tables
     * 
     * @param req     ZDBRequest instance 
     * @throws java.lang.Exception
     */
    private static void dropGeodataTables(final ZDBRequest req,final Set<String> tablesList) throws Exception {
        // All drops for every table run inside one transaction callback.
        ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            public boolean executeCode(Object callBackData) throws Exception{

                // On on-premise builds the database id recorded under "<DBNAME>_DBID" by
                // createGeoDataTable is deleted first; any failure, including a non-numeric id
                // from Long.parseLong, is logged and swallowed so the table drops still run.
                if (ZDBUtil.IS_ONPREMISE_BUILD) {
                    String dbName = req.getRequiredParam("DBNAME");
                    String zdbID = ZDBUtil.getZdbSysProbValue(dbName + "_DBID");
                    if (zdbID != null) {
                        try {
                            ZDBUtil.deleteDatabase(Long.parseLong(zdbID), ZDBSecurityConstants.SHAREINFONAMESPACE_USERNAME);
                            logger.log(Level.INFO,"database deleted successfully. zdbId : {0} ### dbName : {1}", new Object[]{zdbID, dbName});
                        } catch (Exception e) {
                            logger.log(Level.INFO,"Exception while deleting the GEO/GEOPOLYGON - {0} :", dbName);
                        }
                    }
                }
                
                for(String tableName : tablesList){
                    String deletesql = SQLQueryAPI.getSQLString("dropgeotable", new Object[][]{{"TABLENAME",tableName}});
                    SQLQueryAPI.executeUpdate(deletesql,new RptSQLAdapter(ZDBSecurityConstants.CURRENT_GEODBUSER));
                    // The zrgeoredisrevmap table is dropped alongside every listed table, not only
                    // once.
                    String deletesqltemp = SQLQueryAPI.getSQLString("dropgeotable", new Object[][]{{"TABLENAME","zrgeoredisrevmap"}});
                    SQLQueryAPI.executeUpdate(deletesqltemp,new RptSQLAdapter(ZDBSecurityConstants.CURRENT_GEODBUSER));
                    // Besides the table itself, two more queries keyed by the same table name run
                    // for each table, "dropzdbdbobjgeotable" and "dropTableDetails".
                    String deletesql1 = SQLQueryAPI.getSQLString("dropzdbdbobjgeotable", new Object[][]{{"TABLENAME",tableName}});
                    SQLQueryAPI.executeUpdate(deletesql1,new RptSQLAdapter(ZDBSecurityConstants.CURRENT_GEODBUSER));
                    String deletesql2 = SQLQueryAPI.getSQLString("dropTableDetails", new Object[][]{{"TABLENAME",tableName}});
                    SQLQueryAPI.executeUpdate(deletesql2,new RptSQLAdapter(ZDBSecurityConstants.CURRENT_GEODBUSER));
                }
                return true;
            }
        },new Object[0]);
    }

    /**
     * method to import DD XML to this database
     * 
     * @param req     ZDBRequest instance
     * @param xmlFileName name of the DDXML file
     * @throws java.lang.Exception
     */
    public static void createGeoDataTable(final ZDBRequest req,final String xmlFileName) throws Exception {
        ZDBPackageAccessUtil.invokeInTransaction(
            new ZDBPackageAccessUtil.InvokeInsideTransaction() {
            public boolean executeCode(Object callBackData) throws Exception {
                // The caller's thread-local value is saved so the finally block can restore it
                // after the import runs under the geo DB user's domain, even when the import
                // throws.
                Object threadLocal = APIFactoryProvider.getThreadLocalAPI().getThreadLocal();
                try {
                    // The template is read from server.dir/conf/ZohoUserDB/<xmlFileName>, for
                    // example GeoData.xml for LOADGEODBTABLES.
                    String ddXml = AppResources.getProperty("server.dir") + "/conf/ZohoUserDB/"+xmlFileName;
                    APIFactoryProvider.getThreadLocalAPI().setThreadLocalForDomain(ZDBSecurityConstants.CURRENT_GEODBUSER);
                    Long dbId = ZDBImportAPI.importTemplateDDXML(req, ddXml);
                    if(ZDBUtil.IS_ONPREMISE_BUILD){
                        // The new database id is saved as "<DBNAME>_DBID" so the next
                        // dropGeodataTables call can find and delete this database.
                        ZRUserAnalyticsAPI.updateSysProp(req.getRequiredParam("DBNAME") + "_DBID", dbId+"");
                    }
                }catch(Exception ex){
                    throw ex;
                } finally {
                    APIFactoryProvider.getThreadLocalAPI().setThreadLocal(threadLocal);
                }
                return true;
            }
        }, new Object[0]);
    }
    
    /**
     * method loads the data in redis
     * 
     * @param req     ZDBRequest instance
     * @param response HttpServletResponse
     * @throws java.lang.Exception
     */
    public static void updateRedisDump(ZDBRequestHttpImpl req, final HttpServletResponse response) throws Exception {
        // This check matches only the exact lowercase "true", unlike the Boolean.valueOf check
        // used for the table load flag.
        if ("true".equals(RedisAPI.hget(RedisConstants.GEODATADUMP, "geodatadumpstatus", "mapchart.enable.redisinsertioninprogress"))) {
            response.getWriter().println("Redis insertion is in progress.Please try later!!");
            return;
        }
        // When Redis cannot be used the method returns before the flag is set, so nothing needs
        // resetting.
        if(!RedisUtil.canUseRedis(RedisConstants.GEODATADUMP)){
            response.getWriter().println("Redis not available \n");
            return;
        }
         try {
            RedisAPI.hset(RedisConstants.GEODATADUMP, "geodatadumpstatus", "mapchart.enable.redisinsertioninprogress", "true");
            response.getWriter().println("GEODATAREDISINSETION_INPROGRESS set True");
            StringBuilder responseTxt = new StringBuilder();
            // UPDATEZIPCODEDATA defaults to true; passing false keeps the existing zipcode key
            // during the flush, and the same flag is passed on to RedisGeoAPI.updateRedisDump.
            Boolean updateZipcode = req.getBooleanParam("UPDATEZIPCODEDATA", true);
            // Keys are flushed first, and then four RedisGeoAPI calls repopulate them in turn,
            // each adding its status text to responseTxt, which is written out only after all of
            // them succeed.
            flushGeoDB(responseTxt,updateZipcode);
            RedisGeoAPI.updateRedisDump(responseTxt, updateZipcode);
            RedisGeoAPI.updateCountrySateMapDet(responseTxt);
            RedisGeoAPI.updatePolygonDataTORedis(responseTxt);
            RedisGeoAPI.updateInvalidLocByVariantToRedis(responseTxt);
            response.getWriter().println(responseTxt.toString());
            response.getWriter().println("Redis dump loaded successfully !!!");
        } catch (Exception e) {
            logger.log(Level.INFO, "###Exception while Geo data Dump :", e);
            response.getWriter().println("Geo data dump failed , Please check the logs!!! \n");
            throw e;
        } finally {
            // The insertion flag is reset in finally, so a failed rebuild does not block later
            // attempts.
            RedisAPI.hset(RedisConstants.GEODATADUMP, "geodatadumpstatus", "mapchart.enable.redisinsertioninprogress", "false");
            response.getWriter().println("LOADGEODBTABLES_INPROCESS set False");
        }
    }
    
    /**
     * method to delete the redis geo data
     * 
     * @throws java.io.IOException
     */
    private static void flushGeoDB(StringBuilder responseTxt,Boolean updateZipcode) throws IOException {
        // These fixed keys are removed with del, while the keys taken from the constant maps below
        // go through safeDelete.
        RedisAPI.del(RedisConstants.GEODATADUMP, "POLY_DATA_DUMPED");
        RedisAPI.del(RedisConstants.GEODATADUMP, "REDISGEOMAP");
        RedisAPI.del(RedisConstants.GEODATADUMP, "DATA_DUMPED");
        RedisAPI.del(RedisConstants.GEODATADUMP, "REDISCOUNTRYSET");
        RedisAPI.del(RedisConstants.GEODATADUMP, "REDISCOUNTRYNAMEVSGEOIDMAP");
        RedisAPI.del(RedisConstants.GEODATADUMP, "REDISCOUNTRYGEOIDDETMAP");
        RedisAPI.del(RedisConstants.GEODATADUMP, "REDISCOUNTRYSTATEGEOIDMAP");
        RedisAPI.del(RedisConstants.GEODATADUMP, "REDISCOUNTRYSTATEDET");
        RedisAPI.del(RedisConstants.GEODATADUMP, "REDISCOUNTRYSTATEMAP");
        RedisAPI.del(RedisConstants.GEODATADUMP, "REDISINVALID_LOC_VARIANT");
        // Every key of every variant map in GEOPOLYTBLVSJEDISMAPBYVARIANCE is deleted, whatever
        // the zipcode setting.
        for(Map<String,String> variantMap:GEOPOLYTBLVSJEDISMAPBYVARIANCE.values()){
            for(String key:variantMap.values()){
                RedisAPI.safeDelete(RedisConstants.GEODATADUMP, key);
            }
        }
        for(String key:GEOROLEVSJEDISMAPNAME.values()){
            // With updateZipcode false, only the "REDISGEOZIPCODE" key is kept; every other role
            // key is still deleted.
            if(!updateZipcode && key.equals("REDISGEOZIPCODE")){
                continue;
            }
            RedisAPI.safeDelete(RedisConstants.GEODATADUMP, key);
        }
        responseTxt.append("Redis Geo DB flushed successfully \n");
    }

}
