/*
 * Drains one pipe queue into Redis in pipelined batches and marks the queue's job as running while
 * it works. Each outer pass opens a connection for the queue's name space. It then sends batches
 * of up to 199 commands, syncing after each batch. A pass ends when the queue is empty or 30
 * minutes have passed since it began. The connection is returned in finally before the next pass.
 */
package com.zoho.bi.serverframework.redis.pipeline;

import com.zoho.bi.serverframework.redis.RedisConnectionUtil;
import com.zoho.bi.serverframework.redis.RedisConstants;

import java.util.logging.Level;
import java.util.logging.Logger;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.Pipeline;

class RedisPipeThread implements Runnable, RedisConstants {

	private static final Logger LOGGER = Logger.getLogger(RedisPipeThread.class.getName());

	private RedisPipeQueue redisPipeQueue;

	RedisPipeThread(RedisPipeQueue redisPipeQueue) {
		this.redisPipeQueue = redisPipeQueue;
	}

	@Override
	public void run() {
		redisPipeQueue.setJobRunningStatus(true);

		executeBufferedCommands();

		redisPipeQueue.setJobRunningStatus(false);
	}

	private void executeBufferedCommands() {
		while (!redisPipeQueue.isEmpty()) {
			Jedis jedis = null;
			try {
				long startTime = System.currentTimeMillis();
				jedis = RedisConnectionUtil.getConnection(redisPipeQueue.getNameSpace());
				Pipeline pipe = null;
				if (jedis != null) {
					pipe = jedis.pipelined();
				}
				if (pipe != null) {
					long connectionHoldingTime = System.currentTimeMillis() - startTime; 
					boolean isConnectionHoldTimeExceeded = connectionHoldingTime > 30 * 60 * 1000; // Break and re-initiate jedis after 30 minutes from startTime.
					while (!redisPipeQueue.isEmpty() && !isConnectionHoldTimeExceeded) {
						// The counter starts at 1 and stops before 200, so each batch holds at
						// most 199 commands before sync sends them and reads the replies.
						for (int i = 1; !redisPipeQueue.isEmpty() && i < 200; i++) {
							RedisPipeUtil.executeRedisCommandInPipe(redisPipeQueue.poll(), pipe);
						}
						pipe.sync();
						isConnectionHoldTimeExceeded = System.currentTimeMillis() - startTime > 30 * 60 * 1000;
					}
					if (!redisPipeQueue.isEmpty()) {
						// Commands still queued here mean the 30-minute limit ended this pass, so
						// the thread pauses one second before reconnecting.
						Thread.sleep(1000);
					}
					else if (isConnectionHoldTimeExceeded) {
						LOGGER.log(Level.WARNING, "Connection holding time exceeded 30 minutes");
					}
				}
				else {
                    // The commands stay queued, and the outer loop tries a new connection while
                    // the queue is non-empty.
                    LOGGER.log(Level.WARNING, "\n:: Cannot open piped redis connection\n:: Commands are stagnating in APP memory");
                }
			}
			catch (Exception e) {
				LOGGER.log(Level.SEVERE, "Problem in RedisPipeThread -- ", e);
			}
			finally {
				RedisConnectionUtil.returnConnection(jedis);
			}
		}
	}
}
