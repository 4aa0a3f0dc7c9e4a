package com.adventnet.zoho.db.qa;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.json.JSONObject;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;

/**
 * Compares the output of the automated tests with stored references. The folders lie under the
 * test root (setting zdb.qa.dir, else qa under the server home) in the request's reference folder
 * (parameter ZDBQAREFSUBDIR).
 */
public class ZAImageChecker
{
	/**
	 * Creates and returns the folders: [0] the test folder, [1] reference images, [2] current
	 * images, [3] current JSON, [4] reference JSON, [5] JSON differences.
	 */
	public static String[] createDirectoryForComparision(ZDBRequest req)
	{
		String root = ZDBGlobalSettings.get("zdb.qa.dir", System.getProperty("server.home", ".") + File.separator + "qa");
		String base = root + File.separator + req.getParameter("ZDBQAREFSUBDIR") + File.separator;
		String[] dirs = {base, base + "images/reference/", base + "images/current/", base + "json/current/", base + "json/reference/", base + "json/diff/"};
		for(String dir : dirs)
		{
			new File(dir).mkdirs();
		}
		return dirs;
	}

	public static void createJsonFile(String jsonData, String fileName, String dir) throws Exception
	{
		Files.write(new File(dir, fileName).toPath(), jsonData.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Compares the current file with its reference. Without a reference the current file becomes
	 * the reference; when they differ, both are written to the diff folder and an exception says so.
	 */
	public static void checkForDiffJSON(String fileName, String currentDir, String referenceDir, String diffDir) throws Exception
	{
		File current = new File(currentDir, fileName);
		File reference = new File(referenceDir, fileName);
		if(!reference.exists())
		{
			Files.copy(current.toPath(), reference.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return;
		}
		JSONObject currentJson = new JSONObject(new String(Files.readAllBytes(current.toPath()), StandardCharsets.UTF_8));
		JSONObject referenceJson = new JSONObject(new String(Files.readAllBytes(reference.toPath()), StandardCharsets.UTF_8));
		if(!currentJson.similar(referenceJson))
		{
			JSONObject diff = new JSONObject().put("current", currentJson).put("reference", referenceJson);
			Files.write(new File(diffDir, fileName).toPath(), diff.toString(4).getBytes(StandardCharsets.UTF_8));
			throw new Exception("The result " + current + " differs from its reference " + reference);
		}
	}
}
