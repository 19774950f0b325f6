/*
 * Carries a city name on the event bus; after a failed location lookup, the name is the localized
 * failure text.
 */
package com.telnelio.netautoshows.event;

public class CityEvent {

    private String city;

    public CityEvent(String city){
        this.city = city;
    }
    @Override
    public String toString() {
        return "CityEvent{" +
                "city='" + city + '\'' +
                '}';
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
