/*
 * Acts as a shared PictureEngineProvider that forwards getEngine and getContext to the provider
 * last set. It returns null for both until a provider is set. getInstance creates the single
 * instance lazily.
 */
package app.engine;

import android.content.Context;

import com.luck.picture.lib.engine.PictureSelectorEngine;

public class DelegatingEngineProvider implements PictureEngineProvider {

    private static DelegatingEngineProvider instance;
    private PictureEngineProvider provider;

    private DelegatingEngineProvider() {
    }

    public static DelegatingEngineProvider getInstance() {
        // The outer check skips locking once created; the inner check keeps racing threads from
        // each creating one.
        if (instance == null) {
            synchronized (DelegatingEngineProvider.class) {
                if (instance == null) {
                    instance = new DelegatingEngineProvider();
                }
            }
        }
        return instance;
    }

    @Override
    public PictureSelectorEngine getEngine() {
        return provider == null ? null : provider.getEngine();
    }

    @Override
    public Context getContext() {
        return provider == null ? null : provider.getContext();
    }

    public PictureEngineProvider getProvider() {
        return provider;
    }

    public void setProvider(PictureEngineProvider provider) {
        this.provider = provider;
    }
}
