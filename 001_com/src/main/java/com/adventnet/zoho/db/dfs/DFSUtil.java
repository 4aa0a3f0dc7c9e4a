/*
 * Stores files on local disk and keeps their metadata in SQL tables. Every write goes through
 * store, which takes a new id from the generator of ZDBDFSFileConfig, writes the encrypted content
 * and inserts the config row; the public writer then adds one ownership row for a view, a
 * workspace or a user. Reads fetch the config row, check the matching ownership table and open the
 * file, decrypting when ISENCRYPTED is set. Deletes remove the ownership rows and the config row,
 * then the file on disk.
 */
package com.adventnet.zoho.db.dfs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.persistence.internal.UniqueValueHolder;
import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.util.EARUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.sas.container.AppResources;

/**
 * The file store of the product: files of workspaces, views and users (imports, exports, connector
 * data). A file lies under the store folder (setting dfs.root.dir, else dfs under server.dir) as
 * &lt;owner&gt;/&lt;id&gt;.&lt;type&gt;, encrypted with the EAR key; table ZDBDFSFileConfig
 * describes it and ZDBDFSToDB, ZDBDFSToDBObject and ZDBDFSToUser tell whose it is.
 */
public class DFSUtil
{
	private static final Logger LOGGER = Logger.getLogger(DFSUtil.class.getName());

	/**
	 * Maps a lowercase extension without its dot, as getFileType returns it, to a MIME type. The
	 * map is unmodifiable, and an unlisted extension gives null.
	 */
	public static final Map<String, String> MIME_MAP = Collections.unmodifiableMap(new HashMap<String, String>()
	{
		{
			put("csv", "text/csv");
			put("tsv", "text/tab-separated-values");
			put("txt", "text/plain");
			put("json", "application/json");
			put("xml", "application/xml");
			put("html", "text/html");
			put("zip", "application/zip");
			put("gz", "application/gzip");
			put("pdf", "application/pdf");
			put("png", "image/png");
			put("jpg", "image/jpeg");
			put("jpeg", "image/jpeg");
			put("gif", "image/gif");
			put("svg", "image/svg+xml");
			put("xls", "application/vnd.ms-excel");
			put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
			put("log", "text/plain");
		}
	});

	private static File getRoot()
	{
		// The root is resolved on every call. For example, with no dfs.root.dir and server.dir
		// /srv it is /srv/dfs, and with neither it is ./dfs.
		return new File(ZDBGlobalSettings.get("dfs.root.dir", AppResources.getProperty("server.dir", ".") + File.separator + "dfs"));
	}

	private static File getFile(Row row) throws Exception
	{
		// FILEPATH is relative to the root in force now, so a stored file is looked up under the
		// current root setting.
		return new File(getRoot(), (String) row.get("FILEPATH"));
	}

	/**
	 * The type of the stored file: the extension of its path.
	 */
	public static String getFileType(Row row) throws Exception
	{
		String path = (String) row.get("FILEPATH");
		int dot = path == null ? -1 : path.lastIndexOf('.');
		// For example, "42/1001.CSV" gives "csv", and a path with no dot or a null path gives
		// null.
		return dot < 0 ? null : path.substring(dot + 1).toLowerCase();
	}

	/**
	 * Binds params in order to the ? placeholders starting at index 1. Each call takes and closes
	 * its own connection.
	 */
	private static int update(String sql, Object... params) throws Exception
	{
		try(Connection con = DataAccess.getConnection(); PreparedStatement ps = con.prepareStatement(sql))
		{
			for(int i = 0; i < params.length; i++)
			{
				ps.setObject(i + 1, params[i]);
			}
			return ps.executeUpdate();
		}
	}

