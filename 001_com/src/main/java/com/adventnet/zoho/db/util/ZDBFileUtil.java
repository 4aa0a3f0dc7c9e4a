/*
 * Wraps java.io and java.nio file operations for the rest of the program. The file-creating
 * methods (createNewFile, createTempFile, createPermanFile) each call createDirIfNotExists first,
 * so a missing folder never makes them fail. Deletion goes through the recursive deleteDir, either
 * on the caller's thread or later on one shared daemon scheduler thread. Properties are changed by
 * reading, setting and rewriting the whole file: writeIntoPropertyFile chains getFileAsProperties
 * and updatePropertyFile. updateKeyValuePair instead edits the file's lines as UTF-8 text, and
 * YAML goes through SnakeYAML.
 */
package com.adventnet.zoho.db.util;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * File helpers: creating, reading and deleting files and folders, properties and YAML files, zips.
 */
public class ZDBFileUtil
{
	private static final Logger LOGGER = Logger.getLogger(ZDBFileUtil.class.getName());
	/**
	 * One single-threaded scheduler is shared by every deleteFileInScheduler call, so scheduled
	 * deletions run one after another. Its thread is a daemon, so it does not keep the JVM alive,
	 * and deletions still pending at shutdown do not run.
	 */
	private static final ScheduledExecutorService DELETER = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "ZDBFileDeleter");
		t.setDaemon(true);
		return t;
	});

	public static void createDirIfNotExists(String dir) throws IOException
	{
		File f = new File(dir);
		// isDirectory is checked first so that an existing folder is accepted, and mkdirs also
		// creates missing parents. If a plain file already holds the path, isDirectory is false
		// and mkdirs fails, so this throws.
		if(!f.isDirectory() && !f.mkdirs())
		{
			throw new IOException("Could not create " + dir);
		}
	}

	/**
	 * The file in dir (both created when missing).
	 */
	public static File createNewFile(String dir, String fileName) throws IOException
	{
		createDirIfNotExists(dir);
		File f = new File(dir, fileName);
		// createNewFile returns false for an existing file and that result is ignored, so an
		// existing file is returned with its contents kept.
		f.createNewFile();
		return f;
	}

	/**
	 * A new file in dir named prefix + a unique part + suffix, which the caller deletes when done.
	 */
	public static File createTempFile(String prefix, String suffix, String dir) throws IOException
	{
		createDirIfNotExists(dir);
		// File.createTempFile throws IllegalArgumentException for a prefix shorter than three
		// characters, so a short prefix is padded: "ab" becomes "ab___".
		return File.createTempFile(prefix.length() < 3 ? prefix + "___" : prefix, suffix, new File(dir));
	}

	/**
	 * A file named prefix + suffix in dir that stays: an existing one of that name is emptied.
	 */
	public static File createPermanFile(String prefix, String suffix, String dir) throws IOException
	{
		createDirIfNotExists(dir);
		File f = new File(dir, prefix + suffix);
		Files.write(f.toPath(), new byte[0]);
		return f;
	}

	public static void writeStringToTempFile(File file, String content) throws IOException
	{
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
	}

	public static String getFileAsString(String path) throws IOException
	{
		return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * The first lineCount lines of the file.
	 */
	public static String getFileAsString(String path, int lineCount) throws IOException
	{
		StringBuilder sb = new StringBuilder();
		try(BufferedReader br = Files.newBufferedReader(new File(path).toPath(), StandardCharsets.UTF_8))
		{
			String line;
			// The count is checked before readLine, so no line past lineCount is read, and a
			// lineCount of 0 or less yields an empty string. Every line gets a '\n', so "a\r\nb"
			// read with a lineCount of 5 gives "a\nb\n".
			for(int i = 0; i < lineCount && (line = br.readLine()) != null; i++)
			{
				sb.append(line).append('\n');
			}
		}
		return sb.toString();
	}

	public static void deleteDir(File dir)
	{
		// listFiles returns null for a plain file or a missing path, so the same method also
		// deletes a single file. For a folder the children go first, because a non-empty folder
		// cannot be deleted.
		File[] files = dir.listFiles();
		if(files != null)
		{
			for(File f : files)
			{
				deleteDir(f);
			}
		}
		// A failed delete is only logged, never thrown, so callers cannot tell that a deletion was
		// partial.
		if(dir.exists() && !dir.delete())
		{
			LOGGER.log(Level.INFO, "Could not delete {0}", dir.getAbsolutePath());
		}
	}

	/**
	 * Deletes the file after delayMillis, off the caller's thread.
	 */
	public static void deleteFileInScheduler(final File file, int delayMillis)
	{
		// deleteDir takes both plain files and folders, so a folder given here is removed with
		// everything in it.
		DELETER.schedule(() -> deleteDir(file), delayMillis, TimeUnit.MILLISECONDS);
	}

	/**
	 * Zips the files of dir into zipPath; deleteSource deletes them afterwards.
	 */
	public static File zipTheFilesExistInDir(File dir, String zipPath, boolean deleteSource) throws IOException
	{
		File zip = new File(zipPath);
		List<File> done = new ArrayList<File>();
		// Only the top level of dir is zipped: sub-folders are skipped and not walked.
		try(ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip)))
		{
			File[] files = dir.listFiles();
			if(files != null)
			{
				for(File f : files)
				{
					// The zip itself is excluded for the case where zipPath lies inside dir, since
					// listFiles then also returns the new, still open zip.
					if(f.isFile() && !f.equals(zip))
					{
						zos.putNextEntry(new ZipEntry(f.getName()));
						Files.copy(f.toPath(), zos);
						zos.closeEntry();
						// Only files written into the zip are remembered, and deleting waits until
						// the stream is closed, so an exception midway leaves every source file in
						// place.
						done.add(f);
					}
				}
			}
		}
		if(deleteSource)
		{
			for(File f : done)
			{
				f.delete();
			}
		}
		return zip;
	}

	public static Properties getFileAsProperties(String path) throws IOException
	{
		Properties props = new Properties();
		File f = new File(path);
		// A missing file gives empty Properties instead of an error, which lets
		// writeIntoPropertyFile create a new file.
		if(f.exists())
		{
			try(InputStream in = new FileInputStream(f))
			{
				props.load(in);
			}
		}
		return props;
	}

	public static void updatePropertyFile(String path, Properties props) throws IOException
	{
		File f = new File(path);
		if(f.getParentFile() != null)
		{
			f.getParentFile().mkdirs();
		}
		try(OutputStream out = new FileOutputStream(f))
		{
			// store rewrites the whole file with a timestamp comment line and drops any comments
			// the file had; updateKeyValuePair is the way to keep them.
			props.store(out, null);
		}
	}

	public static void writeIntoPropertyFile(String path, String key, String value) throws IOException
	{
		Properties props = getFileAsProperties(path);
		props.setProperty(key, value);
		updatePropertyFile(path, props);
	}

	/**
	 * Sets key=value in a key=value file, keeping its other lines, comments and order; appends the key
	 * when it is not there.
	 */
	public static void updateKeyValuePair(String path, String key, String value) throws IOException
	{
		File f = new File(path);
		List<String> lines = f.exists() ? Files.readAllLines(f.toPath(), StandardCharsets.UTF_8) : new ArrayList<String>();
		boolean found = false;
		for(int i = 0; i < lines.size(); i++)
		{
			String l = lines.get(i).trim();
			// Comment lines are skipped. A line matches when the key is followed by '=', a space
			// or nothing, so key "a" matches "a=1" and "a = 1" but neither "ab=1" nor "a:1". Every
			// matching line is replaced, not only the first.
			if(!l.startsWith("#") && (l.startsWith(key + "=") || l.startsWith(key + " ") || l.equals(key)))
			{
				lines.set(i, key + "=" + value);
				found = true;
			}
		}
		if(!found)
		{
			lines.add(key + "=" + value);
		}
		// The file is written back in full. A missing file is created here, but a missing parent
		// folder makes this throw.
		Files.write(f.toPath(), lines, StandardCharsets.UTF_8);
	}

	public static Map readYamlFile(String path) throws IOException
	{
		try(Reader r = Files.newBufferedReader(new File(path).toPath(), StandardCharsets.UTF_8))
		{
			// The top-level YAML node is cast to Map, so a document whose top level is a list
			// throws ClassCastException, and an empty file loads as null.
			return (Map) new Yaml().load(r);
		}
	}

	public static void writeIntoYamlFile(Map map, String path) throws IOException
	{
		DumperOptions opts = new DumperOptions();
		// BLOCK style writes nested maps and lists as indented lines instead of inline braces and
		// brackets.
		opts.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer w = Files.newBufferedWriter(new File(path).toPath(), StandardCharsets.UTF_8))
		{
			new Yaml(opts).dump(map, w);
		}
	}

	public static void closeAll(Closeable... items)
	{
		for(Closeable c : items)
		{
			if(c != null)
			{
				try
				{
					c.close();
				}
				catch(IOException e)
				{
					LOGGER.log(Level.FINE, "close failed", e);
				}
			}
		}
	}
}
