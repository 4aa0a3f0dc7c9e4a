package com.adventnet.zoho.za.util;

import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.Row;
import com.phantomjs.export.api.CustomExport;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/** Snapshots (images of reports and dashboards) made by the headless-browser export server. */
public class ZDBSnapshotGenerationUtil
{
	/** The stored snapshot files (ZDBDFSFileConfig): file path to file id. */
	static final Map<String, Long> PATH_VS_FILEID = new ConcurrentHashMap<String, Long>();

	/** Reads the stored files' paths and ids, so a snapshot already made is found by its path. */
	public static void populatePathVsFileIDMapFromDB() throws Exception
	{
		Iterator<Row> it = DataAccess.get("ZDBDFSFileConfig", (com.adventnet.ds.query.Criteria) null).getRows("ZDBDFSFileConfig");
		while(it.hasNext())
		{
			Row row = it.next();
			Object path = row.get("FILEPATH");
			if(path != null)
			{
				PATH_VS_FILEID.put(path.toString(), (Long) row.get("ID"));
			}
		}
	}

	/** The export of an HTML snapshot: the page is loaded with the HTML and captured at the given size. */
	public static CustomExport getCustomExportSettingsforSnapshot(String htmlContent, String fileName, int width, int height) throws Exception
	{
		CustomExport custExp = new CustomExport();
		String html = new JSONObject().put("data", htmlContent).put("width", width).put("height", height).toString();
		custExp.addModule("snapshot", "index.html");
		custExp.addWaitFor("window.snapshotloaded");
		custExp.addJSExecution(null, "var snapSrc=" + html + ";insertSnapshotHTML(snapSrc);");
		custExp.addFileName(fileName);
		custExp.addSelector("#snapshotImgCaptureEl");
		return custExp;
	}
}
