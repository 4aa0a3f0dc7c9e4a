package com.zoho.reports.agent.response.handler.csv;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;

/** Writes the sample rows an agent sent (CSVJSON) to a file, for the CSV conversion. */
public class SampleCSVTaskResponseHandler
{
	public static File writeAsJson(String reportsTblName, JSONArray csvJson) throws IOException
	{
		String prefix = reportsTblName.replaceAll("[^A-Za-z0-9_]", "_");
		File jsonFile = File.createTempFile(prefix.length() < 3 ? prefix + "___" : prefix, ".json");
		Files.write(jsonFile.toPath(), csvJson.toString().getBytes(StandardCharsets.UTF_8));
		return jsonFile;
	}
}
