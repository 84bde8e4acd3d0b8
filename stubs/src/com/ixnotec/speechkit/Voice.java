/*
 * Stand-in for the speech SDK (com.ixnotec.speechkit.Voice): the voice of a synthesis, by name.
 */
package com.ixnotec.speechkit;

/**
 * Describe:合成发音人
 */
public class Voice {
    private final String name;

    public Voice(String name) {
        this.name = name;
    }
}