	/**
	 * Returns each row as an array of all its columns in order. An empty list means nothing
	 * matched, which the callers use as their ownership test.
	 */
	private static List<Object[]> query(String sql, Object... params) throws Exception
	{
		List<Object[]> rows = new ArrayList<Object[]>();
		try(Connection con = DataAccess.getConnection(); PreparedStatement ps = con.prepareStatement(sql))
		{
			for(int i = 0; i < params.length; i++)
			{
				ps.setObject(i + 1, params[i]);
			}
			try(ResultSet rs = ps.executeQuery())
			{
				int n = rs.getMetaData().getColumnCount();
				while(rs.next())
				{
					Object[] r = new Object[n];
					for(int i = 0; i < n; i++)
					{
						r[i] = rs.getObject(i + 1);
					}
					rows.add(r);
				}
			}
		}
		return rows;
	}

	/**
	 * Stores the content encrypted under a new id and records it; the caller links it.
	 */
	private static long store(InputStream in, String type, Long ownerZuid) throws Exception
	{
		UniqueValueHolder uvh = new UniqueValueHolder("ZDBDFSFileConfig", "ID");
		ZDBPackageAccessUtil.generateValue("ZDBDFSFileConfig", uvh);
		// The id is taken before anything is written, so the file name and the config row share
		// it.
		long id = ((Number) uvh.getValue()).longValue();
		// For example, owner 42, id 1001 and type "csv" give "42/1001.csv". A null type gives no
		// extension, and getFileType then returns null.
		String path = ownerZuid + File.separator + id + (type == null ? "" : "." + type);
		File file = new File(getRoot(), path);
		// Creates the owner folder on the first file; the result is ignored because an existing
		// folder also returns false.
		file.getParentFile().mkdirs();
		try(OutputStream out = EARUtil.encryptingStream(new FileOutputStream(file)))
		{
			// The encrypting stream is closed before the row is inserted, so the row exists only
			// after the file is fully written.
			in.transferTo(out);
		}
		// ISENCRYPTED is 1 because the content went through the encrypting stream;
		// readFromDFSAndGetInputStream relies on this to decrypt.
		update("INSERT INTO ZDBDFSFileConfig (ID, OWNER_ZUID, BLOCK_ID, FILEPATH, ISENCRYPTED, ISMIGRATED, CREATEDTIME, SCHEDULE_COUNTER) VALUES (?, ?, ?, ?, 1, 1, ?, 0)", id, ownerZuid, "local", path, System.currentTimeMillis());
		return id;
	}

	/**
	 * Opens the file and closes it again around the stream version of store.
	 */
	private static long store(File file, String type, Long ownerZuid) throws Exception
	{
		try(InputStream in = new FileInputStream(file))
		{
			return store(in, type, ownerZuid);
		}
	}

	/**
	 * Returns the id so that each writer can return the result of this call directly.
	 */
	private static long linkToView(long id, Long dbId, Long objId) throws Exception
	{
		update("INSERT INTO ZDBDFSToDBObject (DFSID, DBID, OBJID) VALUES (?, ?, ?)", id, dbId, objId);
		return id;
	}

	public static long writeTempFileForViewInNamespaceWithOrgIDEncryption(File file, String type, Long objId, Long dbId, Long zuid) throws Exception
	{
		return linkToView(store(file, type, zuid), dbId, objId);
	}

	public static long writeTempFileForViewInNamespaceWithOrgIDEncryption(InputStream in, String type, Long objId, Long dbId, Long zuid) throws Exception
	{
		return linkToView(store(in, type, zuid), dbId, objId);
	}

	/**
	 * Stores the content of a view, owned by the user of the current thread; name is unused here.
	 */
	public static Long writeTempFileForViewWithOrgIDEncryption(InputStream in, String name, Long dbId, Long objId, String type) throws Exception
	{
		// The owner is the user of the current thread, taken from ZDBSecurityAPI.
		return linkToView(store(in, type, ZDBSecurityAPI.getZUID()), dbId, objId);
	}

