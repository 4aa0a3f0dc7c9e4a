/*
 * Converts incoming SQL for a columnar database and supplies the connection, kill and process-list
 * hooks that the base adapter framework calls. getConvertedSql sends read queries through a Redis
 * cache keyed by a SHA-1 of the dialect plus the SQL. On a cache miss, a ConvertQuery runs the
 * SwisSQL parse on a worker thread with a time limit. Optional helper steps may then rewrite the
 * result, and the text is cached for seven days. Every returned conversion passes through
 * replaceEscapedBackSlash, whose rewrites are switched on per dialect by global settings. The
 * latest input and converted text are kept in query and vwQuery, which feed slow-query logging and
 * exception wrapping.
 */
package com.zoho.reports.columnardb;

import com.adventnet.swissqlapi.SwisSQLAPI;
import com.adventnet.swissqlapi.sql.statement.select.SelectQueryStatement;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.redis.RedisConstants;
import com.adventnet.zoho.db.sas.ZDBSQLException;
import com.adventnet.zoho.db.sqltable.PostgresSetQueriesHandlerUtil;
import com.adventnet.zoho.db.sqltable.ThreadKillTask;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.bi.serverframework.redis.command.RedisAPI;
import com.zoho.reports.framework.query.Adapter;
import com.zoho.reports.framework.query.TransactionHandler;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.reports.integ.SlaveTxnHandler;
import com.zoho.sas.container.AppResources;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Subclasses supply createConnection. getDialect returns 13 here, and that value picks both the
 * conversion target and which settings-driven rewrites apply.
 */
public abstract class ColDBAdapter extends RptSQLAdapter {

	static final Logger LOGGER = Logger.getLogger(ColDBAdapter.class.getName());
	static final Logger SLOWQUERYLOGGER = Logger.getLogger("SLOWQUERY");
	/**
	 * Only the six-argument constructor sets this; it is reported as the last column of the
	 * slow-query line.
	 */
	private boolean isOldData = false;

	/**
	 * Converted SQL from the latest getConvertedSql call, whether it came from the cache or the
	 * parser. It is empty until then and is included in slow-query lines and in wrapped SQL
	 * exceptions.
	 */
	protected String vwQuery = "";
	protected String vwIP = null;
	/**
	 * Last input SQL that went through conversion; statements skipped by the prefix test in
	 * getConvertedSql do not update it.
	 */
	protected String query = "";
	protected String dbName;
	protected boolean isPreviewQuery;
	protected boolean handleCaseWhenTypeErrors;

	public void setSlowQuery(long zuId,long timeTaken)
	{
		// Quote, tab, quote between values plus a quote at each end wraps every field in double
		// quotes and separates fields with tabs, so zuId 42 appears as "42" between its
		// neighbours.
		String columnSeparator = "\""+"\t"+"\"";
		String timeStamp =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
		String slowInfo = "\"" + timeStamp + columnSeparator + zuId + columnSeparator + vwIP + columnSeparator + this.vwQuery + columnSeparator + timeTaken +columnSeparator+isOldData+ "\"";
		SLOWQUERYLOGGER.log(Level.INFO,slowInfo); //NO OUTPUTFILECHECK
	}

	public String getVWQuery()
	{
		return this.vwQuery;
	}

	public String getQuery()
	{
		return this.query;
	}

	public String getVWIP()
	{
		return this.vwIP;
	}

	/**
	 * This is the only constructor that sets isOldData. This and the next constructor leave dbName
	 * null, so getConnection later fills it from configuration.
	 */
	public ColDBAdapter(String vwIP,Object nameSpace,boolean killableQuery,String killMessage,long maxTime,boolean isOldData) 
	{
		super(nameSpace,killableQuery,killMessage,maxTime,null);
		this.isOldData=isOldData;
		this.vwIP = vwIP;
		// Enables getConvertedSql; it is set to false only while helper steps that receive this
		// adapter are running.
		this.convNeeded = true;
	}
	
	public ColDBAdapter(String vwIP,Object nameSpace,boolean killableQuery,String killMessage,long maxTime) 
	{
		super(nameSpace,killableQuery,killMessage,maxTime,null);
		this.vwIP = vwIP;
		this.convNeeded = true;
	}
	
	public ColDBAdapter(String vwIP,String dbName,Object nameSpace)
	{
		super(nameSpace);
		this.vwIP = vwIP;
		this.dbName = dbName;
		this.convNeeded = true;
	}
	
