/*
 * Holds one parsed page: its id, label, title and size, plus the thumbnail, ld and hd image
 * sources and a tile set added later. MaterialParser builds each page from element attributes,
 * then calls the setters as child elements arrive. URIs are formed from the parser's storage
 * product. The image details sit in the Parcelable PageInfo.
 */
package app.material;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import box.PageBoxLayout;
import content.Product;

public class MaterialPage {

	/**
	 * Booleans travel through the Parcel as ints, because PageInfo writes its flags with writeInt;
	 * isNonZero reverses the encoding.
	 */
	public static int boolToInt(boolean value) {
		return value ? 1 : 0;
	}

	public static boolean isNonZero(int value) {
		return value != 0;
	}

	public static MaterialPage createEmpty(MaterialParser parser) {
		// Zero width and height give portrait false, since 0 > 0 is false. The parser must still
		// be non-null, because the constructor asks it for storage.
		return new MaterialPage(parser, 0, "", "", "", 0, 0, "");
	}

	public final MaterialParser parser;
	public final String pageId;
	public final String label;
	public String title;

	public int index;

	public final PageInfo info;

	public TileSet tileSet;

	public final PageBoxLayout loader;
	public String boxes;

	public MaterialPage(
			MaterialParser parser, int index, String pageId, String label, String title, float width,
			float height, String boxes) {
		this.info = new PageInfo();
		this.parser = parser;
		this.pageId = pageId;
		this.label = label;
		this.title = title;
		this.info.width = width;
		this.info.height = height;
		// Only strictly taller than wide counts as portrait: 800 by 1200 gives true, while a
		// square 1000 by 1000 gives false.
		this.info.portrait = height > width;
		this.index = index;
		this.boxes = boxes;

		this.loader =new PageBoxLayout(parser.getStorage(), this);
	}

	public PageBoxLayout getLoader(){
		return loader;
	}

	public void setPageSource(String format, String source, Boolean encrypted) {
		// Splits an optional page-number anchor off the end. "file.pdf#3" gives hdSource
		// "file.pdf" and pageNumber 3. Because of lastIndexOf, "a#b#2" gives "a#b" and 2. Without
		// a '#', the whole source is kept and pageNumber is 1. A non-numeric anchor makes
		// Integer.valueOf throw.
		int anchorIndex = source.lastIndexOf("#");
		if (anchorIndex != -1) {
			info.pageNumber = Integer.valueOf(TextUtils.substring(
					source, anchorIndex + 1, source.length()));
		} else {
			info.pageNumber = 1;
		}
		info.hdFormat = format;
		info.hdSource = (anchorIndex != -1 ? TextUtils.substring(source, 0, anchorIndex) : source);
		// The Boolean is unboxed into a boolean field, so a null argument throws here; the ld and
		// thumbnail setters behave the same way.
		info.hdEncrypted = encrypted;
	}

	public void setTileSet(TileSet tileSet) {
		this.tileSet = tileSet;
	}

	public String getBoxes() {
		return boxes;
	}

	public void setLdPage(String format, String source, Boolean encrypted) {
		info.ldFormat = format;
		info.ldSource = source;
		info.ldEncrypted = encrypted;
	}

	public int getPageNumber(){
		return info.pageNumber;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setThumbnail(String format, String source, Boolean encrypted) {
		info.thumbFormat = format;
		info.thumbSource = source;
		info.thumbEncrypted = encrypted;
	}

	public String getPageSource() {
		return info.hdSource;
	}

	public float getHeight() {
		return info.height;
	}

	public String getId() {
		return pageId;
	}

	public int getIndex() {
		return index;
	}

	public String getLabel() {
		return label;
	}

	public Uri getLdUri() {
		// Joins the storage URI and the relative ld source with a slash; the thumbnail URI is
		// built the same way.
		return Uri.parse(getStorage().getUri() + "/" + info.ldSource);
	}

	public Product getStorage() {
		return parser.getStorage();
	}

	public TileSet getTileSet() {
		return tileSet;
	}

	public Uri getThumbnailUri() {
		return Uri.parse(getStorage().getUri() + "/" + info.thumbSource);
	}

	public float getWidth() {
		return info.width;
	}

	public Boolean getHdFlag() {return info.hdEncrypted; }

	/**
	 * writeToParcel and the Parcel constructor share one field order (thumb, hd, ld, page number,
	 * width, height, portrait), which differs from the declaration order. A new field must go in
	 * at the same position in both.
	 */
	public static class PageInfo implements Parcelable {
		public String thumbFormat, ldFormat, hdFormat;
		public String thumbSource, ldSource, hdSource;
		public boolean thumbEncrypted, hdEncrypted, ldEncrypted;
		public int pageNumber;
		public float width, height;
		public boolean portrait;

		public PageInfo(Parcel source) {
			thumbFormat = source.readString();
			thumbSource = source.readString();
			thumbEncrypted = isNonZero(source.readInt());
			hdFormat = source.readString();
			hdSource = source.readString();
			hdEncrypted = isNonZero(source.readInt());
			ldFormat = source.readString();
			ldSource = source.readString();
			ldEncrypted = isNonZero(source.readInt());
			pageNumber = source.readInt();
			width = source.readFloat();
			height = source.readFloat();
			portrait = isNonZero(source.readInt());
		}

		public PageInfo() { }

		@Override
		public int describeContents() { return 0; }

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(thumbFormat);
			dest.writeString(thumbSource);
			dest.writeInt(boolToInt(thumbEncrypted));
			dest.writeString(hdFormat);
			dest.writeString(hdSource);
			dest.writeInt(boolToInt(hdEncrypted));
			dest.writeString(ldFormat);
			dest.writeString(ldSource);
			dest.writeInt(boolToInt(ldEncrypted));
			dest.writeInt(pageNumber);
			dest.writeFloat(width);
			dest.writeFloat(height);
			dest.writeInt(boolToInt(portrait));
		}

		public static final Creator<PageInfo> CREATOR = new Creator<PageInfo>() {
			@Override
			public PageInfo createFromParcel(Parcel source) {
				return new PageInfo(source);
			}
			@Override
			public PageInfo[] newArray(int size) {
				return new PageInfo[size];
			}
		};
	}
}
