/*
 * Serializable base for model beans, giving each a public integer id and type.
 */
package com.renvitix.lvcheng.common.base;

import java.io.Serializable;

public abstract class Entity implements Serializable {
    /**
     * the id of the entity.
     */
    public int id;
    /**
     * the type of the entity.
     */
    public int type;
}
