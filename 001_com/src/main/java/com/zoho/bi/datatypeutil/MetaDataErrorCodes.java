package com.zoho.bi.datatypeutil;

/**
 * The reasons the schema of an importing file cannot be identified, each with its message (the
 * values of the MetaDataException fill its %s).
 */
public enum MetaDataErrorCodes
{
	NUMBER_OF_FIELDS_EXCEEDS_SIZE("The file has %s columns, more than allowed"),
	EMPTY_DATA("The file has no data to import");

	private final String message;

	MetaDataErrorCodes(String message)
	{
		this.message = message;
	}

	public String getMessage(Object... values)
	{
		return String.format(message, values);
	}
}