	public static long writeTempFileForDBWithOrgIDEncryption(InputStream in, Long dbId, String type) throws Exception
	{
		long id = store(in, type, ZDBSecurityAPI.getZUID());
		update("INSERT INTO ZDBDFSToDB (DFSID, DBID) VALUES (?, ?)", id, dbId);
		return id;
	}

	/**
	 * Stores a file of a user under a key (what the file is for).
	 */
	public static Long writeForUsersInNamespace(File file, String key, String type, long zuid, String nameSpace) throws Exception
	{
		long id = store(file, type, zuid);
		// KEY is written bare on the PostgreSQL build and in backticks otherwise, because KEY is a
		// reserved word in MySQL.
		update("INSERT INTO ZDBDFSToUser (DFSID, USER_ZUID, " + (ZDBGeneralUtil.isPGBuild() ? "KEY" : "`KEY`") + ") VALUES (?, ?, ?)", id, zuid, key);
		return id;
	}

	/**
	 * The file's row (ZDBDFSFileConfig) in a data object.
	 */
	public static DataObject fetchDFSDOById(Long dfsId, Long dbId, Long objId, String zsoid) throws Exception
	{
		// Selects by ID alone and does not read dbId, objId or zsoid. Ownership is checked by the
		// callers.
		return DataAccess.get("ZDBDFSFileConfig", new Criteria(Column.getColumn("ZDBDFSFileConfig", "ID"), dfsId, 0));
	}

	/**
	 * The row of a file that belongs to the user.
	 */
	public static DataObject fetchDFSDOByUserId(Long dfsId, Long zuid) throws Exception
	{
		// The user must hold a ZDBDFSToUser row for the file; otherwise the call fails as
		// forbidden.
		if(query("SELECT DFSID FROM ZDBDFSToUser WHERE DFSID = ? AND USER_ZUID = ?", dfsId, zuid).isEmpty())
		{
			throw new ZDBException(ZDBCommonErrorCodes.COMMON_SC_FORBIDDEN);
		}
		return fetchDFSDOById(dfsId, null, null, null);
	}

	/**
	 * Refuses a file that is not one of the view's.
	 */
	public static void checkValidOperation(Row dfsRow, long objId, DataObject data, ZDBRequest req) throws Exception
	{
		// A missing row and a file linked to another view both fail as forbidden. data and req are
		// not read.
		if(dfsRow == null || query("SELECT DFSID FROM ZDBDFSToDBObject WHERE DFSID = ? AND OBJID = ?", dfsRow.get("ID"), objId).isEmpty())
		{
			throw new ZDBException(ZDBCommonErrorCodes.COMMON_SC_FORBIDDEN);
		}
	}

	public static InputStream readFromDFSAndGetInputStream(Row dfsRow) throws Exception
	{
		InputStream in = new FileInputStream(getFile(dfsRow));
		Object enc = dfsRow.get("ISENCRYPTED");
		// ISENCRYPTED may arrive as a Boolean or a number depending on the driver. For example, 1
		// or true decrypts, while 0 or null returns the raw stream.
		boolean encrypted = enc instanceof Boolean ? (Boolean) enc : enc != null && ((Number) enc).intValue() == 1;
		return encrypted ? EARUtil.decryptingStream(in) : in;
	}

	public static void readFromDFS(OutputStream out, Row dfsRow) throws Exception
	{
		readFromDFS(out, dfsRow, false);
	}

	/**
	 * Writes the file's content to out; closeStream closes out afterwards.
	 */
	public static void readFromDFS(OutputStream out, Row dfsRow, boolean closeStream) throws Exception
	{
		// The input is always closed. out is closed in finally, so it is closed even when copying
		// fails.
		try(InputStream in = readFromDFSAndGetInputStream(dfsRow))
		{
			in.transferTo(out);
			out.flush();
		}
		finally
		{
			if(closeStream)
			{
				out.close();
			}
		}
	}

