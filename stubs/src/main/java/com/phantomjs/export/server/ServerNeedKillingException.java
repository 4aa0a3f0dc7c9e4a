// Stand-in for the headless-browser export server (not served by any registry; no headless browser runs in this server): a browser process that must be restarted.
package com.phantomjs.export.server;

public class ServerNeedKillingException extends Exception
{
}
