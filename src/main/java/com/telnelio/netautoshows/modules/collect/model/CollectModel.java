/*
 * Holds one collected activity id as a string. AdActivity fills it and passes it to
 * DBManager.insert after the server accepts a collect.
 */
package com.telnelio.netautoshows.modules.collect.model;

/**
 * 已收藏的活动id
 */
public class CollectModel {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "CollectModel{" +
                "id='" + id + '\'' +
                '}';
    }
}
