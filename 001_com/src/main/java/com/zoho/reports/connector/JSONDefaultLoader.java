/*
 * Loads a connector group's module and field definitions from its JSON file,
 * DEFAULT_JSON_FILE_DIR/<group>.json (or from a given file). The file holds
 * {"modules":[{"name":<module id>, <module attributes>, "fields":[{"name":<field id>, <field
 * attributes>}, ...]}, ...]}. A module with a "service" attribute (comma separated) belongs only
 * to those services, and a field with a "services" attribute likewise; the rest belong to every
 * service of the group. Modules and fields keep the file's order.
 */
package com.zoho.reports.connector;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONDefaultLoader implements ConnectorConstants, IntegDefaultsConstants
{
	private HashMap<String, LinkedHashMap<String, Module>> serviceVsModules = new HashMap<String, LinkedHashMap<String, Module>>();

	public JSONDefaultLoader(String group, ArrayList<String> services) throws Exception
	{
		this(new File(DEFAULT_JSON_FILE_DIR + group + ".json"), group, services);
	}

	public JSONDefaultLoader(File jsonFile, String group, ArrayList<String> services) throws Exception
	{
		JSONObject root = new JSONObject(new String(Files.readAllBytes(jsonFile.toPath()), StandardCharsets.UTF_8));
		JSONArray modules = root.getJSONArray("modules");
		for(String service : services)
		{
			LinkedHashMap<String, Module> modMap = new LinkedHashMap<String, Module>();
			for(int i = 0; i < modules.length(); i++)
			{
				JSONObject modJson = modules.getJSONObject(i);
				if(!isForService(modJson.optString(M_SERVICE, null), service))
				{
					continue;
				}
				Module module = new Module(modJson);
				JSONArray fields = modJson.optJSONArray("fields");
				for(int j = 0; fields != null && j < fields.length(); j++)
				{
					JSONObject fieldJson = fields.getJSONObject(j);
					if(isForService(fieldJson.optString(F_SERVICES, null), service))
					{
						module.fields.put(fieldJson.getString("name"), new Field(fieldJson));
					}
				}
				modMap.put(module.getStringVal("name"), module);
			}
			serviceVsModules.put(service, modMap);
		}
	}

	private static boolean isForService(String serviceList, String service)
	{
		return serviceList == null || Arrays.asList(serviceList.split(",")).contains(service);
	}

	public LinkedHashMap<String, Module> getModIdVsModDetails(String service)
	{
		return serviceVsModules.get(service);
	}

	public LinkedHashMap<String, LinkedHashMap<String, Field>> getModIdVsFieldDetsmap(String service)
	{
		LinkedHashMap<String, LinkedHashMap<String, Field>> modVsFields = new LinkedHashMap<String, LinkedHashMap<String, Field>>();
		for(Module module : serviceVsModules.get(service).values())
		{
			modVsFields.put(module.getStringVal("name"), module.fields);
		}
		return modVsFields;
	}

	public void addFieldsToModuleForService(String service, String module, LinkedHashMap<String, Field> fields)
	{
		serviceVsModules.get(service).get(module).fields = fields;
	}

	/**
	 * Attribute reads shared by modules and fields: a missing attribute reads as null (or the given
	 * default); values of any JSON type read as their string form.
	 */
	public static class Attributes
	{
		protected JSONObject json;

		Attributes(JSONObject json)
		{
			this.json = json;
		}

		public Object getValue(String key)
		{
			return json.has(key) && !json.isNull(key) ? json.get(key) : null;
		}

		public String getStringVal(String key)
		{
			Object value = getValue(key);
			return value == null ? null : String.valueOf(value);
		}

		public String getStringVal(String key, String defaultValue)
		{
			String value = getStringVal(key);
			return value == null ? defaultValue : value;
		}

		public Boolean getBooleanVal(String key)
		{
			return Boolean.valueOf(getStringVal(key));
		}

		public Boolean getBooleanVal(String key, boolean defaultValue)
		{
			String value = getStringVal(key);
			return value == null ? defaultValue : Boolean.valueOf(value);
		}

		/**
		 * A JSON array or a comma separated string, read as a list of strings.
		 */
		public List<String> getListValue(String key, ArrayList<String> defaultValue)
		{
			Object value = getValue(key);
			if(value == null)
			{
				return defaultValue;
			}
			ArrayList<String> list = new ArrayList<String>();
			if(value instanceof JSONArray)
			{
				for(int i = 0; i < ((JSONArray) value).length(); i++)
				{
					list.add(String.valueOf(((JSONArray) value).get(i)));
				}
				return list;
			}
			list.addAll(Arrays.asList(String.valueOf(value).split(",")));
			return list;
		}

		public Long getLongVal(String key)
		{
			String value = getStringVal(key);
			return value == null ? null : Long.valueOf(value);
		}

		public Long getLongVal(String key, long defaultValue)
		{
			String value = getStringVal(key);
			return value == null ? defaultValue : Long.valueOf(value);
		}
	}

	public static class Field extends Attributes
	{
		Field(JSONObject json)
		{
			super(json);
		}
	}

	public static class Module extends Attributes
	{
		private LinkedHashMap<String, Field> fields = new LinkedHashMap<String, Field>();

		Module(JSONObject json)
		{
			super(json);
		}

		public LinkedHashMap<String, Field> getFields()
		{
			return fields;
		}
	}
}
