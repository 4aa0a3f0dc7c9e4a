package com.adventnet.zoho.db.data;

/**
 * Marker of the classes that run the named SQL templates of the data layer; it holds no constant
 * of its own.
 */
public interface SQLQueryColConstants
{
}
