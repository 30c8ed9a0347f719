/*
 * Serializable bundle of beauty settings: a map from integer keys to float levels, plus a filter
 * value, mode and name. toString renders all of them.
 */
package com.tg.live.entity.event;

import java.io.Serializable;
import java.util.HashMap;

public class AnchorBeautyTypeEvent implements Serializable {
    /**
     * setBeautyArray can store null here, so read the map through getBeautyArray rather than the
     * field.
     */
    private HashMap<Integer, Float> beautyArray = new HashMap<>();
    private float filterValue;
    private String filterMode;
    private String filterName;

    public HashMap<Integer, Float> getBeautyArray() {
        // Replaces a null map with an empty one, so callers always get a non-null map. The live
        // map is returned, so changes made to it change this event.
        if (beautyArray == null) {
            beautyArray = new HashMap<>();
        }
        return beautyArray;
    }

    public void setBeautyArray(HashMap<Integer, Float> beautyArray) {
        this.beautyArray = beautyArray;
    }

    public float getFilterValue() {
        return filterValue;
    }

    public void setFilterValue(float filterValue) {
        this.filterValue = filterValue;
    }

    public String getFilterMode() {
        return filterMode;
    }

    public void setFilterMode(String filterMode) {
        this.filterMode = filterMode;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    @Override
    public String toString() {
        // Uses the raw field, so a null map prints as null, while a filled one prints as in
        // beautyArray={1=0.5}. The label reads AnchorBeautyType, not the class name.
        return "AnchorBeautyType{" +
                "beautyArray=" + beautyArray +
                ", filterValue=" + filterValue +
                ", filterMode='" + filterMode + '\'' +
                ", filterName='" + filterName + '\'' +
                '}';
    }
}
