/*
 * Helpers around Redis. They turn scored set replies into maps, estimate string memory at two
 * bytes per character for the size limit, and format slow-log entries as bold HTML text. They also
 * read whether Redis is switched on and build pools and name spaces once the configuration is
 * loaded.
 */
package com.zoho.bi.serverframework.redis;

import com.zoho.bi.serverframework.config.SFWConfiguration;
import com.zoho.bi.serverframework.config.SFWProps;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import redis.clients.jedis.Tuple;
import redis.clients.util.Slowlog;

public class RedisUtil {

	public static Map<String,Double> getMapFromTupleSet(Set<Tuple> tupleSet)
    {
        if(tupleSet==null)
        {
            return null;
        }
        // LinkedHashMap keeps the order in which the set yields its tuples. An element that
        // appears twice keeps its last score.
        Map<String,Double> result=new LinkedHashMap<String, Double>();
        for (Tuple tuple : tupleSet)
        {
            result.put(tuple.getElement(), tuple.getScore());
        }
       return result;
    }
    
    public static boolean isSizeNotAllowed(long size)
	{
		return size >= RedisConstants.ALLOWED_SIZE_LIMT_IN_MB;
	}
	
	public static long calculateSize(String input)
	{
		// Counts two bytes per char, as Java strings use UTF-16; for example "abc" gives 6.
		return input.length() * 2;
	}
	
	public static long calculateSize(String[] input)
	{
		long size = 0;
		for (String value : input)
		{
			size += value.length();
		}
		return size * 2l;
	}
	
	/**
	 * Counts both keys and values. For example, a map of "ab" to "cde" gives (2 + 3) * 2 = 10.
	 */
	public static long calculateSize(Map<String,String> input){
		long size = 0;
		for (String key : input.keySet())
		{
			size += key.length();
			size += input.get(key).length();
		}
		return size * 2;
	}
	
	public static String slowLogToString(Slowlog log){
		// Slowlog execution time is in microseconds, so integer division by 1000 gives whole
		// milliseconds; for example 2500 becomes 2.
		return " Time Taken (ms):<b>" + log.getExecutionTime()/1000 + "</b> Time Stamp:<b>" + log.getTimeStamp() + "</b>  ID:<b>" + log.getId() + "</b>  Command:<b>" + log.getArgs().toString() +"</b>";
	}
	
	public static boolean canUseRedis(){
		// Redis stays off unless the property sfw.can.use.redis is set to true.
		return SFWProps.getBoolean("sfw.can.use.redis", false);
	}

	/**
	 * The name space of the framework's own keys (Redis.DefaultNameSpace of the configuration);
	 * null when Redis is not used or none is named.
	 */
	public static RedisNameSpace getDefaultRedisNameSpace()
	{
		String name = canUseRedis() ? SFWConfiguration.RedisConfig.getDefaultNameSpace() : null;
		return name == null ? null : RedisNameSpace.getNameSpace(name);
	}
	
	public static void onConfigLoad()
	{
		// Pools are built before name spaces, because the configuration gives each name space a
		// pool.
		RedisPool.constructRedisPools();
		RedisNameSpace.constructRedisNameSpaces();
	}
	
}
