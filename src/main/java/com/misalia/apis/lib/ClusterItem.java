/*
 * Any object that has a map position and can be grouped into a cluster.
 */
package com.misalia.apis.lib;

import com.amap.api.maps2d.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();
}
