/*
 * Groups InnerPlaceItemModel entries under one named place item.
 */
package com.renvitix.lvcheng.place;

import com.renvitix.lvcheng.common.base.Entity;

import java.util.List;

public class PlaceItemModel extends Entity {
    public String name;
    public List<InnerPlaceItemModel> list;
}
