/*
 * Callback for a tap on a map cluster marker, with its items.
 */
package com.misalia.apis.lib;

import com.amap.api.maps2d.model.Marker;

import java.util.List;

public interface ClusterClickListener {
    void onClick(Marker marker, List<ClusterItem> clusterItems);
}
