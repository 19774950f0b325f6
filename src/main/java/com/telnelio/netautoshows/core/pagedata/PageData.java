/*
 * Holds parsed page data for subclasses: prepareData() runs the subclass's init() and then marks
 * the object ready, and reload() only clears that mark.
 */
package com.telnelio.netautoshows.core.pagedata;

/**
 * 1，对获得的数据进行处理。
 * 2，把数据进行缓存
 */
public abstract class PageData {

    //是否进行MEM缓存
    private boolean cache = true;
//    是否准备完毕
    private boolean Ready = false;

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public boolean isReady() {
        return Ready;
    }

    /**
     * 1，解析数据，把数据放在适当的对象中保存。
     */
    public void prepareData() {
//        解析数据
        init();
        // Reached only if init() returns normally, so an init() that throws leaves isReady()
        // false.
        ready();
    }

    /**
     * 标记数据已准备完毕。
     */
    private void ready() {
        System.out.println("PageData Ready");
//        准备就绪
        Ready = true;
    }

    /**
     * 1，解析数据，把数据放在适当的对象中保存。
     */
    protected  abstract void init();

    /**
     * Resets nothing but the ready flag, so fields filled by init() stay until prepareData() runs
     * again.
     */
    public void reload() {
        Ready = false;
    }
}
