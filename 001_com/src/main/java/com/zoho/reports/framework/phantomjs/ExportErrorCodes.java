package com.zoho.reports.framework.phantomjs;

import com.adventnet.zoho.db.common.ZDBErrorCode;

import java.net.HttpURLConnection;

/**
 * Errors of exports rendered by the Phantom export server.
 */
public interface ExportErrorCodes {
    /** The export server answered that the export failed; the argument is its message. */
    public static final ZDBErrorCode PHANTOM_EXCEPTION = new ZDBErrorCode(64001, "PHANTOM_EXCEPTION", "Export failed in the export server", HttpURLConnection.HTTP_INTERNAL_ERROR);
    /** The export server could not be reached or gave a failed response. */
    public static final ZDBErrorCode PHANTOM_IO_EXCEPTION = new ZDBErrorCode(64002, "PHANTOM_IO_EXCEPTION", "Export server did not respond", HttpURLConnection.HTTP_INTERNAL_ERROR);
}
