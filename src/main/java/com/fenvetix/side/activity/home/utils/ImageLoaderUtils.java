/*
 * Builds one Universal Image Loader DisplayImageOptions on first use and hands that same instance
 * out through every public getter, so goods, shop, store, activity and detail images all share the
 * placeholder and memory-plus-disk caching settings.
 */
package com.fenvetix.side.activity.home.utils;

import com.fenvetix.side.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片加载参数：加载中、加载失败和无地址时都显示占位图，图片缓存在内存和磁盘
 */
public class ImageLoaderUtils {

    /**
     * Shared options, null until the first request and reused afterwards.
     */
    private static DisplayImageOptions options;

    /**
     * Synchronized on the class so two first callers cannot each build an instance; the null check
     * and assignment happen under the same lock.
     */
    private static synchronized DisplayImageOptions options() {
        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.placeholder)
                    .showImageOnFail(R.drawable.placeholder)
                    .showImageForEmptyUri(R.drawable.placeholder)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }
        return options;
    }

    /**
     * Each getter below returns the same object, so a change to the builder above affects every
     * kind of image.
     */
    public static DisplayImageOptions getDefaultOptions() {
        return options();
    }

    public static DisplayImageOptions getDisplayOptions() {
        return options();
    }

    public static DisplayImageOptions getDisplayImageOptions() {
        return options();
    }

    public static DisplayImageOptions getGoodsImageOptions() {
        return options();
    }

    public static DisplayImageOptions getShopImageOptions() {
        return options();
    }

    public static DisplayImageOptions getStoreImageOptions() {
        return options();
    }

    public static DisplayImageOptions getActivityImageOptions() {
        return options();
    }

    public static DisplayImageOptions getDetailImageOptions() {
        return options();
    }
}
