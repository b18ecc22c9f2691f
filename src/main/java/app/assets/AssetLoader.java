/*
 * Loads time-zone rules for ThreeTenBP from one Android asset. When the library asks its
 * initializer for providers, the asset is opened, parsed into a TzdbZoneRulesProvider and
 * registered globally.
 */
package app.assets;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.threeten.bp.zone.TzdbZoneRulesProvider;
import org.threeten.bp.zone.ZoneRulesInitializer;
import org.threeten.bp.zone.ZoneRulesProvider;

public final class AssetLoader extends ZoneRulesInitializer {
    public final Context context;
    public final String assetPath;

    public AssetLoader(Context context, String assetPath) {
        this.context = context;
        this.assetPath = assetPath;
    }

    @Override
    public void initializeProviders() {
        InputStream assetStream = null;
        TzdbZoneRulesProvider provider;
        try {
            assetStream = context.getAssets().open(assetPath);
            provider = new TzdbZoneRulesProvider(assetStream);
        } catch (IOException t) {
            // A missing or unreadable asset becomes an unchecked IllegalStateException, so
            // registration never runs.
            throw new IllegalStateException(assetPath + " missing from assets", t);
        } finally {
            // The stream is closed whether parsing succeeded or not, and a failure while closing
            // is ignored.
            if (assetStream != null) {
                try {
                    assetStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        ZoneRulesProvider.registerProvider(provider);
    }
}
