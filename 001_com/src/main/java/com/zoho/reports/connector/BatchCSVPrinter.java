/*
 * Writes CSV rows into a series of files under one directory. Once `limitPerFile` rows have been
 * ended in the current file, it opens a new file and repeats the last header at the top. Only
 * `println()` counts rows and decides rollover, while `print` writes single values to whichever
 * file is current. `getCSVFileList` returns files in creation order, and `getFullRowCount` treats
 * every file except the last as full.
 */
package com.zoho.reports.connector;

import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;

public class BatchCSVPrinter implements Closeable {

	private LinkedList<File> csvFiles = new LinkedList<File>();

	private String[] header;
	private int currentRowCount = 0;
	private int limitPerFile;
	private File moduleDirectory;
	private CSVPrinter printer = null;
	private FileWriter fileWriter = null;
	private static final Logger LOGGER = Logger.getLogger(BatchCSVPrinter.class.getName());

	public BatchCSVPrinter(File moduleDirectory) throws IOException {
		// Defaults to 100000 rows per file.
		this(moduleDirectory, 100000);
	}

	public BatchCSVPrinter(File moduleDirectory, int limitPerFile) throws IOException {
		this.moduleDirectory = moduleDirectory;
		this.limitPerFile = limitPerFile;
		if(!moduleDirectory.exists()) {
			this.moduleDirectory.mkdirs();
		}
		createNewFile();
	}

	private File createNewFile() throws IOException {
		// The previous writer is closed before the next file opens, and the row count restarts at
		// zero.
		if(fileWriter != null) {
			fileWriter.close();
			fileWriter = null;
			printer = null;
		}
		// The name joins the directory path, the directory name, the current millis, "_", the file
		// index and ".csv"; for example, the second file under "leads" is leads<millis>_1.csv.
		File file = new File(moduleDirectory.getAbsolutePath()+File.separator+moduleDirectory.getName()+System.currentTimeMillis()+"_"+csvFiles.size()+".csv");
		csvFiles.add(file);
		this.fileWriter = new FileWriter(file);
		printer = new CSVPrinter(this.fileWriter);
		currentRowCount = 0;
		LOGGER.log(Level.INFO, "BatchCSVPrinter new file created {0}", file.getName());
		return file;
	}

	public void print(String data) {
		printer.print(data);
	}

	public void println(String[] row) throws IOException {
		for(String data : row) {
			print(data);
		}
		println();
	}

	public void println() throws IOException {
		try {
			// The check uses the rows already ended in the current file, before this row's ending
			// is written.
			if(currentRowCount >= limitPerFile) {
				createNewFile();
				printHeader(header);
			}
			printer.println();
			currentRowCount ++;
		}
		catch(IOException ex) {
			// On a write failure the writer is closed and the exception rethrown.
			fileWriter.close();
			throw ex;
		}
	}

	public void println(String[][] rows) throws IOException {
		for(String[] row : rows) {
			println(row);
		}
	}

	public void printHeader(String[] header) {
		this.header = header;
		// The header row is not added to `currentRowCount`.
		printer.println(header);
	}

	@Override
	public void close() throws IOException {
		LOGGER.log(Level.INFO, "Total records written {0}",getFullRowCount());
		fileWriter.close();
	}

	public List<File> getCSVFileList() {
		return Collections.unmodifiableList(csvFiles);
	}

	public int getLastFileRowCount(){
		return currentRowCount;
	}
	public int getFullRowCount() {
		// With limit 100000, three files and 250 rows in the last one, this gives 2*100000+250 =
		// 200250.
		return (csvFiles.size() - 1)  * limitPerFile + currentRowCount;
	}
}
