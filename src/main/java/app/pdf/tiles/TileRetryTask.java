/*
 * Reruns loadBitmap for the loader's tile with the same onDone after a failed bitmap allocation.
 */
package app.pdf.tiles;

public class TileRetryTask implements Runnable {
    public final TileBitmapLoader loader;

    public TileRetryTask(TileBitmapLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.renderer.loadBitmap(loader.tile, loader.onDone);
    }
}
