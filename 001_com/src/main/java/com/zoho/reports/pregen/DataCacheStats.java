/*
 * Keeps the data cache state of one query as attributes on its request and turns that state into
 * Redis statistics. Query code marks a request cacheable and sets a precheck failure or a miss
 * reason. storeDCStats later reads these flags to count hits, misses and miss reasons, then
 * removes the flags it used. On a hit from a non-pregen request, it also records per table key
 * which view used the key and when, which feeds the pregeneration weighting.
 */
package com.zoho.reports.pregen;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.metadata.CacheConstants;
import com.adventnet.zoho.db.redis.RedisCacheAPI;
import com.adventnet.zoho.db.redis.RedisConstants;
import com.adventnet.zoho.db.redis.RedisHistogram;
import com.adventnet.zoho.db.redis.RedisQAUtil;
import com.adventnet.zoho.db.redis.RedisStats;
import com.adventnet.zoho.db.redis.RedisUtil;
import com.zoho.bi.serverframework.redis.pipeline.RedisPipeAPI;
import com.zoho.reports.analytics.query.model.ZAQueryProcessor;
import com.zoho.reports.analytics.query.queryBuilder.ZAQueryIO;

import java.util.Map;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.Pipeline;

public class DataCacheStats implements RedisConstants {

    public static boolean isDCableReq(ZDBRequest req){
        // Only a Boolean true counts; a missing attribute or any other value reads as not
        // cacheable.
        return Boolean.TRUE.equals(req.getAttribute("DC_ABLE"));
    }

    public static void setDCAbleReq(ZDBRequest req){
        req.setAttribute("DC_ABLE", true);
    }

    public static void setDCPreCheckFailed(ZDBRequest req, String reason){
        req.setAttribute("DC_PRECHECK_FAILED", reason);
    }

    public static boolean isPreCheckSuccess(ZDBRequest req){
        // Any stored reason, whatever its text, marks the precheck as failed.
        return req.getAttribute("DC_PRECHECK_FAILED") == null ? true : false;
    }

    public static void setDCMissReason(ZDBRequest req, String reason){
        req.setAttribute("DC_MISS_REASON", reason);
    }

    public static String getDCMissReason(ZDBRequest req){
        return (String)req.getAttribute("DC_MISS_REASON");
    }

    public static void setDCCreationFailed(ZDBRequest req){
        req.setAttribute("DC_CREATION_FAILED", true);
    }

    public static boolean isDCCreationFailed(ZDBRequest req){
        return req.getAttribute("DC_CREATION_FAILED") != null ? true : false;
    }

    public static void setDCMissIds(ZDBRequest req, Long objId, String dcKey){
        req.setAttribute("DC_MISS_OBJID",objId);
        req.setAttribute("DC_MISS_DCKEY",dcKey);
    }

    /**
     * Every exception is caught and logged, so recording stats never fails the query it describes.
     */
    public static void storeDCStats(ZAQueryIO queryIO, boolean cacheStatus, long timeTaken) {
        try {
            if(!queryIO.isDataCachebale()){
                return;
            }
            ZDBRequest req = queryIO.getZDBRequest();
            // Pregen requests get their counters under a PREGEN prefix, which keeps them apart
            // from other traffic; a schedule is a non-pregen request that runs on an internal
            // thread.
            boolean isPregenReq = PregenUtil.isPregenRequest(req);
            String pregenStr = isPregenReq ? "PREGEN" : "";
            boolean isSchedule = !isPregenReq && req instanceof ZDBRequestInternalThreadImpl;
            // COUNT is stored for every data-cacheable query, before checking whether this request
            // was actually marked cacheable.
            RedisStats.storeDataCacheStats(req, pregenStr + "COUNT");
            if(!isDCableReq(req)){
                return;
            }
            // schedules keep their hit and miss stats separately
            if(isSchedule){
                String temp = cacheStatus ? "CACHE_HIT" : "CACHE_MISS";
                RedisStats.storeDataCacheStats(req,"_SCHEDULES"+ temp);
                ZAQueryProcessor.LOGGER.log(java.util.logging.Level.INFO, "Data Cache stats taken up for a schedule {0}", temp);
                return;
            }

            // With Redis QA enabled, a recorded miss reason turns a reported hit into a miss.
            cacheStatus = getCacheStatusIfQAReq(cacheStatus, req);

            RedisStats.storeDataCacheStats(req, pregenStr + "DC_ABLE");
            if (cacheStatus) {
                RedisHistogram.add(19, timeTaken);
                RedisStats.storeDataCacheStats(req, pregenStr + "CACHE_HIT");
                RedisStats.storeDataCacheStats(req, pregenStr + "CACHE_HIT", timeTaken);
                // Access times and counts are updated only for non-pregen hits, so pregeneration's
                // own reads do not raise a key's weight.
                if(!isPregenReq){
                    updateLastAccessedTime(queryIO);
                }
                req.setAttribute("DC_HIT_REQ","HIT");
            } else { 
                String reason = getDCMissReason(req);
                RedisStats.storeDataCacheStats(req, pregenStr + "CACHE_MISS");
                RedisStats.storeDataCacheStats(req, pregenStr + "CACHE_MISS", timeTaken);
                RedisStats.storeDataCacheStats(req, pregenStr + "CACHEMISS_TYPE" +reason);
                // For one particular miss reason on a non-pregen request, the table id and key
                // stored by setDCMissIds are used to ask why pregeneration missed that key for the
                // date in RedisUtil.dateString.
                if(reason != null && reason.equals(CacheConstants.CACHESTATSSTRING[10]) && !isPregenReq){
                    Object objId = req.getAttribute("DC_MISS_OBJID");
                    Object dcKey = req.getAttribute("DC_MISS_DCKEY");
                    if(objId != null && dcKey != null){
                        String dcPregenMiss = PregenUtil.checkMissReasonForDataCache(RedisUtil.dateString, String.valueOf(objId), String.valueOf(dcKey));
                        RedisStats.storeDataCacheStats(req, "PREGEN_MISS_TYPE"+dcPregenMiss);
                    }
                }
            }
            // Clearing these flags keeps them out of the stats of a later query on the same
            // request.
            req.removeAttribute("DC_MISS_REASON");
            req.removeAttribute("DC_ABLE");
            req.removeAttribute("DC_CREATION_FAILED");
        } catch (Exception e) {
            ZAQueryProcessor.LOGGER.log(java.util.logging.Level.SEVERE, "Exception in storeDCStats ", e);
        }
    }

