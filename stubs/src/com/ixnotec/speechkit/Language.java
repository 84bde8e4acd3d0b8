/*
 * Stand-in for the speech SDK (com.ixnotec.speechkit.Language): the language of a recognition, by
 * its code (e.g. "cmn-CHN").
 */
package com.ixnotec.speechkit;

/**
 * Describe:识别语种
 */
public class Language {
    private final String code;

    public Language(String code) {
        this.code = code;
    }
}
