/*
 * Fetches dictshortinfo.xml from the app's folder on the dictionary server and reads four numbers
 * from it: the database version, the database size, its zipped size and the images size.
 * fetchShortInfo downloads and checks the reply, then hands it to parseShortInfo. parseShortInfo
 * stores the values in package-visible fields that start at 0.
 */
package com.priverex.dict.derumt.free;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import net.WebLoader;

public class DictShortInfoLoader {
	MyApplication app;
	Integer dbVersion = 0;
	Integer dictDbSize = 0;
	Integer dictDbZipSize = 0;
	Integer imagesSize = 0;
	WebLoader downloader = new WebLoader();
	public DictShortInfoLoader(MyApplication app) {
		this.app = app;
	}
	// the dictionary server's folder of this app; the "server" setting points it at another machine
	public String baseUrl() {
		// The server setting is joined to the folder without a separator, so it has to end with a
		// slash.
		return app.prefs.getString("server", "https://www.wordbook.example/") + app.getString(R.string.appfolder) + "/" + app.getString(R.string.appid) + "/";
	}
	public boolean fetchShortInfo() {
		String url = baseUrl() + "dictshortinfo.xml";
		String xml = downloader.downloadString(url);
		// A reply that is empty, lacks this exact UTF-8 XML declaration or lacks the closing
		// resources tag is rejected. In that case all four values are reset to 0.
		if (xml.equals("") || !xml.contains("<?xml version=\"1.0\" encoding=\"utf-8\"?>") || !xml.contains("</resources>")) {
			dbVersion = 0;
			dictDbSize = 0;
			dictDbZipSize = 0;
			imagesSize = 0;
			return false;
		}
		return parseShortInfo(xml);
	}

	/**
	 * Only text inside a string element within resources is captured, keyed by its name attribute.
	 * For example, a string named dbversion with text 12 gives dbv "12" and then dbVersion 12. Any
	 * exception while parsing returns false with no field changed.
	 */
	public boolean parseShortInfo(String xmlString) {
		boolean tagOn = false;
		boolean stringOn = false;

		String dbv = "";
		String dbs = "";
		String dzs = "";
		String ims = "";

		String nodeName = "";

		int eventType;
		String tagName = "";
		try {
			XmlPullParserFactory pullParserFactory;
			pullParserFactory = XmlPullParserFactory.newInstance();
			pullParserFactory.setNamespaceAware(true);
			XmlPullParser parser = pullParserFactory.newPullParser();
			parser.setInput(new StringReader(xmlString));
			eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						tagName = parser.getName().toLowerCase();
						if (tagName.equals("resources")) {
							tagOn = true;
						}
						if (tagOn && tagName.equals("string")) {
							stringOn = true;
						}
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							if (parser.getAttributeName(i).equals("name")) {
								nodeName = parser.getAttributeValue(i);
							}
						}
						break;
					case XmlPullParser.END_TAG:
						tagName = parser.getName().toLowerCase();
						if (tagOn && tagName.equals("resources")) {
							tagOn = false;
						}
						if (tagOn && tagName.equals("string")) {
							stringOn = false;
						}
						// Every end tag clears the name, so text after a closing tag is never
						// assigned to the previous entry.
						nodeName = "";
						break;
					case XmlPullParser.TEXT:
						String text = parser.getText();
						if (stringOn) {
							if (nodeName.equals("dbversion")) {
								dbv = text;
							}
							if (nodeName.equals("dictdbsize")) {
								dbs = text;
							}
							if (nodeName.equals("dictdbzipsize")) {
								dzs = text;
							}
							if (nodeName.equals("imagessize")) {
								ims = text;
							}
						}
						break;
				}
				eventType = parser.next();
			}
		} catch (Exception ex) {
			return false;
		}
		// A missing entry leaves its field as it was. A non-numeric one returns false, but fields
		// parsed before it keep their new values.
		if (!dbv.equals("")) {
			try {
				dbVersion = Integer.parseInt(dbv);
			} catch (Exception ex2) {
				return false;
			}
		}
		if (!dbs.equals("")) {
			try {
				dictDbSize = Integer.parseInt(dbs);
			} catch (Exception ex2) {
				return false;
			}
		}
		if (!dzs.equals("")) {
			try {
				dictDbZipSize = Integer.parseInt(dzs);
			} catch (Exception ex2) {
				return false;
			}
		}
		if (!ims.equals("")) {
			try {
				imagesSize = Integer.parseInt(ims);
			} catch (Exception ex2) {
				return false;
			}
		}
		return true;
	}
}
