package com.zoho.bi.fileparseutil;

/**
 * Messages of the file parsing errors.
 */
public interface ErrorMessages
{
	String FILE_NOT_FOUND = "File not found or not readable";
}
