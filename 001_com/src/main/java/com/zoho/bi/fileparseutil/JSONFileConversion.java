package com.zoho.bi.fileparseutil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.XML;

/**
 * Turns a JSON or XML document into CSV. The document is flattened as JSONNodeGenerator does: a
 * value's column is its key joined to the keys of the objects it sits in with "_" (scalars of an
 * array add their index), and the objects of an array are rows. Without chosen columns, the
 * columns are those along the first deepest path of nested objects (and the top level's), so
 * that each row is one object of that path with the values of the objects it sits in. Fields are
 * written as HTMLXLSFileConversion writes them: double-quoted, inner quotes doubled, CRLF rows.
 */
public class JSONFileConversion
{
	/**
	 * The XML file as JSON: elements become keys, repeated elements arrays, attributes keys of
	 * their element; values stay text. Null for a file without elements.
	 */
	public static JSONObject getJSONObjFromXMLFile(File inputFile) throws Exception
	{
		if(!inputFile.canRead())
		{
			throw new FileUtilException(ErrorMessages.FILE_NOT_FOUND);
		}
		return XML.toJSONObject(new String(Files.readAllBytes(inputFile.toPath()), StandardCharsets.UTF_8), true);
	}

	/**
	 * Writes the document (jsonObj when given, else the JSON of inputFile) to outputFile as CSV and
	 * returns the columns written, by their flattened keys.
	 *
	 * @param allowedNodes the columns to write (all along the first deepest path when empty), at
	 *                     most maxColumnCount of them
	 * @param nodeDispNameMap column key to the name its header gets when retainColNames
	 * @param ifTableExists the data goes to an existing table: every allowed column is written, even
	 *                      one the document lacks
	 * @param allowedSize the largest CSV, in bytes; a larger one is refused
	 * @param maxAllowedLines the most rows written (all when null)
	 */
	public static List<String> generateCSV(File inputFile, File outputFile, Boolean retainColNames, List<String> allowedNodes, Map nodeDispNameMap, JSONObject jsonObj, long allowedSize, Boolean isXML,
			Boolean ifTableExists, int maxColumnCount, Long maxAllowedLines) throws Exception
	{
		if(jsonObj == null && !inputFile.canRead())
		{
			throw new FileUtilException(ErrorMessages.FILE_NOT_FOUND);
		}
		JSONNodeGenerator generator;
		if(jsonObj != null)
		{
			generator = new JSONNodeGenerator(jsonObj);
		}
		else
		{
			generator = new JSONNodeGenerator(inputFile);
			generator.generateNodes();
		}
		List<String> columns = getColumns(generator, allowedNodes, Boolean.TRUE.equals(ifTableExists), maxColumnCount);
		if(columns.isEmpty())
		{
			throw new FileUtilException(Boolean.TRUE.equals(isXML) ? "No data found in the XML file" : "No data found in the JSON file");
		}
		List<Map<String, Object>> rows = expand(generator.getRootJsonObj(), "", new HashSet<String>(columns));
		long written = 0;
		long maxLines = maxAllowedLines == null ? Long.MAX_VALUE : maxAllowedLines;
		try(Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputFile), StandardCharsets.UTF_8)))
		{
			List<Object> header = new ArrayList<Object>();
			for(String column : columns)
			{
				Object name = Boolean.TRUE.equals(retainColNames) && nodeDispNameMap != null ? nodeDispNameMap.get(column) : null;
				header.add(name == null ? column : name);
			}
			written += writeRow(out, header);
			long lines = 0;
			for(Map<String, Object> row : rows)
			{
				if(row.isEmpty())
				{
					continue;
				}
				if(lines++ >= maxLines)
				{
					break;
				}
				List<Object> values = new ArrayList<Object>();
				for(String column : columns)
				{
					values.add(row.get(column));
				}
				written += writeRow(out, values);
				if(written > allowedSize)
				{
					throw new FileUtilException("The data is larger than the allowed size of " + allowedSize + " bytes");
				}
			}
		}
		return columns;
	}

	private static List<String> getColumns(JSONNodeGenerator generator, List<String> allowedNodes, boolean ifTableExists, int maxColumnCount)
	{
		List<String> columns = new ArrayList<String>();
		if(allowedNodes != null && !allowedNodes.isEmpty())
		{
			for(String node : allowedNodes)
			{
				if(ifTableExists || generator._nodes.containsKey(node))
				{
					columns.add(node);
				}
			}
		}
		else
		{
			List<LinkedHashSet<JSONNode>> paths = generator.getEndNodePath();
			Set<JSONNode> path = paths.isEmpty() ? Collections.<JSONNode>emptySet() : paths.get(0);
			for(Map.Entry<String, JSONNode> node : generator._nodes.entrySet())
			{
				JSONNode parent = node.getValue().getParent();
				if(parent == JSONNode.NULL_NODE || path.contains(parent))
				{
					columns.add(node.getKey());
				}
			}
		}
		return columns.size() > maxColumnCount ? new ArrayList<String>(columns.subList(0, maxColumnCount)) : columns;
	}

	/**
	 * The rows of a value under the flattened key baseKey, each holding only the given columns: an
	 * object joins the rows of its fields, an array's objects add rows, its scalars are columns.
	 */
	private static List<Map<String, Object>> expand(Object value, String baseKey, Set<String> columns)
	{
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		rows.add(new HashMap<String, Object>());
		if(value instanceof JSONObject)
		{
			JSONObject obj = (JSONObject) value;
			for(String key : obj.keySet())
			{
				rows = join(rows, expand(obj.get(key), baseKey.isEmpty() ? key : baseKey + "_" + key, columns));
			}
		}
		else if(value instanceof JSONArray)
		{
			JSONArray array = (JSONArray) value;
			List<Map<String, Object>> elementRows = new ArrayList<Map<String, Object>>();
			for(int i = 0; i < array.length(); i++)
			{
				Object element = array.get(i);
				if(element instanceof JSONObject || element instanceof JSONArray)
				{
					for(Map<String, Object> row : expand(element, baseKey, columns))
					{
						if(!row.isEmpty())
						{
							elementRows.add(row);
						}
					}
				}
				else
				{
					rows = join(rows, expand(element, baseKey + "_" + i, columns));
				}
			}
			if(!elementRows.isEmpty())
			{
				rows = join(rows, elementRows);
			}
		}
		else if(columns.contains(baseKey) && value != null && value != JSONObject.NULL)
		{
			rows.get(0).put(baseKey, value);
		}
		return rows;
	}

	/** Every row of the first list with every row of the second. */
	private static List<Map<String, Object>> join(List<Map<String, Object>> first, List<Map<String, Object>> second)
	{
		if(second.size() == 1 && second.get(0).isEmpty())
		{
			return first;
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for(Map<String, Object> a : first)
		{
			for(Map<String, Object> b : second)
			{
				Map<String, Object> row = new HashMap<String, Object>(a);
				row.putAll(b);
				rows.add(row);
			}
		}
		return rows;
	}

	/** Writes the fields as one CSV row and returns its length. */
	private static int writeRow(Writer out, List<Object> values) throws Exception
	{
		StringBuilder row = new StringBuilder();
		for(int i = 0; i < values.size(); i++)
		{
			Object val = values.get(i);
			row.append(i > 0 ? "," : "").append('"').append(val == null ? "" : val.toString().replace("\"", "\"\"")).append('"');
		}
		row.append("\r\n");
		out.write(row.toString());
		return row.toString().getBytes(StandardCharsets.UTF_8).length;
	}
}
