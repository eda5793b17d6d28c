/*
 * Builds one display item for a dictionary view: the constructor uses type and id to pick a
 * loader, and the loader fills the word fields from a database cursor. For type 3, loadWord reads
 * and decodes the stored description, then buildHtml wraps it in a complete themed HTML page. For
 * type 0 with a large id, loadCase reads only the heading fields of a structure node, so html
 * stays empty. If the lookup finds no row, entryId is set to 0, which callers can test for.
 * Colours, font size and language labels are read from the activity at build time, so the activity
 * must already have its theme and preferences set up.
 */
package com.priverex.dict.derumt.free;

import android.database.Cursor;

import app.text.StringDecoder;

	public class DefinitionItem {
	
		/**
		 * Loading happens inside the constructor, so the object is fully populated on return. Any
		 * other type, or type 0 with an id of 100000000 or less, leaves every text field empty and
		 * parentId at -1.
		 */
		public DefinitionItem (Integer id, Integer type, MyApplication app, MainActivity activity) {
			this.activity = activity;
			this.app = app;
			this.type = type;
			entryId = id;
			
			if (type.equals(0) && entryId > 100000000) {
				loadCase();
			}
			
			if (type.equals(3)) {
				loadWord();
			}
			
		}
		
		MainActivity activity;
		MyApplication app;
		Integer type;
		Integer entryId;
		String description = "";
		String html = "";
		String word = "";
		String caseWord = "";
		Integer parentId = -1;
		String wordKey = "";
		Long editionDate = 0L;
		
		public void loadWord() {
			
			// The cursor is closed at the end whether or not a row was found.
			Cursor row = this.app.database.getDictionaryEntry(entryId, this.app);
			if (row.moveToFirst()) {

				int colWord = row.getColumnIndex("word");
				int colCaseWord = row.getColumnIndex("caseword");
				int colParentId = row.getColumnIndex("parentid");
				int colDirection = row.getColumnIndex("direction");
				int colDescription = row.getColumnIndex("descrblob");
				int colWordKey = row.getColumnIndex("id");
				int colEditionDt = row.getColumnIndex("editiondt");

				byte[] decodedBlob = row.getBlob(colDescription);
				description = new StringDecoder().decode(decodedBlob);

				word = row.getString(colWord);
				caseWord = row.getString(colCaseWord);

				// When no parentid column exists, the direction column is read in its place, so
				// parentId also decides the language label in buildHtml.
				if (colParentId > -1) {
					parentId = row.getInt(colParentId);
				} else {
					parentId = row.getInt(colDirection);
				}

				if (colWordKey > -1) {
					wordKey = row.getString(colWordKey);
				}

				if (colEditionDt > -1) {
					editionDate = row.getLong(colEditionDt);
				}
				
				// buildHtml needs description and parentId, so it must run after they are set.
				buildHtml();
				
			} else {
				// An id with no matching row is reported as entryId 0.
				this.entryId = 0;
			}
			
			row.close();

		}
		
		/**
		 * A nine-character value drops its first three characters and gains a new '#': "#ff336699"
		 * becomes "#336699". Values of any other length are returned unchanged.
		 */
		public String resolveColor (int resourceId) {
			
			String color = activity.getResources().getString(resourceId);
			if (color.length() == 9) {
				color = "#".concat(color.substring(3));
			}
			
			return color;
			
		}
		
		public void loadCase() {
			
			// Unlike loadWord, this reads no description and does not call buildHtml.
			Cursor row = app.database.getStructureNode(entryId);
			if (row.moveToFirst()) {
				
				int colName = row.getColumnIndex("name");
				int colCaseName = row.getColumnIndex("casename");
				int colParentId = row.getColumnIndex("parentid");
				int colWordKey = row.getColumnIndex("id");
				int colEditionDt = row.getColumnIndex("editiondt");
				
				word = row.getString(colName);
				caseWord = row.getString(colCaseName);
				parentId = row.getInt(colParentId);
				
				if (colWordKey > -1) {
					wordKey = row.getString(colWordKey);
				}

				if (colEditionDt > -1) {
					editionDate = row.getLong(colEditionDt);
				}
				
			} else {
				this.entryId = 0;
			}
			
			row.close();
			
		}
		
		public void buildHtml() {
			
			html = description;
			
			String bgColor = resolveColor(activity.themeManager.primaryColor);
			// With a stored font size of 20, the body text is 14pt and the language label is 10pt.
			Float fontSize = activity.preferences.fontSize - 6;
			String stringSize = Integer.toString(Math.round(fontSize));
			String smallStringSize = Integer.toString(Math.round(fontSize) - 4);
			String headerColor = resolveColor(activity.themeManager.primaryTextColor);

			// Inline colour placeholders in the stored text are replaced with the current theme's
			// accent colours before the page is assembled.
			html = html.replaceAll("#tavtrn", resolveColor(activity.themeManager.accentColor));
			html = html.replaceAll("#tavsp",resolveColor(activity.themeManager.accentColor2));

			String styles =  "" +
			    "t { color: "+resolveColor(activity.themeManager.accentColor)+" }" +
			    "tr { color: "+resolveColor(activity.themeManager.accentColor)+" }" +
			    "trn { color: "+resolveColor(activity.themeManager.accentColor)+" }" +
				"synonims { color: "+resolveColor(activity.themeManager.accentColor2)+" }" +
			    "num { color: "+resolveColor(activity.themeManager.accentColor)+" }" +
			    "descr { color: "+resolveColor(activity.themeManager.primaryTextColor)+" }" +
			    "sppart { color: "+resolveColor(activity.themeManager.accentColor)+" }" +
				"b1 { color: "+resolveColor(activity.themeManager.accentColor)+" }" +
				"b2 { color: "+resolveColor(activity.themeManager.accentColor2)+" }" +
				"b3 { color: "+resolveColor(activity.themeManager.accentColor)+" }" +
				"b4 { color: "+resolveColor(activity.themeManager.accentColor2)+" }";

			String head = "";

			if (activity.preferences.embeddedFont) {
				
				head = "<head><style> "+
					"@font-face { font-family: 'Code2000'; " +
					" src: url('file:///android_asset/fonts/code2000.ttf');" +
					"} "+
					"body { margin: 10px; font-family: 'Code2000'; " +
					"color:"+headerColor+"; " +
						"font-size: "+stringSize+"pt; }"+
					styles+
					"</style></head>";
			} else {
				head = "<head><style>body { margin: 10px; color:"+resolveColor(activity.themeManager.primaryTextColor)+"; font-size: "+stringSize+"pt; }"+styles+"</style></head>";
			}
			
			// The pattern matches the images placeholder followed by one backslash and turns it
			// into a file URL under the database folder.
			html = html.replaceAll("(\\%\\%IMAGESFOLDER\\%\\%\\\\)", "file://" + activity.app.dbPath + "/images/");

			// true when the text does not start with a heading of its own
			Boolean describedCase = html.replaceAll("^<h1>([^>]*?)</h1>", "").replaceAll("^<h2>([^>]*?)</h2>", "").replaceAll("^<h3>([^>]*?)</h3>", "").replaceAll("^<h4>([^>]*?)</h4>", "").replaceAll("^<H1>([^>]*?)</H1>", "").replaceAll("^<H2>([^>]*?)</H2>", "").replaceAll("^<H3>([^>]*?)</H3>", "").replaceAll("^<H4>([^>]*?)</H4>", "").equals(html);
			
			// Lowercase words in braces, such as "{abc}", are wrapped in b1 so that the style
			// sheet colours them.
			html = html.replaceAll("(\\{[a-z]+\\})", "<b1>$1</b1>");
			
			// List numbers are only marked at the start of the text or right after a tag. "1. "
			// and "1.2. " become b1, "1) " becomes b2, and a letter marker such as "a) " becomes
			// b3.
			html = html.replaceAll("([>]|^)([\\s]*)([0-9]+[\\.][\\s])","$1$2<b1>$3</b1>");
			html = html.replaceAll("([>]|^)([\\s]*)([0-9]+[\\.][0-9]+[\\.][\\s])","$1$2<b1>$3</b1>");
			html = html.replaceAll("([>]|^)([\\s]*)([0-9]+[\\)][\\s])","$1$2<b2>$3</b2>");
			html = html.replaceAll("([\\s]|[>]|^)([a-z])[\\)] ","$1<b3>$2)</b3> ");
			
			// Where a marked number runs straight into a closing font tag, that closing tag is
			// changed to the matching b tag so the element is closed.
			html = html.replaceAll("<b1>([^\\<\\>]*)</font>", "<b1>$1</b1>");
			html = html.replaceAll("<b2>([^\\<\\>]*)</font>", "<b2>$1</b2>");
			html = html.replaceAll("<b3>([^\\<\\>]*)</font>", "<b3>$1</b3>");
			html = html.replaceAll("<b4>([^\\<\\>]*)</font>", "<b4>$1</b4>");

				String direction = "";
				String lang1 = "";
				
				
				// Reference builds show no language label. Otherwise parentId 1 selects the first
				// locale string and any other value selects the second.
				if (!app.isReference) {
					if (parentId.equals(1)) {
						lang1 = activity.getString(R.string.direction1locale);
						
					} else {
						lang1 = activity.getString(R.string.direction2locale);
						
					}
		
					direction = direction.concat("&nbsp;<span style=\"color:"+resolveColor(activity.themeManager.secondaryTextColor)+"; font-size: "+smallStringSize+"pt;\">(" + lang1 + ")" + "</span>");
				}

				String titleBlock = "";

				// A generated h3 title is added only when the text has no leading heading of its
				// own, so the page never shows two titles.
				if (describedCase) {
					titleBlock = "<h3>".concat(caseWord).concat(direction).concat("</h3>");
				}
	
				html = "<html>" + head + "<body bgcolor=\""+bgColor+"\">" + titleBlock + html + "</body></html>";
				
		}

}