	public static void read(OutputStream out, long dfsId, long dbId, long objId) throws Exception
	{
		Row row = fetchDFSDOById(dfsId, dbId, objId, null).getFirstRow("ZDBDFSFileConfig");
		// The row is checked against the view before any content is read.
		checkValidOperation(row, objId, null, null);
		readFromDFS(out, row);
	}

	public static InputStream getInputStreamForView(Long dfsId, long dbId, Long objId) throws Exception
	{
		Row row = fetchDFSDOById(dfsId, dbId, objId, null).getFirstRow("ZDBDFSFileConfig");
		checkValidOperation(row, objId, null, null);
		return readFromDFSAndGetInputStream(row);
	}

	public static InputStream getInputStreamForDB(Long dfsId, long dbId) throws Exception
	{
		// The workspace link is checked before the config row is fetched.
		if(query("SELECT DFSID FROM ZDBDFSToDB WHERE DFSID = ? AND DBID = ?", dfsId, dbId).isEmpty())
		{
			throw new ZDBException(ZDBCommonErrorCodes.COMMON_SC_FORBIDDEN);
		}
		return readFromDFSAndGetInputStream(fetchDFSDOById(dfsId, dbId, null, null).getFirstRow("ZDBDFSFileConfig"));
	}

	/**
	 * Deletes the file and its rows.
	 */
	private static void delete(Object dfsId) throws Exception
	{
		// The path is read first because it lives only in the config row that is deleted next. A
		// file that cannot be removed from disk is only logged, after its rows are already gone.
		List<Object[]> rows = query("SELECT FILEPATH FROM ZDBDFSFileConfig WHERE ID = ?", dfsId);
		update("DELETE FROM ZDBDFSToDBObject WHERE DFSID = ?", dfsId);
		update("DELETE FROM ZDBDFSToDB WHERE DFSID = ?", dfsId);
		update("DELETE FROM ZDBDFSToUser WHERE DFSID = ?", dfsId);
		update("DELETE FROM ZDBDFSFileConfig WHERE ID = ?", dfsId);
		for(Object[] r : rows)
		{
			File f = new File(getRoot(), (String) r[0]);
			if(f.exists() && !f.delete())
			{
				LOGGER.log(Level.INFO, "Could not delete {0}", f);
			}
		}
	}

	public static void deleteForObjectInNamespace(Long dfsId, Long objId) throws Exception
	{
		// Deletes only a file linked to the given object; otherwise nothing happens.
		if(!query("SELECT DFSID FROM ZDBDFSToDBObject WHERE DFSID = ? AND OBJID = ?", dfsId, objId).isEmpty())
		{
			delete(dfsId);
		}
	}

	public static void delUserDFSFile(Long[] dfsIds) throws Exception
	{
		// Deletes each id in order.
		for(Long id : dfsIds)
		{
			delete(id);
		}
	}

	public static void delUserDFSFile(String dfsId, String nameSpace) throws Exception
	{
		// nameSpace is not read. A non-numeric dfsId throws NumberFormatException.
		delete(Long.valueOf(dfsId));
	}

	public static void delDBForDFS(long dbId) throws Exception
	{
		for(Object[] r : query("SELECT DFSID FROM ZDBDFSToDB WHERE DBID = ?", dbId))
		{
			delete(r[0]);
		}
	}

	/**
	 * Deletes the files of the views (comma separated ids).
	 */
	public static void delViewsForDFSFile(String objIds) throws Exception
	{
		// For example, "5, ,7" deletes the files of views 5 and 7: ids are trimmed and blank
		// entries skipped.
		for(String objId : objIds.split(","))
		{
			if(objId.trim().isEmpty())
			{
				continue;
			}
			for(Object[] r : query("SELECT DFSID FROM ZDBDFSToDBObject WHERE OBJID = ?", Long.valueOf(objId.trim())))
			{
				delete(r[0]);
			}
		}
	}
}
