/*
 * Holds one place's name, image URL and voiceNum value as strings.
 */
package com.renvitix.lvcheng.place;

import com.renvitix.lvcheng.common.base.Entity;

public class InnerPlaceItemModel extends Entity {
    public String name;
    public String imgUrl;
    public String voiceNum;
}
