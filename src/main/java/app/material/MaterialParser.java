/*
 * Reads material.xml from a storage product's directory with a namespace-aware SAX parser. It
 * fills the title and issue date fields and builds a MaterialPage, with image sources and a tile
 * set, for each page element. The inner handler counts the open elements of each local name and
 * uses those counts to decide where an element or text chunk belongs. Parsing runs entirely in the
 * constructor; on an exception it logs and stops, keeping whatever it has read so far. A reverse
 * navigation direction reverses and reindexes the pages at the end of the document.
 */
package app.material;

import android.util.Log;

import content.Product;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class MaterialParser {
	public static final String TAG = MaterialParser.class.getName()+"_TAG";

	public class MaterialHandler extends DefaultHandler {
		public MaterialPage currentPage;

		/**
		 * Maps each local name to its number of currently open elements. Names with no open
		 * element are removed, so a missing name means depth 0.
		 */
		public final Hashtable<String, Integer> elementDepths;

		public MaterialHandler() {
			elementDepths = new Hashtable<String, Integer> ();

		}

		public final int getDepth(String element) {
			if (elementDepths.containsKey(element)) {
				return elementDepths.get(element);
			} else {
				return 0;
			}
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			if (getDepth("document") == 1) {
				// SAX may deliver one text node in several chunks. The title appends every chunk,
				// while the other fields keep only the last chunk they receive.
				String characters = new String(ch).substring(start, start + length);
				if (getDepth("title") == 1) {
					Log.d(TAG, "Material() -> title = " + characters);
					title = title.concat(characters);
				} else if (getDepth("subtitle") == 1) {
					Log.d(TAG, "Material() -> subtitle = " + characters);
					subtitle = characters;
				} else if (getDepth("issuedate") == 1) {
					Log.d(TAG, "Material() -> issuedate = " + characters);
					issueDate = characters;
				} else if (getDepth("issueyear") == 1) {
					Log.d(TAG, "Material() -> issueyear = " + characters);
					// Unlike month and day, a non-numeric year is not caught here, so the
					// NumberFormatException ends the whole parse in the constructor's catch.
					issueYear = Integer.valueOf(characters);
				} else if (getDepth("issuemonth") == 1) {
					Log.d(TAG, "Material() -> issuemonth = " + characters);
					try {
						issueMonth = Integer.valueOf(characters);
					} catch (NumberFormatException nfe) {
						// A non-numeric month or day falls back to 0, which is also the value when
						// the element is absent.
						issueMonth = 0;
					}
				} else if (getDepth("issueday") == 1) {
					Log.d(TAG, "Material() -> issueday = " + characters);
					try {
						issueDay = Integer.valueOf(characters);
					} catch (NumberFormatException nfe) {
						issueDay = 0;
					}
				}
			}
		}

		@Override
		public void endDocument () {
			if (isReverseOrder()) {
				// This runs after every page has been added, so the navigation element may appear
				// anywhere. Reversing p0, p1, p2 gives p2, p1, p0, and setIndex then numbers them
				// 0, 1, 2. pagesById is unaffected.
				Collections.reverse(pages);
				for (int i = 0; i < pages.size(); i++) {
					pages.get(i).setIndex(i);
				}
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			if (elementDepths.containsKey(localName)) {
				int depth = elementDepths.get(localName);
				// A count of 1 is removed rather than stored as 0, which keeps getDepth's
				// missing-means-zero rule.
				if (depth <= 1) {
					elementDepths.remove(localName);
				} else {
					elementDepths.put(localName, depth - 1);
				}
			}
		}

		@Override
		public void startElement(String uri, String localName, final String qName, Attributes attributes) {
			// The element is counted before any check. Inside its own startElement a page
			// therefore already has page depth 1, and its children test getDepth("page") == 1.
			if (elementDepths.containsKey(localName)) {
				elementDepths.put(localName, elementDepths.get(localName) + 1);
			} else {
				elementDepths.put(localName, 1);
			}

			if (getDepth("data") == 1) {
				if (localName.equals("page")) {
					Log.d(TAG, "Material() -> page " + attributes.getValue("", "id"));
					// The index is the number of pages so far, which is document order. width and
					// height must be present and numeric, or Float.valueOf throws and parsing
					// stops.
					currentPage = new MaterialPage(
							MaterialParser.this, pages.size(),
							attributes.getValue("", "id"), attributes.getValue("", "label"),
							attributes.getValue("", "title"),
							Float.valueOf(attributes.getValue("", "width")),
							Float.valueOf(attributes.getValue("", "height")),
							attributes.getValue("", "boxes")
					);
					pagesById.put(currentPage.getId(), currentPage);
					pages.add(currentPage);
				} else if (currentPage != null && getDepth("page") == 1) {
					if (localName.equals("ldpage")) {
						Log.d(TAG, "Material() -> page " + currentPage.getId()
								+ " -> ldpage " + attributes.getValue("", "src"));
						// encrypted is true only for the exact values "1" or "true"; a missing
						// attribute or any other value gives false. Every image element uses this
						// same test.
						currentPage.setLdPage(
								attributes.getValue("", "format"), attributes.getValue("", "src"),
								attributes.getValue("", "encrypted") != null &&
										(attributes.getValue("", "encrypted").equals("1") ||
										attributes.getValue("", "encrypted").equals("true"))
						);
					} else if (localName.equals("thumbnail")) {
						Log.d(TAG, "Material() -> page " + currentPage.getId()
								+ " -> thumbnail " + attributes.getValue("", "src"));
						currentPage.setThumbnail(
								attributes.getValue("", "format"), attributes.getValue("", "src"),
								attributes.getValue("", "encrypted") != null &&
										(attributes.getValue("", "encrypted").equals("1") ||
										attributes.getValue("", "encrypted").equals("true"))
						);
					} else if (localName.equals("hdpage")) {
						Log.d(TAG, "Material() -> page " + currentPage.getId()
								+ " -> hdpage " + attributes.getValue("", "src"));
						currentPage.setPageSource(
								attributes.getValue("", "format"), attributes.getValue("", "src"),
								attributes.getValue("", "encrypted") != null &&
										(attributes.getValue("", "encrypted").equals("1") ||
										attributes.getValue("", "encrypted").equals("true"))
						);
					} else if (localName.equals("tileset")) {
						Log.d(TAG, "Material() -> tileset " + Integer.valueOf(attributes.getValue("", "xcount")) + "x" + Integer.valueOf(attributes.getValue("", "ycount")));
						// A later tileset element on the same page replaces the earlier one and
						// drops its tiles.
						currentPage.setTileSet(new TileSet(
								currentPage, Integer.valueOf(attributes.getValue("", "xcount")),
								Integer.valueOf(attributes.getValue("", "ycount"))
						));
					} else if (getDepth("tileset") == 1 && localName.equals("tile") &&
							currentPage.getTileSet() != null) {
						Log.d(TAG, "Material() -> tile " + attributes.getValue("", "src"));
						// Tiles count only while one tileset is open and after setTileSet has run.
						// They are appended in document order.
						currentPage.getTileSet().addTile(new Tile(
								currentPage.getTileSet(), attributes.getValue("", "format"),
								attributes.getValue("", "src"),
								Integer.valueOf(attributes.getValue("", "width")),
								Integer.valueOf(attributes.getValue("", "height")),
								attributes.getValue("", "encrypted") != null &&
										(attributes.getValue("", "encrypted").equals("1") ||
										attributes.getValue("", "encrypted").equals("true"))
						));
					}
				}
			} else if (getDepth("document") == 1 && localName.equals("navigation")) {
				// Reached only outside data, at document depth 1. Any direction other than reverse
				// keeps the default order.
				String direction = attributes.getValue("", "direction");
				if (direction != null && direction.equals("reverse")) {
					reverseOrder = true;
				}
			}
		}

	}

	public String subtitle;
	public String title = "";
	public int issueYear, issueMonth, issueDay;
	public String issueDate = null;
	public final Hashtable<String, MaterialPage> pagesById = new Hashtable<String, MaterialPage> ();
	public final ArrayList<MaterialPage> pages = new ArrayList<MaterialPage> ();
	public boolean reverseOrder = false;
	public Product storage;

	public MaterialParser(Product storage) {
		this.storage = storage;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// localName is reported only by a namespace-aware parser.
			spf.setNamespaceAware(true);
			SAXParser sp = spf.newSAXParser();

			XMLReader xr = sp.getXMLReader();

			ContentHandler handler = new MaterialHandler();
			xr.setContentHandler(handler);

			Log.i(TAG, "parse material.xml");

			// The path is the storage URI's path plus /material.xml. A missing file or malformed
			// XML lands in the catch below.
			xr.parse(new InputSource(new FileInputStream(
					this.storage.getUri().getPath() + "/material.xml")));

		} catch (Exception ex) {
			Log.e(TAG, "Material() -> " + ex.toString());
			for (StackTraceElement element : ex.getStackTrace()) {
				Log.e(TAG, "    " + element.toString());
			}
		}
	}

	public MaterialPage getPage(final int index) {
		// Any index outside 0 to size-1, negatives included, returns null instead of throwing.
		if (pages.size() > index && index >= 0) {
			return pages.get(index);
		} else {
			return null;
		}
	}

	public String getIssueDate() {
		return issueDate;
	}

	public int getIssueDay() {
		return issueDay;
	}

	public int getIssueMonth() {
		return issueMonth;
	}

	public int getIssueYear() {
		return issueYear;
	}

	public MaterialPage[] getPageArray() {
		return pages.toArray(new MaterialPage[pages.size()]);
	}

	public Product getStorage() {
		return storage;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getTitle() {
		return title;
	}

	public boolean isReverseOrder() {
		return reverseOrder;
	}
}
