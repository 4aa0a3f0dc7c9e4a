// Stand-in for the headless-browser export server (not served by any registry; no headless browser runs in this server): an export is counted and then refused, as there is no browser to render the page.
package com.phantomjs.export.api;

import com.phantomjs.export.server.ServerPool;

public class CustomExportUtil
{
	/** Refuses the export with an exception naming the file it was to write. */
	public static Object exportFromPhantomjs(CustomExport export) throws Exception
	{
		ServerPool.getInstance().taskStarted();
		try {
			throw new UnsupportedOperationException("No headless browser in this server; cannot write " + export.spec.optString("fileName"));
		} finally {
			ServerPool.getInstance().taskEnded();
		}
	}

	/** Exports running now. */
	public static int getTaskCount()
	{
		return ServerPool.getInstance().getNumActive();
	}
}
