package com.adventnet.zoho.db.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import com.adventnet.iam.IAMDirectory;
import com.adventnet.swissqlapi.SwisSQLAPI;
import com.adventnet.swissqlapi.sql.statement.select.SelectQueryStatement;
import com.adventnet.zoho.db.api.ZDBReportAPIErrorCodes;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.framework.formula.ZDBFormulaComponent;
import com.zoho.reports.framework.formula.ZDBFormulaParserUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.sas.container.AppResources;

/**
 * General helpers: the build and server settings, SQL pieces that differ between MySQL and
 * PostgreSQL, CSV and base64 conversions, and the stored inter-service (ISC) tickets.
 */
public class ZDBGeneralUtil
{
	private static final Logger LOGGER = Logger.getLogger(ZDBGeneralUtil.class.getName());

	public static final String hostAddr = getLocalHost(true);
	public static final String hostInstanceName = System.getProperty("instance.name", getLocalHost(false));
	public static final boolean READONLYMODE = Boolean.parseBoolean(ZDBGlobalSettings.get("zdb.readonly.mode", "false"));

	private static final Pattern LAST_LIMIT = Pattern.compile("(?is)\\s+limit\\s+\\d+(\\s*,\\s*\\d+|\\s+offset\\s+\\d+)?\\s*;?\\s*$");
	private static final Pattern QUOTED_LITERAL = Pattern.compile("'(?:[^'\\\\]|\\\\.|'')*'");

	private static String getLocalHost(boolean address)
	{
		try
		{
			InetAddress host = InetAddress.getLocalHost();
			return address ? host.getHostAddress() : host.getHostName();
		}
		catch(Exception e)
		{
			return "localhost";
		}
	}

	/**
	 * Whether the metadata and report data are in PostgreSQL (setting zdb.pgbuild); else MySQL/MariaDB.
	 */
	public static boolean isPGBuild()
	{
		return Boolean.parseBoolean(ZDBGlobalSettings.get("zdb.pgbuild", AppResources.getProperty("zdb.pgbuild", "false")));
	}

	public static boolean isDevelopmentMode()
	{
		return Boolean.parseBoolean(AppResources.getProperty("development.mode", "false"));
	}

	public static boolean isLocalZoho()
	{
		return Boolean.parseBoolean(ZDBGlobalSettings.get("zdb.is.localzoho", "false"));
	}

	public static boolean canUseMaterializedView()
	{
		return isPGBuild() && Boolean.parseBoolean(ZDBGlobalSettings.get("zdb.use.materialized.view", "true"));
	}

	public static boolean canUseRedis()
	{
		return com.zoho.bi.serverframework.redis.RedisUtil.canUseRedis();
	}

	public static String getServerType()
	{
		return AppResources.getProperty("server.type");
	}

	public static String getAnalyticsServerUrl()
	{
		return ZDBGlobalSettings.get("analytics.server.url", AppResources.getProperty("analytics.server.url", "http://localhost:8080"));
	}

	/**
	 * A setting of the global settings, else of the application configuration, else def.
	 */
	public static String getPropFromConfiguration(String key, String def)
	{
		return ZDBGlobalSettings.get(key, AppResources.getProperty(key, def));
	}

	/**
	 * The host of a service: the global setting confKey, else the configuration key ceKey.
	 */
	public static String getServerOrCEURL(String confKey, String ceKey)
	{
		return ZDBGlobalSettings.get(confKey, AppResources.getProperty(ceKey));
	}

	/**
	 * The id of the user whose data the current thread works on.
	 */
	public static Long getUserId()
	{
		return ZDBSecurityAPI.getZUID();
	}

	/**
	 * The user id of a data space is the user's ZUID: all data spaces lie in one database here.
	 */
	public static Long getZuidFromSASUserId(Long userId)
	{
		return userId;
	}

	public static Long getZuidFromSASUserId()
	{
		return getZuidFromSASUserId(getUserId());
	}

	public static String getCommonNameSpaceForUser(Long zuid)
	{
		return ZDBUtil.getZSOID(zuid);
	}

