/*
 * Runs a caller-supplied command on a pooled Jedis connection for a name space and returns the
 * command's result, or null. The connection is handed back to the pool in a finally block.
 */
package com.zoho.bi.serverframework.redis.command;

import com.zoho.bi.serverframework.config.SFWProps;
import com.zoho.bi.serverframework.redis.RedisConnectionUtil;
import com.zoho.bi.serverframework.redis.RedisExceptions;
import com.zoho.bi.serverframework.redis.RedisNameSpace;

import java.util.logging.Level;
import java.util.logging.Logger;

import redis.clients.jedis.Jedis;

public class RedisCommand {

	private static final Logger LOGGER = Logger.getLogger(RedisCommand.class.getName());

	public static Object execute(RedisNameSpace cluster, Command command) {
		return execute(cluster, command, false);
	}

	/**
	 * Returns null in two cases: no connection was obtained and throwing is off, or the command
	 * threw. An exception from the command is logged and not rethrown.
	 */
	public static Object execute(RedisNameSpace nameSpace, Command command, boolean throwExceptionOnConnectionFail) {
		Jedis jedis = null;

		try {
			jedis = RedisConnectionUtil.getConnection(nameSpace);
		} catch (Exception e) {
			// A failed connection is treated like a missing one below
		}

		if (jedis == null) {
			// Either the per-call flag or the sfw.redis.exception.on.connection.failure property
			// (default false) turns a missing connection into CANNOT_OPEN_CONNECTION.
			if (throwExceptionOnConnectionFail || SFWProps.getBoolean("sfw.redis.exception.on.connection.failure", false)) {
				throw RedisExceptions.CANNOT_OPEN_CONNECTION;
			}
		} else {
			try {
				return command.execute(jedis);
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, "Command execution interrupted", e);
			} finally {
				// Runs on both the return path and the failure path, so the connection goes back
				// even while the command's result is being returned.
				RedisConnectionUtil.returnConnection(jedis);
			}
		}
		return null;
	}

	public interface Command {
		Object execute(Jedis jedis);
	}

}
