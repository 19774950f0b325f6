/*
 * Carries a city's id and name to subscribers. Both fields stay mutable through their setters, and
 * toString shows both for logging.
 */
package com.telnelio.netautoshows.event;

/**
 * Posted (sticky) when the user picks a city: the city id and name.
 */
public class ChangeCityEvent {
    private String id;
    private String name;

    /**
     * Neither value is checked, so either may be null.
     */
    public ChangeCityEvent(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "ChangeCityEvent{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
