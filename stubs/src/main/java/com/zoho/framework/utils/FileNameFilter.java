// Stand-in for the platform's file utilities (not served by any registry): accepts file names with a prefix and, when given, a suffix.
package com.zoho.framework.utils;

import java.io.File;
import java.io.FilenameFilter;

public class FileNameFilter implements FilenameFilter
{
	private final String prefix;
	private final String suffix;

	public FileNameFilter(String prefix, String suffix)
	{
		this.prefix = prefix;
		this.suffix = suffix;
	}

	@Override
	public boolean accept(File dir, String name)
	{
		return (prefix == null || name.startsWith(prefix)) && (suffix == null || name.endsWith(suffix));
	}
}
