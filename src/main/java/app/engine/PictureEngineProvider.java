package app.engine;

import android.content.Context;

import com.luck.picture.lib.engine.PictureSelectorEngine;

/**
 * PictureSelector 引擎提供
 */
public interface PictureEngineProvider {

    /**
     * 上下文
     *
     * @return Context
     */
    Context getContext();

    /**
     * 引擎
     *
     * @return 引擎
     */
    PictureSelectorEngine getEngine();

}
