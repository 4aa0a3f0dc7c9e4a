package com.adventnet.zoho.db.importutil.json;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.csv.CSVPrinter;
import org.json.JSONArray;
import org.json.JSONObject;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.UserDataCopier;

/**
 * Turns JSON data into CSV for importing.
 */
public class JSONUtil
{
	/**
	 * Writes the rows of a JSON array to a CSV file: an array of arrays as it is (its first row the
	 * header), an array of objects with a header of the first object's keys. With append the
	 * rows are added after those the file already has.
	 */
	public static void generateCSV(File jsonFile, File csvFile, boolean append, Object options, ZDBRequest req, Object dateFormat, Object columnTypes, Object selectedColumns) throws Exception
	{
		JSONArray rows = new JSONArray(new String(Files.readAllBytes(jsonFile.toPath()), StandardCharsets.UTF_8));
		try(Writer out = new OutputStreamWriter(new FileOutputStream(csvFile, append), StandardCharsets.UTF_8))
		{
			CSVPrinter printer = UserDataCopier.getCSVPrinter(out);
			List<String> keys = null;
			for(int i = 0; i < rows.length(); i++)
			{
				Object row = rows.get(i);
				if(row instanceof JSONArray)
				{
					JSONArray arr = (JSONArray) row;
					String[] values = new String[arr.length()];
					for(int j = 0; j < values.length; j++)
					{
						values[j] = arr.isNull(j) ? "\\N" : arr.get(j).toString();
					}
					printer.println(values);
				}
				else
				{
					JSONObject obj = (JSONObject) row;
					if(keys == null)
					{
						keys = new ArrayList<String>();
						for(Iterator<String> it = obj.keys(); it.hasNext(); )
						{
							keys.add(it.next());
						}
						printer.println(keys.toArray(new String[keys.size()]));
					}
					String[] values = new String[keys.size()];
					for(int j = 0; j < values.length; j++)
					{
						values[j] = obj.isNull(keys.get(j)) ? "\\N" : obj.get(keys.get(j)).toString();
					}
					printer.println(values);
				}
			}
			out.flush();
		}
	}
}
