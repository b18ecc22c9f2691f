/*
 * Groups a page's tiles with the column and row counts from the tileset element. addTile appends
 * tiles in arrival order without checking them against those counts.
 */
package app.material;

import java.util.ArrayList;
import java.util.List;

public final class TileSet {
	public final MaterialPage page;
	public final int columns;
	public final int rows;
	public final List<Tile> tiles;

	public TileSet(MaterialPage page, int columns, int rows) {
		this.tiles = new ArrayList<Tile>();
		this.page = page;
		this.columns = columns;
		this.rows = rows;
	}

	public void addTile(Tile tile) {
		tiles.add(tile);
	}
}
