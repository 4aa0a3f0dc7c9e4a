package com.adventnet.zoho.db.data;

/**
 * Marker of the classes that raise data errors; it holds no constant of its own.
 */
public interface ZDBDataErrorCodes
{
}
