/*
 * Event object with no fields, so its type alone is the signal.
 */
package com.bridarex.fanseat.citypicker.bean;

public class OnDestoryEvent {
    public OnDestoryEvent() {
    }
}