	/**
	 * The owner the request acts for (attribute ZDB_OWNER_ZU_ID), else the requesting user.
	 */
	public static long getOwnerZuid(ZDBRequest req)
	{
		Object owner = req.getAttribute("ZDB_OWNER_ZU_ID");
		return owner != null ? ((Number) owner).longValue() : req.getZUID();
	}

	public static void sleepFor(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch(InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}

	public static String getMaskedStringForLogging(String str)
	{
		return str == null ? null : QUOTED_LITERAL.matcher(str).replaceAll("'***'");
	}

	public static String getLimitAppendedSqlQry(String sql, int limit)
	{
		String s = sql.trim();
		while(s.endsWith(";"))
		{
			s = s.substring(0, s.length() - 1).trim();
		}
		return s + " LIMIT " + limit;
	}

	public static String getSqlQryWithoutLastLimit(String sql)
	{
		Matcher m = LAST_LIMIT.matcher(sql);
		return m.find() ? sql.substring(0, m.start()) : sql;
	}

	/**
	 * A statement that reads only the column metadata of the parsed query.
	 */
	public static String constructMetadataSelectQry(SelectQueryStatement stmt)
	{
		return getLimitAppendedSqlQry(getSqlQryWithoutLastLimit(stmt.toString()), 0);
	}

	/**
	 * The MySQL statement converted to PostgreSQL on a PG build; as it is otherwise.
	 */
	public static String getConvertedPostgreSql(String sql, boolean useUDFForStrToDate) throws Exception
	{
		if(!isPGBuild())
		{
			return sql;
		}
		SwisSQLAPI obj = new SwisSQLAPI();
		obj.setCanUseUDFFunctionsForStrToDate(useUDFForStrToDate);
		obj.setSQLString(sql);
		return obj.convert(4);
	}

	/**
	 * The SQL of a date read from a millisecond value.
	 */
	public static String getFromUnixTimeSQL(String millis)
	{
		return isPGBuild() ? "TO_TIMESTAMP((" + millis + ")/1000)" : "FROM_UNIXTIME((" + millis + ")/1000)";
	}

	/**
	 * The millisecond value itself when the column holds milliseconds, else its date.
	 */
	public static String getFromUnixTimeSQL(String millis, boolean asMillis)
	{
		return asMillis ? millis : getFromUnixTimeSQL(millis);
	}

	public static String getFromUnixTimeSQLViaSeconds(String seconds)
	{
		return isPGBuild() ? "TO_TIMESTAMP(" + seconds + ")" : "FROM_UNIXTIME(" + seconds + ")";
	}

	/**
	 * The SQL of the milliseconds of a date column; asInteger drops the fraction.
	 */
	public static String getMillisecondsDateConversionString(String col, boolean asInteger)
	{
		if(isPGBuild())
		{
			String s = "EXTRACT(EPOCH FROM " + col + ")*1000";
			return asInteger ? "CAST(" + s + " AS BIGINT)" : s;
		}
		String s = "UNIX_TIMESTAMP(" + col + ")*1000";
		return asInteger ? "CAST(" + s + " AS SIGNED)" : s;
	}

	public static Object[] getFromUnixTimeSQLForSelExp(Object[] expr)
	{
		return isPGBuild() ? new Object[]{"TO_TIMESTAMP((", expr, ")/1000)"} : new Object[]{"FROM_UNIXTIME((", expr, ")/1000)"};
	}

	public static Object[] getUnixTimeStampMySQLFunctionForSelExp(Object expr)
	{
		return isPGBuild() ? new Object[]{"(EXTRACT(EPOCH FROM ", expr, ")*1000)"} : new Object[]{"(UNIX_TIMESTAMP(", expr, ")*1000)"};
	}

	public static List<ZDBFormulaComponent> getFromUnixTimeSQLForFC(ZDBFormulaComponent fc)
	{
		List<ZDBFormulaComponent> list = new ArrayList<ZDBFormulaComponent>();
		list.add(new ZDBFormulaParserUtil.StringComponent(isPGBuild() ? "TO_TIMESTAMP((" : "FROM_UNIXTIME(("));
		list.add(fc);
		list.add(new ZDBFormulaParserUtil.StringComponent(")/1000)"));
		return list;
	}

	public static Object[] getCaseInSensitiveSelExp(Object expr)
	{
		return new Object[]{"LOWER(", expr, ")"};
	}

	public static Object[] getCaseSensitiveSelExp(Object expr)
	{
		return isPGBuild() ? new Object[]{expr} : new Object[]{"BINARY(", expr, ")"};
	}

	/**
	 * A column name of a remote database, which the formulas keep in double quotes.
	 */
	public static boolean isRemoteColumnName(String name)
	{
		return name != null && name.length() > 1 && name.startsWith("\"") && name.endsWith("\"");
	}

	public static String toUpperCaseIfNotRemote(String name)
	{
		return isRemoteColumnName(name) ? name : name.toUpperCase();
	}

	public static String getDateLongAsString(Long millis)
	{
		return millis == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	public static String getDateAsDateAsString(Timestamp time)
	{
		return time == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
	}

	public static Date convertToDate(Object value) throws Exception
	{
		if(value == null || value instanceof Date)
		{
			return (Date) value;
		}
		if(value instanceof Number)
		{
			return new Date(((Number) value).longValue());
		}
		String s = value.toString().trim();
		return new SimpleDateFormat(s.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(s);
	}

	/**
	 * How long ago from was, as of now: e.g. "5 minutes ago" in the messages of the request.
	 */
	public static String getElapsedTime(long from, long now, ZDBRequest req)
	{
		long secs = Math.max(0, (now - from) / 1000);
		if(secs < 60)
		{
			return I18NAPI.get(req).f("zrpt.common.elapsed.seconds", secs);
		}
		if(secs < 3600)
		{
			return I18NAPI.get(req).f("zrpt.common.elapsed.minutes", secs / 60);
		}
		if(secs < 86400)
		{
			return I18NAPI.get(req).f("zrpt.common.elapsed.hours", secs / 3600);
		}
		return I18NAPI.get(req).f("zrpt.common.elapsed.days", secs / 86400);
	}

	public static <K, V extends Comparable<? super V>> List sortMapBasedOnValue(Map<K, V> map, final boolean ascending)
	{
		List<Map.Entry<K, V>> list = new ArrayList<Map.Entry<K, V>>(map.entrySet());
		Collections.sort(list, new Comparator<Map.Entry<K, V>>()
		{
			@Override
			public int compare(Map.Entry<K, V> a, Map.Entry<K, V> b)
			{
				return ascending ? a.getValue().compareTo(b.getValue()) : b.getValue().compareTo(a.getValue());
			}
		});
		return list;
	}

	public static String getListAsCSV(List<?> list)
	{
		return getListAsCSV(list, (char) 0, false);
	}

	/**
	 * The elements joined by commas, each in the quote character when quote is true.
	 */
	public static String getListAsCSV(List<?> list, char quoteChar, boolean quote)
	{
		StringBuilder sb = new StringBuilder();
		for(Object o : list)
		{
			if(sb.length() > 0)
			{
				sb.append(',');
			}
			if(quote)
			{
				sb.append(quoteChar).append(o).append(quoteChar);
			}
			else
			{
				sb.append(o);
			}
		}
		return sb.toString();
	}

	public static String getObjectArrayAsCSV(Object[] arr)
	{
		List<Object> list = new ArrayList<Object>();
		Collections.addAll(list, arr);
		return getListAsCSV(list);
	}

	public static Long[] getLongArrFromObjectArr(List<Object[]> rows, int index)
	{
		Long[] arr = new Long[rows.size()];
		for(int i = 0; i < arr.length; i++)
		{
			Object o = rows.get(i)[index];
			arr[i] = o == null ? null : ((Number) o).longValue();
		}
		return arr;
	}

	public static Long[] convertStringArrAsLongArr(String[] arr)
	{
		Long[] res = new Long[arr.length];
		for(int i = 0; i < arr.length; i++)
		{
			res[i] = Long.valueOf(arr[i].trim());
		}
		return res;
	}

	/**
	 * Trims every element in place; an empty one is refused unless allowEmpty.
	 */
	public static void trimElementsAndThrow(String[] arr, String paramName, boolean allowEmpty) throws ZDBException
	{
		for(int i = 0; i < arr.length; i++)
		{
			arr[i] = arr[i].trim();
			if(arr[i].isEmpty() && !allowEmpty)
			{
				throw new ZDBException(ZDBReportAPIErrorCodes.INVALID_PARAMETER_VALUE, new Object[]{paramName}, null);
			}
		}
	}

	/**
	 * Refuses a zip entry whose path leaves the folder it is extracted to.
	 */
	public static void validateZipEntryAndThrowErrorIfZipSlipPossible(String entryPath, File destDir) throws Exception
	{
		String dest = destDir.getCanonicalPath();
		String entry = new File(entryPath).getCanonicalPath();
		if(!entry.equals(dest) && !entry.startsWith(dest + File.separator))
		{
			throw new SecurityException("Zip entry is outside of the target dir: " + entryPath);
		}
	}

	public static String encodeBase64(String str)
	{
		return Base64.getEncoder().encodeToString(str.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The object serialised and written in base64; base64StringToObject reads it back.
	 */
	public static String objectToBase64String(Object obj) throws Exception
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try(ObjectOutputStream oos = new ObjectOutputStream(bos))
		{
			oos.writeObject(obj);
		}
		return Base64.getEncoder().encodeToString(bos.toByteArray());
	}

	public static Object base64StringToObject(String str) throws Exception
	{
		try(ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(str))))
		{
			return ois.readObject();
		}
	}

	private static DocumentBuilder getDocumentBuilder() throws Exception
	{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		dbf.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
		dbf.setExpandEntityReferences(false);
		return dbf.newDocumentBuilder();
	}

	public static Document parseXMLFromRequest(InputSource source, String placeOfCall, ZDBRequest req) throws Exception
	{
		try
		{
			return getDocumentBuilder().parse(source);
		}
		catch(Exception e)
		{
			LOGGER.log(Level.INFO, "XML parse failed at " + placeOfCall, e);
			throw e;
		}
	}

	public static Document getAsDoc(String xml) throws Exception
	{
		return getDocumentBuilder().parse(new InputSource(new StringReader(xml)));
	}

	/**
	 * The stored ISC ticket of a user and scope: {ticket, configured ZUID, ZSC key}, or null.
	 */
	public static Object[] getISCTicket(Long zuid, String scope) throws Exception
	{
		String sql = SQLQueryAPI.getSQLString("ZDBGetISCTicket", new Object[][]{{"ISCZUID", zuid}, {"ISCSCOPE", scope}});
		Object[] row = SQLQueryAPI.getFirstResultAsArray(sql, new RptSQLAdapter(getCommonNameSpaceForUser(zuid)));
		if(row == null || row[0] == null)
		{
			return null;
		}
		return new Object[]{EARUtil.decrypt((String) row[0]), row[1], row[2] == null ? null : EARUtil.decrypt((String) row[2])};
	}

	/**
	 * Stores a new ISC ticket of the request's user for the scope, unless one is stored; the
	 * sign-in service's directory registers it for the user.
	 */
	public static void getISCTicketAndStoreIfNotAdded(ZDBRequest req, String scope, String serviceName) throws Exception
	{
		Long zuid = req.getZUID();
		if(getISCTicket(zuid, scope) != null)
		{
			return;
		}
		byte[] b = new byte[32];
		new SecureRandom().nextBytes(b);
		String ticket = Base64.getUrlEncoder().withoutPadding().encodeToString(b);
		IAMDirectory.set("iscticket." + ticket, String.valueOf(zuid));
		SQLQueryAPI.executeUpdate("ZDBUpdateISCTicketsForUser", new Object[][]{{"ISCZUID", zuid}, {"ISCSCOPE", scope}, {"CONFIGUREDZUID", zuid}, {"ENCRYPTED_ISCTICKET", EARUtil.encrypt(ticket)}, {"ENCRYPTED_ZSCKEY", com.zoho.reports.framework.query.TemplateAPI.NULL_OBJECT}}, new RptSQLAdapter(getCommonNameSpaceForUser(zuid)));
		LOGGER.log(Level.INFO, "ISC ticket stored for {0} scope {1} service {2}", new Object[]{zuid, scope, serviceName});
	}
}
