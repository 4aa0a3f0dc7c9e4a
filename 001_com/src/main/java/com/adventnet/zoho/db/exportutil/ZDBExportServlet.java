package com.adventnet.zoho.db.exportutil;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.ZDBDataAPI;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.util.ZDBMailUtil;
import com.zoho.reports.integ.RptSQLAdapter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Exports a view (request parameters OBJID and DBID) and hands the export on: to the browser, or
 * by mail to the given addresses. The server has no renderer for images, so only the HTML export
 * (the view's data as a table) is made; other types are refused.
 */
public class ZDBExportServlet
{
	private static final Logger LOGGER = Logger.getLogger(ZDBExportServlet.class.getName());

	/**
	 * Writes the export of type exportType to the export folder as fileName; when isDownload,
	 * also to response as an attachment; when isMail, mails it, after the request's MESSAGE and
	 * under its SUBJECT, to each of emailIds.
	 */
	public static File doExport(String exportType, ZDBRequest req, HttpServletResponse response, boolean isDownload, boolean isMail, String fileName, String[] emailIds) throws Exception
	{
		if(!"HTML".equalsIgnoreCase(exportType))
		{
			throw new UnsupportedOperationException("Export type " + exportType + " cannot be made on this server");
		}
		Long objId = Long.valueOf(req.getParam("OBJID"));
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
		String html = getViewAsHTML(vc, req);

		File file = new File(ZDBExportUtil.EXPORT_DIR + ZDBExportUtil.convertToFileNameFriendly(fileName) + ".html");
		Files.write(file.toPath(), html.getBytes(StandardCharsets.UTF_8));
		if(isDownload && response != null)
		{
			response.setContentType("text/html; charset=UTF-8");
			response.setHeader("Content-Disposition", "attachment; filename=\"" + file.getName() + "\"");
			response.getOutputStream().write(html.getBytes(StandardCharsets.UTF_8));
		}
		if(isMail && emailIds != null)
		{
			String message = req.getParam("MESSAGE", "");
			String subject = req.getParam("SUBJECT", vc.getDisplayName());
			for(String emailId : emailIds)
			{
				ZDBMailUtil.send(subject, message + "<br/>" + html, emailId, req.getEmailId(), null, true, true, null, "user_generated", null, req.getZSOID());
			}
			LOGGER.log(Level.INFO, "Export of view {0} mailed to {1} addresses", new Object[]{objId, emailIds.length});
		}
		return file;
	}

	/**
	 * The view's title and its rows (at most zr.export.html.max.rows) as an HTML table.
	 */
	private static String getViewAsHTML(ViewConfig vc, ZDBRequest req) throws Exception
	{
		StringBuilder html = new StringBuilder("<html><body><h3>").append(StringEscapeUtils.escapeHtml(vc.getDisplayName())).append("</h3><table border=\"1\" cellspacing=\"0\" cellpadding=\"4\">");
		String sql = ZDBDataAPI.getSQLForView(vc.getTableName(), vc, req).getSQLQuery(null, false);
		try(Connection con = new RptSQLAdapter(vc.getDBID()).getConnection(); PreparedStatement ps = con.prepareStatement(sql))
		{
			ps.setMaxRows(Integer.parseInt(ZDBGlobalSettings.get("zr.export.html.max.rows", "1000")));
			try(ResultSet rs = ps.executeQuery())
			{
				ResultSetMetaData md = rs.getMetaData();
				html.append("<tr>");
				for(int i = 1; i <= md.getColumnCount(); i++)
				{
					html.append("<th>").append(StringEscapeUtils.escapeHtml(md.getColumnLabel(i))).append("</th>");
				}
				html.append("</tr>");
				while(rs.next())
				{
					html.append("<tr>");
					for(int i = 1; i <= md.getColumnCount(); i++)
					{
						String val = rs.getString(i);
						html.append("<td>").append(val == null ? "" : StringEscapeUtils.escapeHtml(val)).append("</td>");
					}
					html.append("</tr>");
				}
			}
		}
		return html.append("</table></body></html>").toString();
	}
}
