/*
 * Reads an XML style description into an ordered map from each item's first attribute value to a
 * map of that item's properties. START_DOCUMENT creates the result map, and an item start tag
 * opens a new property map. Each recognised child tag stores its text under a key read from the
 * app's string resources, and the item end tag files the property map under its key. The fields
 * carry this state between events, so one instance should not parse two streams at once. On any
 * exception it prints the stack trace and returns null.
 */
package com.zenlanor.cyframeandroid.util;

import android.content.Context;

import com.zenlanor.strategy.wx.R;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class PullXMLReader {
	/**
	 * These are the tag names matched in the XML. The stored keys come from string resources
	 * instead, so renaming a tag here does not change the keys callers read.
	 */
	private static String ITEM = "item";

	private static String TYPE = "type";

	private static String TEXTSIZE = "textsize";

	private static String TEXTCOLOR = "textcolor";

	private static String LEFT = "left";

	private static String RIGHT = "right";

	private static String TOP = "top";

	private static String BOTTOM = "bottom";

	private static String LINE = "line";

	private static String ROW = "row";

	private static String IMAGEID = "imageid";

	private static String TEXT = "textcontent";

	private static String WIDTH = "width";

	private static String HEIGHT = "height";

	private Map<String, Map<String, Object>> styleMap = null;

	private Map<String, Object> tempMap = null;

	private String tempKey = "";

	public Map<String, Map<String, Object>> parse(InputStream inStream, Context myContext) {

		try {

			XmlPullParserFactory pullFactory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = pullFactory.newPullParser();
			xmlPullParser.setInput(inStream, "utf-8");
			int event = xmlPullParser.getEventType();

			while (event != XmlPullParser.END_DOCUMENT) {

				switch (event) {

				case XmlPullParser.START_DOCUMENT:
					// LinkedHashMap keeps items, and the properties within each item, in document
					// order.
					styleMap = new LinkedHashMap<String, Map<String, Object>>();
					break;

				case XmlPullParser.START_TAG:
					String name = xmlPullParser.getName();

					if (name.equals(ITEM)) {
						// The key is the item's first attribute whatever its name, so <item
						// name="title"> is filed under "title".
						tempKey = xmlPullParser.getAttributeValue(0);
						tempMap = new LinkedHashMap<String, Object>();
					} else if (name.equals(TYPE)) {
						// nextText reads the element's text and leaves the parser on its end tag,
						// which the next() at the loop bottom steps past. The END_TAG case
						// therefore sees only item and unrecognised tags.
						tempMap.put(myContext.getString(R.string.type), xmlPullParser.nextText());
					} else if (name.equals(TEXTSIZE)) {
						tempMap.put(myContext.getString(R.string.text_size), xmlPullParser.nextText());
					} else if (name.equals(TEXTCOLOR)) {
						tempMap.put(myContext.getString(R.string.text_color), xmlPullParser.nextText());
					} else if (name.equals(LINE)) {
						tempMap.put(myContext.getString(R.string.line), xmlPullParser.nextText());
					} else if (name.equals(ROW)) {
						tempMap.put(myContext.getString(R.string.row), xmlPullParser.nextText());
					} else if (name.equals(LEFT)) {
						tempMap.put(myContext.getString(R.string.left), xmlPullParser.nextText());
					} else if (name.equals(RIGHT)) {
						tempMap.put(myContext.getString(R.string.right), xmlPullParser.nextText());
					} else if (name.equals(TOP)) {
						tempMap.put(myContext.getString(R.string.top), xmlPullParser.nextText());
					} else if (name.equals(BOTTOM)) {
						tempMap.put(myContext.getString(R.string.bottom), xmlPullParser.nextText());
					} else if (name.equals(IMAGEID)) {
						tempMap.put(myContext.getString(R.string.image_id), xmlPullParser.nextText());
					} else if (name.equals(TEXT)) {
						tempMap.put(myContext.getString(R.string.text_text), xmlPullParser.nextText());
					} else if (name.equals(WIDTH)) {
						tempMap.put(myContext.getString(R.string.width), xmlPullParser.nextText());
					} else if (name.equals(HEIGHT)) {
						tempMap.put(myContext.getString(R.string.height), xmlPullParser.nextText());
					}

					break;

				case XmlPullParser.END_TAG:
					String name2 = xmlPullParser.getName();
					if (name2.equals(ITEM)) {
						// A later item with the same key replaces the earlier map but keeps the
						// first item's position in the order.
						styleMap.put(tempKey, tempMap);

					}
					break;

				}

				event = xmlPullParser.next();
			}

			return styleMap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}
}
