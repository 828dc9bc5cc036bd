/*
 * Reads Digital Turbine values out of the server parameter map. getBidId parses the bidding_data
 * entry as JSON and returns its bid_id, yielding null instead of throwing on missing, empty or
 * malformed input. parseIdentifiers prefers separate app_id and slot_id entries. It falls back to
 * a composite_id of the form appId/slotId only when either of those is missing or blank. The
 * events map passed to the constructor is not stored.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import java.util.List;
import java.util.Map;

import kotlin.Pair;

import org.json.JSONObject;

import unnamed.ObjectChecks;
import unnamed.PairHelpers;
import unnamed.StringHelpers;

/**
 * Parser for extracting Digital Turbine identifiers and the bid id from the server parameters
 */
public final class DigitalTurbineBidParser {
    /**
     * Raw server parameters. Values are cast to String when read, so a non-string value throws
     * ClassCastException; only getBidId catches it.
     */
    public final Map params;

    public DigitalTurbineBidParser(Map events, Map params) {
        this.params = params;
    }

    public String getBidId() {
        try {
            String biddingData = (String) params.get("bidding_data");
            String data = biddingData != null ? biddingData : "";
            if (data.length() <= 0) return null;
            JSONObject json = new JSONObject(data);
            if (!json.has("bid_id")) return null;
            String bidId = json.optString("bid_id", "");
            // An empty bid_id or the literal text "null" counts as absent.
            if (bidId.length() <= 0 || ObjectChecks.areEqual("null", bidId)) return null;
            return bidId;
        } catch (Exception e) {
            // Any failure, such as malformed JSON or a non-string bidding_data, is reported as
            // null rather than thrown.
            return null;
        }
    }

    public DigitalTurbineIdentifiers parseIdentifiers() {
        String appId = (String) params.get("app_id");
        String slotId = (String) params.get("slot_id");
        Pair<String, String> compositeIds = null;
        // Example: app_id "a1" with a blank slot_id triggers the composite fallback even though
        // app_id is present.
        boolean missingPrimary = appId == null || StringHelpers.isBlank(appId)
                || slotId == null || StringHelpers.isBlank(slotId);
        if (missingPrimary) {
            String compositeId = (String) params.get("composite_id");
            if (compositeId != null && !StringHelpers.isBlank(compositeId)) {
                // Splits on "/" with no limit. "123/456" gives ["123", "456"]; in "123/456/x",
                // anything after the second segment is ignored.
                List<String> parts =
                        StringHelpers.split(compositeId, new String[]{"/"}, false, 0, 6, null);
                if (parts.size() >= 2) {
                    String parsedAppId = StringHelpers.isBlank(parts.get(0)) ? null : parts.get(0);
                    String parsedSlotId = StringHelpers.isBlank(parts.get(1)) ? null : parts.get(1);
                    // Both halves must be non-blank, so "123/" or "/456" leaves the original map
                    // values in place.
                    if (parsedAppId != null && parsedSlotId != null) {
                        compositeIds = PairHelpers.pairOf(parsedAppId, parsedSlotId);
                    }
                }
            }
            if (compositeIds != null) {
                appId = compositeIds.h();
                slotId = compositeIds.i();
            }
        }
        // Returns null when either id is still missing or blank after the fallback.
        if (appId == null || StringHelpers.isBlank(appId)) return null;
        if (slotId == null || StringHelpers.isBlank(slotId)) return null;
        return new DigitalTurbineIdentifiers(appId, slotId);
    }
}
