/*
 * Holds one map marker's identity: a SpotRimActivity.SPOT_TYPE, an int id and a string spot id,
 * set and read through plain getters and setters. toString prints all three fields, with the spot
 * id in single quotes.
 */
package com.renvitix.lvcheng.bourn.bournobject;

import com.renvitix.lvcheng.bourn.activity.SpotRimActivity;

public class MarkerType {

    private  SpotRimActivity.SPOT_TYPE type;

    private int id;
    private String spotID;

    public SpotRimActivity.SPOT_TYPE getType() {
        return type;
    }

    public void setType(SpotRimActivity.SPOT_TYPE type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSpotID() {
        return spotID;
    }

    public void setSpotID(String spotID) {
        this.spotID = spotID;
    }

    @Override
    public String toString() {
        return "MarkerType{" +
                "type=" + type +
                ", id=" + id +
                ", spotID='" + spotID + '\'' +
                '}';
    }
}
