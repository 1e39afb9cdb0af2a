/*
 * Event object carrying the located city in its public gpsCity field.
 */
package com.bridarex.fanseat.citypicker.bean;

public class GpsCityEvent {
    public BaseCity gpsCity;

    public GpsCityEvent(BaseCity gpsCity) {
        this.gpsCity = gpsCity;
    }
}
