/*
 * Two hooks for implementers: one to apply library settings and one to initialise a library.
 */
package com.renvitix.lvcheng.common.interfaces;

public interface InitLibraryListener {

    void initLibrarySetting();

    void initLibrary();

}
