/*
 * Describes one tile image in a page's TileSet: format, source, integer width and height, and
 * encryption flag. Row and column start at -1, as no position is assigned at construction.
 */
package app.material;

public final class Tile {
	public final TileSet tileSet;
	public final String format;
	public final String source;
	public final int width;
	public final int height;
	public int row;
	public int column;
	public final boolean encrypted;

	public Tile(TileSet tileSet, String format, String source, int width, int height, boolean encrypted) {
		this.tileSet = tileSet;
		this.format = format;
		this.source = source;
		this.width = width;
		this.height = height;
		this.row = -1;
		this.column = -1;
		this.encrypted = encrypted;
	}
}
