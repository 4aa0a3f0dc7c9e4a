package com.zoho.reports.columnardb;

/**
 * The result of a ColDB fetch and whether it was served from data older than the last sync.
 */
public class ColDBResultObject {

    private final Object result;
    private final boolean oldData;

    public ColDBResultObject(Object result, boolean oldData) {
        this.result = result;
        this.oldData = oldData;
    }
}
