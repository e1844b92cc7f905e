package com.lormenia.gp.util;

public class IabHelper {
    // Descriptions of the Play billing response codes 0 to 8, indexed by code.
    private static final String[] RESPONSE_DESCS = {
            "OK", "User canceled", "Service unavailable", "Billing unavailable", "Item unavailable",
            "Developer error", "Error", "Item already owned", "Item not owned"
    };

    public static String getResponseDesc(int code) {
        if (code < 0 || code >= RESPONSE_DESCS.length) return code + ":Unknown response code";
        return code + ":" + RESPONSE_DESCS[code];
    }
}
