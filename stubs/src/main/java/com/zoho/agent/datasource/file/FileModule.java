// Stand-in for the data agent's shared classes (not served by any registry): one file the agent reads.
package com.zoho.agent.datasource.file;

import org.json.JSONObject;

public class FileModule
{
	public enum ModuleType
	{
		CSV
	}

	private final ModuleType moduleType;
	private final JSONObject details;

	public FileModule(ModuleType moduleType, JSONObject details)
	{
		this.moduleType = moduleType;
		this.details = details;
	}

	/** The server object the module fills (OBJID of its details), null when not set. */
	public Long getModuleId()
	{
		return details.has("OBJID") ? details.getLong("OBJID") : null;
	}

	/** The import type of its details (IMPORTTYPE), null when not set. */
	public Object getImportType()
	{
		return details.opt("IMPORTTYPE");
	}

	public JSONObject toJSON()
	{
		return new JSONObject().put("moduleType", moduleType.name()).put("details", details);
	}
}
