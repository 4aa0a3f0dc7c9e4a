package com.adventnet.zoho.db.gallery.util;

import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The template ids of the gallery's template views (ZDBCopyTemplateIDMap: VIEWID, TEMPLATEID and
 * the template versions).
 */
public class ZDBTemplateAPIUtil
{
	private static final Logger LOGGER = Logger.getLogger(ZDBTemplateAPIUtil.class.getName());

	/**
	 * Gives the views copied from a template view (CopyDatabaseIDSMap: template id to destination
	 * id) the template id and versions of their source, where they have none yet.
	 */
	public static void migrateCopiedTemplateId() throws Exception
	{
		String sql = "insert into ZDBCopyTemplateIDMap(VIEWID, TEMPLATEID, TEMPLATE_VERSION_CLOUD, TEMPLATE_VERSION_OP) "
			+ "select distinct c.DESTINATIONIDS, t.TEMPLATEID, t.TEMPLATE_VERSION_CLOUD, t.TEMPLATE_VERSION_OP from CopyDatabaseIDSMap c "
			+ "join ZDBCopyTemplateIDMap t on t.VIEWID = c.TEMPLATEIDS join ZDBDBObject o on o.ID = c.DESTINATIONIDS "
			+ "left join ZDBCopyTemplateIDMap e on e.VIEWID = c.DESTINATIONIDS where e.VIEWID is null and t.TEMPLATEID is not null";
		int count = SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter());
		LOGGER.log(Level.INFO, "Template ids given to {0} copied views", count);
	}
}