	@Override
	public void handleException(SQLException e, String sql) throws Exception {
		// Always throws. This error code and SQL state pair is treated as a network timeout and
		// wrapped with a user-facing message and a true flag; any other error is wrapped with
		// false and no message. Both carry vwQuery, the converted text, rather than the sql
		// argument.
		if((e.getErrorCode()==1053||e.getErrorCode()==0) && "08S01".equals(e.getSQLState())) //network timeout
		{
			throw new ZDBSQLException(vwQuery,e, true, "Sorry, refresh operation of the underlying query table was aborted, as processing time exceeded the allowed time limit. Please try after some time. Contact support, if the issue persists");
		}
		else
		{
			throw new ZDBSQLException(vwQuery,e, false, null);
		}
	}
	
	@Override
	public Connection getConnection() throws Exception
	{
		// Resolved lazily and stored in the field, so getConnIdQry reports the same name
		// afterwards; it falls back to "reports" when COLDBDBNAME is not set.
		if(dbName==null)
			dbName = AppResources.getProperty("COLDBDBNAME", "reports");
		Connection con = createConnection();
		return con;
	}
	
	@Override
	public TransactionHandler getTransactionHandler()
	{
		return SlaveTxnHandler.INST;
	}
	
	@Override
	public boolean isKillViaMonitor()
	{
		return false;
	}
	
	public abstract Connection createConnection() throws Exception;
	
	public static long getVWQueryKillTime()
	{
		// Read on every call; a non-numeric setting throws NumberFormatException.
		return Long.parseLong(ZDBGlobalSettings.get("COLDB.QUERY.KILL.TIME", "300"));
	}

    public boolean isOldData()
	{
		return this.isOldData;
	}
	
	@Override
	public String getConnIdQry() throws Exception
	{
		// vwIP and dbName are spliced in as string literals, so the result row pairs the session
		// value with its host and database. dbName is still null here if getConnection has not run
		// on an instance built without it.
		return "select dbmsinfo('ima_session'),'"+vwIP+"','"+dbName+"'";
	}
	
	@Override
	public Adapter getMetaActionsAdapter() throws Exception
	{
		// Meta operations go to the same host but to the fixed "imadb" database with no namespace.
		return new VWAdapter(vwIP,"imadb",null);
	}
	
	@Override
	public void killConnection(String connId, String hostName) throws Exception {
		ColDBAdminUtil.KillSession(connId, hostName);
	}
	
	@Override
	public ArrayList<Object[]> getFullProcesslist() throws Exception
	{
		return ColDBAdminUtil.getProcessList(vwIP);
	}
	
	public int getDialect() {
		return 13;
	}
	
	public void setHandleCaseWhenTypeErrors(boolean handleCaseWhenTypeErrors)
	{
		// Takes effect only when the setting is true and getDialect() returns 4. With the 13
		// returned above, the field keeps its default false unless a subclass overrides
		// getDialect().
		if(Boolean.parseBoolean(ZDBGlobalSettings.get("handle.postgres.casewhen.queries.datatype.mismatch.issue", "true")) && getDialect() == 4)
		{
			this.handleCaseWhenTypeErrors = handleCaseWhenTypeErrors;
		}
	}
	
	public boolean handleCaseWhenTypeErrors()
	{
		return handleCaseWhenTypeErrors;
	}
	
	public void setAsPreview(boolean isPreviewQuery)
	{
		// Same gate as setHandleCaseWhenTypeErrors: the setting must be true and getDialect() must
		// return 4.
		if(Boolean.parseBoolean(ZDBGlobalSettings.get("handle.postgres.union.queries.datatype.mismatch.issue", "true")) && getDialect() == 4)
		{
			this.isPreviewQuery = isPreviewQuery;
		}
	}
	
	public boolean isPreviewQuery()
	{
		// Callers here, including getConvertedSql and the ConvertQuery constructor, receive the
		// constant false; the field set by setAsPreview is not read by this method.
		return false;
	}
	
