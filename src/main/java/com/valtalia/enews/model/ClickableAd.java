/*
 * Reads Link from the JSON object's attributes object at construction; a missing attributes object
 * or Link key leaves the link empty.
 */
package com.valtalia.enews.model;

import org.json.JSONObject;

/**
 * An advertisement area of a page ("kind": "ClickableAd") that links out; its link is the target
 * the page view makes blink.
 */
public class ClickableAd {

	private final String link;

	public ClickableAd(JSONObject json) {
		JSONObject attributes = json.optJSONObject("attributes");
		this.link = attributes != null ? attributes.optString("Link", "") : "";
	}

	public String getLink() {
		return link;
	}
}
