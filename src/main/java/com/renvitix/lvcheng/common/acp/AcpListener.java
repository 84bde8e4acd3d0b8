/*
 * Callback for an Acp permission request; onDenied receives the names of the permissions that were
 * refused.
 */
package com.renvitix.lvcheng.common.acp;

import java.util.List;

public interface AcpListener {
    void onGranted();

    void onDenied(List<String> permissions);
}
