package app.assets;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import zone.RulesInitializer;
import zone.RulesProvider;
import zone.RulesRegistry;

public final class AssetLoader extends RulesInitializer {
    public final Context context;
    public final String assetPath;

    public AssetLoader(Context context, String assetPath) {
        this.context = context;
        this.assetPath = assetPath;
    }

    @Override
    public void load() {
        // The stream is closed in finally before register, so RulesProvider must read what it
        // needs in its constructor.
        InputStream assetStream = null;
        RulesProvider provider;
        try {
            assetStream = context.getAssets().open(assetPath);
            provider = new RulesProvider(assetStream);
        } catch (IOException t) {
            // A missing or unreadable asset becomes an IllegalStateException. Close errors are
            // ignored.
            throw new IllegalStateException(assetPath + " missing from assets", t);
        } finally {
            if (assetStream != null) {
                try {
                    assetStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        RulesRegistry.register(provider);
    }
}
