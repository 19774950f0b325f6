/*
 * Holds one instance, created eagerly and reached through getInstance(), alongside a static fixed
 * pool of ten threads created when the class loads.
 */
package com.telnelio.netautoshows.core.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 数据下载线程池
 */
public class ResourceDownloadPool {

    private static ExecutorService pool = Executors.newFixedThreadPool(10);
    private static ResourceDownloadPool resourceDownLoadPool =  new ResourceDownloadPool();

    public static ResourceDownloadPool getInstance() {
        return resourceDownLoadPool;
    }
}
