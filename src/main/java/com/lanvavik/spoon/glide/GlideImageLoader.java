package com.lanvavik.spoon.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.e0_2;
import com.bumptech.glide.load.resource.bitmap.l_2;
import com.lanvavik.spoon.R;
import com.luck.picture.lib.engine.ImageEngine;

public class GlideImageLoader implements ImageEngine {

    @Override
    public void a(Context context, String url, ImageView imageView) {
        if (!com.luck.picture.lib.utils.a_2.a(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    @Override
    public void b(Context context) {
        if (!com.luck.picture.lib.utils.a_2.a(context)) {
            return;
        }
        Glide.with(context).S();
    }

    @Override
    public void c(Context context) {
        if (!com.luck.picture.lib.utils.a_2.a(context)) {
            return;
        }
        Glide.with(context).U();
    }

    @Override
    public void d(Context context, String url, ImageView imageView) {
        if (!com.luck.picture.lib.utils.a_2.a(context)) {
            return;
        }
        Glide.with(context)
                .v()
                .load(url)
                .override(180, 180)
                .P0(0.5f)
                .Y0(new l_2(), new e0_2(8))
                .F0(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    @Override
    public void e(Context context, String avatarUrl, ImageView avatarimageView) {
        if (!com.luck.picture.lib.utils.a_2.a(context)) {
            return;
        }
        Glide.with(context)
                .load(avatarUrl)
                .override(200, 200)
                .h()
                .F0(R.drawable.ps_image_placeholder)
                .into(avatarimageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!com.luck.picture.lib.utils.a_2.a(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .override(maxWidth, maxHeight)
                .into(imageView);
    }

    private GlideImageLoader() {
    }

    private static final class SingletonHolder {
        static final GlideImageLoader INSTANCE = new GlideImageLoader();
    }

    public static GlideImageLoader getInstance() {
        return GlideImageLoader.SingletonHolder.INSTANCE;
    }

}