	public static String makeSHA1Hash(String input) throws NoSuchAlgorithmException, UnsupportedEncodingException
    {
        MessageDigest md = MessageDigest.getInstance("SHA1");
        md.reset();
        byte[] buffer = input.getBytes("UTF-8");
        md.update(buffer);
        byte[] digest = md.digest();

        String hexStr = "";
        for (int i = 0; i < digest.length; i++)
        {
            // Adding 0x100 forces three hex digits and substring(1) keeps the last two,
            // zero-padding each byte. For example, byte 10 gives 266, then "10a", then "0a"; byte
            // -1 gives 255 + 256 = 511, then "1ff", then "ff".
            hexStr += Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1);
        }
        return hexStr;
    }
	
	public String replaceEscapedBackSlash(String sql)
	{
		try
		{
			// Each setting defaults to "13". A rewrite runs when its setting is "0", for any
			// dialect, or equals getDialect(), so with defaults and dialect 13 all three run.
			String underscoreRemoval = ZDBGlobalSettings.get("coldb.sql.remove.backslash.underscore", String.valueOf(13));
			String quoteRemoval = ZDBGlobalSettings.get("coldb.sql.remove.backslash.quote", String.valueOf(13) );
			String slashRemoval = ZDBGlobalSettings.get("coldb.sql.remove.backslash", String.valueOf(13) );
			if(underscoreRemoval.equals("0") || underscoreRemoval.equals(String.valueOf(getDialect())))
			{
				// Two backslashes before an underscore become one backslash and the underscore.
				// Only when that doubled form is absent is a single backslash-underscore reduced
				// to a bare underscore. The surrounding (.*) lets matches, which tests the whole
				// string, find the pair anywhere.
				if(sql.matches("(.*)\\\\\\\\_(.*)"))
				{
					sql = sql.replaceAll("\\\\\\\\_", "\\\\_");
				}
				else if(sql.matches("(.*)\\\\_(.*)"))
				{
					sql = sql.replaceAll("\\\\_", "_");
				}
			}
			if(quoteRemoval.equals("0") || quoteRemoval.equals(String.valueOf(getDialect())))
			{
				// Same two-step rule for a double quote: a doubled backslash before it becomes
				// one; otherwise a lone backslash before it is dropped.
				if(sql.matches("(.*)\\\\\\\\\"(.*)"))
				{
					sql = sql.replaceAll("\\\\\\\\\"", "\\\\\"");
				}
				else if(sql.matches("(.*)\\\\\"(.*)"))
				{
					sql = sql.replaceAll("\\\\\"", "\"");
				}
			}
			if(slashRemoval.equals("0") || slashRemoval.equals(String.valueOf(getDialect())))
			{
				// Four consecutive backslashes become one. When no run of four exists, each pair
				// becomes one, e.g. a, two backslashes, b becomes a, one backslash, b.
				if(sql.matches("(.*)\\\\\\\\\\\\\\\\(.*)"))
				{
					sql = sql.replaceAll("\\\\\\\\\\\\\\\\", "\\\\");
				}
				else if(sql.matches("(.*)\\\\\\\\(.*)"))
				{
					sql = sql.replaceAll("\\\\\\\\", "\\\\");
				}
			}	
		}
		catch(Exception ex)
		{
			// On any exception, the rewrites already applied are kept and that partly rewritten
			// text is returned.
			LOGGER.log(Level.SEVERE,"Exception while replacing backslash for VW SQL",ex);
		}
		return sql;
	}

	/**
	 * SHA-1 hex of the dialect-prefixed SQL from the most recent cache lookup. It keeps its
	 * earlier value when conversion is disabled or the statement is skipped.
	 */
	String sqlKey = null;

    public String getConvSqlHashKey()
    {
        return sqlKey;
    }

	@Override
	public String getConvertedSql(String sql) throws Exception {
		return getConvertedSql(sql, false);
	}

	public String getConvertedSql(String sql, boolean isDCQuery) throws Exception
	{
		// While convNeeded is false, any call made through this adapter returns its input
		// unchanged.
		if(!convNeeded)
			return sql;
		String redisKey = null;
		// The prefix test runs on the lowercased raw text. Matching statements pass through
		// unconverted and uncached, without updating query or vwQuery.
		if(!sql.toLowerCase().startsWith("insert") && !sql.toLowerCase().startsWith("create") && !sql.toLowerCase().startsWith("modify") && !sql.toLowerCase().startsWith("drop") && !sql.toLowerCase().startsWith("call")) //No I18N 
		{
			query = sql;
			LOGGER.log(Level.INFO, "Sql = {0}",ZDBGeneralUtil.getMaskedStringForLogging(sql));
			ConvertQuery killableQrytoParse = new ConvertQuery(sql,getDialect(), isPreviewQuery());
			if( ZDBGlobalSettings.get("coldb.convertsql.redis","true").equalsIgnoreCase("true")) //No I18N
			{
				// The dialect prefix keeps conversions for different targets apart; "13_select 1"
				// hashes differently from "4_select 1".
				String newQry= getDialect()+"_"+sql; //No I18N
				String covQry = null;
				try {
					sqlKey = makeSHA1Hash(newQry);
					// DC queries use a separate key space in the same Redis store.
					redisKey = isDCQuery ? "DC_CONV_SQL_"+sqlKey : "CONV_SQL_"+sqlKey;
				LOGGER.log(Level.INFO,"Redis Hash for Converted Query :" + sqlKey); //No I18N
				covQry = RedisAPI.get(RedisConstants.COLUMNARDB,redisKey);
					// Each lookup resets the expiry to 604800 seconds, seven days, so conversions
					// in regular use stay cached.
					RedisAPI.expire(RedisConstants.COLUMNARDB,redisKey,604800);
				} catch (Exception e) {
					// A hashing or Redis failure counts as a miss. redisKey stays null only when
					// hashing failed, and that also skips the later write-back.
					covQry = null;
				}
				if(covQry != null)
				{
					this.vwQuery = covQry;
					LOGGER.log(Level.INFO, "Converted Sql from Redis = {0}",ZDBGeneralUtil.getMaskedStringForLogging(covQry));
					return replaceEscapedBackSlash(covQry);
				}
			}
			ThreadKillTask qryhandlingObj = new ThreadKillTask();
			long queryMaxConversionTime = Long.parseLong(ZDBGlobalSettings.get("COLDB.QUERY.MAX_CONVERSION_TIME", "15000")); 

			// Runs the parse under ThreadKillTask with the configured limit, default 15000.
			Thread t = qryhandlingObj.execute(killableQrytoParse, queryMaxConversionTime);

			try
			{
				// State 1 is set only at the end of a successful ConvertQuery.run.
				if(killableQrytoParse.getState() == 1)
				{
					sql = killableQrytoParse.vwQuery;
					if(handleCaseWhenTypeErrors())
					{
						// convNeeded is false during the helper call, which receives this adapter,
						// so any conversion it requests through this adapter returns its input as
						// is. Index 0 of the returned array becomes the new text.
						this.convNeeded = false;
						killableQrytoParse.convQueryArr = PostgresSetQueriesHandlerUtil.handleCaseDataTypeMismatchForPostgres(killableQrytoParse.convQueryArr, this, getDialect());
						sql = killableQrytoParse.convQueryArr[0].toString();
						this.convNeeded = true;						
					}
					// By operator precedence, UNION triggers the set-query rewrite only for
					// preview queries. INTERSECT or EXISTS anywhere in the converted text triggers
					// it on its own.
					if((isPreviewQuery() && sql.contains("UNION")) || sql.contains("INTERSECT") || sql.contains("EXISTS"))
					{
						this.convNeeded = false;
						sql = PostgresSetQueriesHandlerUtil.handlePostgresUnionSetQueries(killableQrytoParse.convQueryArr,this, getDialect());
						this.convNeeded = true;
					}
				}
				else
				{
					// The parse did not finish, so the worker is interrupted and joined before
					// thrownEx is read.
					t.interrupt();
					t.join();
				}			
			}
			finally
			{
				// Runs in every case; a parse exception is passed to excHandling and rethrown, so
				// nothing is cached for a failed conversion.
				if(killableQrytoParse.thrownEx!=null)
				{
					qryhandlingObj.excHandling(killableQrytoParse.thrownEx);
					throw killableQrytoParse.thrownEx;
				}	
			}	
			// The cached text is taken before the backslash rewrite. The cache-hit path applies
			// replaceEscapedBackSlash on return, so both paths return the same form.
			this.vwQuery = sql;
			if(redisKey != null) {
				RedisAPI.setExpire(RedisConstants.COLUMNARDB,redisKey,this.vwQuery,604800);
			}
			LOGGER.log(Level.INFO, "Converted Sql = {0}",ZDBGeneralUtil.getMaskedStringForLogging(sql));
			return replaceEscapedBackSlash(sql);
		}
		else
		{
			return sql;
		}
	}

	/**
	 * Runnable that does one SwisSQL parse and conversion. It reports back through state,
	 * thrownEx, vwQuery and convQueryArr, which the outer class reads directly once the run ends.
	 */
	public static class ConvertQuery implements Runnable
	{
		/**
		 * 0 until run succeeds, then 1.
		 */
		int state=0;
		Exception thrownEx=null;
		
		private String sqlQuery;
		private String vwQuery;
		private Object[] convQueryArr;
		private int dilact;
		private boolean isPreviewQuery;

		public ConvertQuery(String sqlQry,int dilact, boolean isPreviewQuery) 
		{
			sqlQuery=sqlQry;
			this.dilact = dilact;
			this.isPreviewQuery = isPreviewQuery;
		}
		public void setState(int st)
		{
			state=st;
		}
		public int getState()
		{
			return state;
		}
		public void run()
		{
			SwisSQLAPI obj= new SwisSQLAPI();
			obj.setSQLString(sqlQuery);
			// Options are read from global settings when run executes, not at construction.
			obj.setRemovalOptionForOrderAndFetchClauses(Integer.parseInt(ZDBGlobalSettings.get("coldb.swis.remove.clause.orderandlimit", "-1")));
			obj.setCanUseUDFFunctionsForNumeric(Boolean.parseBoolean(ZDBGlobalSettings.get("coldb.swis.use.udf.for.numeric", "true")));
			obj.setCanUseUDFFunctionsForText(Boolean.parseBoolean(ZDBGlobalSettings.get("coldb.swis.use.udf.for.text", "true")));
			obj.setCanUseUDFFunctionsForDateTime(Boolean.parseBoolean(ZDBGlobalSettings.get("coldb.swis.use.udf.for.datetime", "true")));
			obj.setCanHandleStringLiteralsForDateTime(Boolean.parseBoolean(ZDBGlobalSettings.get("coldb.swis.handle.stringliteral.for.datetime", "true")));
			obj.setCanHandleStringLiteralsForNumeric(Boolean.parseBoolean(ZDBGlobalSettings.get("coldb.swis.handle.stringliteral.for.numeric", "true")));
			obj.setCanCastStringLiteralToText(Boolean.parseBoolean(ZDBGlobalSettings.get("coldb.swis.cast.stringliteral.to.text", "true")));
			obj.setCanUseIfFunctionForCaseWhenExp(Boolean.parseBoolean(ZDBGlobalSettings.get("coldb.swis.use.iffunction.for.casewhen", "false")));
			obj.setCanUseDistinctFromForNullSafeEqualsOperator(Boolean.parseBoolean(ZDBGlobalSettings.get("coldb.swis.use.distinctfrom.operator", "false")));	
			obj.setCanUseUDFFunctionsForStrToDate(Boolean.parseBoolean(ZDBGlobalSettings.get("coldb.swis.use.udffunction.strtodate", "true")));	
			// Enabled only when both the setting and the preview flag passed to the constructor
			// are true.
			obj.setCanHandleHavingWithoutGroupBy(Boolean.parseBoolean(ZDBGlobalSettings.get("coldb.swiss.use.having.without.groupby", "true")) && isPreviewQuery); // for optimized preview sqls
			SelectQueryStatement sqs = null;
			try
			{
				// A statement that does not parse to a SELECT fails the cast and is recorded in
				// thrownEx like any parse error.
				sqs = (SelectQueryStatement)obj.parse();
				obj.updateSwisOptionsToSQS(sqs);
				SelectQueryStatement convSQS;
				// Dialect 13 gets VectorWise output; any other value gets PostgreSQL output.
				if(dilact == 13)
				{	
					convSQS = sqs.toVectorWiseSelect();
					vwQuery = convSQS.toString();
				}
				else
				{
					convSQS = sqs.toPostgreSQLSelect();
					vwQuery = convSQS.toString();
				}
				vwQuery=sqs.removeIndent(vwQuery);
				// Callers rely on this order: index 0 is the text, 1 the converted statement and 2
				// the parsed statement.
				convQueryArr = new Object[] {vwQuery, convSQS, sqs};
				setState(1);
			}
			catch(Exception exp)
			{
				thrownEx=exp;
				return ;
			}
			finally
			{
				// Notifying under this object's monitor wakes any thread waiting on this
				// ConvertQuery, whether the run succeeded or failed.
				synchronized(this)
				{
					notify();
				}
			}
		}
	}
}