    static boolean getCacheStatusIfQAReq(boolean cacheStatus, ZDBRequest req){
        if(RedisQAUtil.isRedisQAEnabled(req)) {
            // Only a null miss reason keeps the given status.
            return req.getAttribute("DC_MISS_REASON") == null ? cacheStatus : false;
        }
        return cacheStatus;
    }

    /**
     * For each table key the query used, a pipeline adds the view id to the key's user set, stores
     * the current time as the key's last access and increments its access count; these commands
     * are sent at pipe.sync, while the stats updates go through RedisPipeAPI instead.
     */
    static void updateLastAccessedTime(ZAQueryIO queryIO){
        Jedis jedis = null;
        Long dbId = queryIO.getDBID();
        try{
            Long viewId = queryIO.getViewID();
            Pipeline pipe;

            jedis = RedisCacheAPI.getRedisConnection(dbId);
            pipe = jedis.pipelined();
            Map<Long, String> dcKeyMap = queryIO.getDataCacheKeyMap();

            // Example: if the maximum number of pregeneration days is 7, each hit adds 8 to the
            // key's prediction score.
            double weightage = PregenUtil.getMaxDaysToPregen() + 1;
            for(Long tblObjId:dcKeyMap.keySet()){
                String dcKey = dcKeyMap.get(tblObjId);
                pipe.sadd("DC_USED_OBJECTS"+dcKey, ""+viewId);
                pipe.hset("DC_LAST_ACCESSED_TIME" + tblObjId, dcKey, "" + System.currentTimeMillis());
                pipe.zincrby("DC_ACCESSED_COUNT" + tblObjId, 1d, dcKey);

                RedisPipeAPI.zincrBy(STATS,
                        new StringBuilder().append(RedisUtil.dateString).append("_PREDICTION").append("JOBSTOPROCESS_").append("DC_CACHE_OBJIDBASED_").append(tblObjId).toString(),
                        weightage, dcKey);

                RedisPipeAPI.hincrBy(RedisConstants.STATS, "PREGENERATIONOBJACCESSED_" + RedisUtil.dateString+ "DC_CACHE_OBJIDBASED_" + tblObjId, dcKey, 1l);
                RedisPipeAPI.sadd(RedisConstants.STATS, "PREGENERATION_DCTABLEIDLOGGINGSTATS_" + RedisUtil.dateString, tblObjId+"");
            }
            pipe.sync();
        } catch(Exception e) {
            ZAQueryProcessor.LOGGER.log(java.util.logging.Level.SEVERE, "Exception while updating last access time ", e);
        } finally{
            // The connection is returned even when building or syncing the pipeline throws.
            RedisCacheAPI.returnRedisConnection(jedis, dbId);
        }
    }


        public static void logExceptionInFetchData(ZDBRequest req, Exception e) {
        ZAQueryProcessor.LOGGER.log(java.util.logging.Level.SEVERE, "Exception in data cache querying ", e);
        // Setting the miss reason lets storeDCStats count this failure as a miss of that type.
        setDCMissReason(req, "Fetch data Exception");
        PregenUtil.logPregenExceptions(PREGEN_EXCEPTIONS_TYPE[0], e);
    }

    public static void addToProcessedStats(int type, long value){
        // type indexes DC_HISTOGRAM_STAT_TYPES, so it must be a valid index into that array.
        RedisHistogram.add(20, DC_HISTOGRAM_STAT_TYPES[type], value);
    }

    public static void setInDataCache(ZDBRequest req){
        req.setAttribute("IS_IN_DATA_CACHE", true);
    }

    public static void unSetInDataCache(ZDBRequest req){
        req.removeAttribute("IS_IN_DATA_CACHE");
    }

    public static boolean isInDataCache(ZDBRequest req){
        return Boolean.TRUE.equals(req.getAttribute("IS_IN_DATA_CACHE"));
    }

    static void storeDCRowCountStats(ZDBRequest req, String dbTypeString, long rowCount, long limit, String key) {
        String window = getRowCountWindow(rowCount, limit);

        RedisStats.storeDataCacheStats(req, key + dbTypeString+ window);
    }

    /**
     * Puts rowCount into a bucket by its ratio to limit. Example: 450 rows with a limit of 500
     * gives 0.9, which is not below 0.9, so the window is 0.9-1x. A zero limit with a non-negative
     * rowCount gives infinity or NaN, and both fall through to >10x.
     */
    private static String getRowCountWindow(long rowCount, long limit) {
        double diff = rowCount / (double) limit;
        return diff < 0.2 ? "0-0.2x" :
                    diff < 0.5 ? "0.2-0.5x" :
                        diff < 0.75 ? "0.5-0.75x" :
                            diff < 0.9 ? "0.75-0.9x" :
                                diff < 1.0 ? "0.9-1x" :
                                    diff < 2.0 ? "1-2x" :
                                        diff < 5.0 ? "2-5x" :
                                            diff < 10.0 ? "5-10x" :
                                                ">10x";
    }
}
