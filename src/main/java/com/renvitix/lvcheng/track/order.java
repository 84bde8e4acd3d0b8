/*
 * Orders UploadDataBean items ascending by their sort string parsed as an int. For example, sorts
 * "2" and "5" give -3, so "2" comes first. A non-numeric sort throws NumberFormatException.
 */
package com.renvitix.lvcheng.track;

import java.util.Comparator;

public class order implements Comparator<FootPrintReturnBean.DataBean.UploadDataBean> {

    @Override
    public int compare(FootPrintReturnBean.DataBean.UploadDataBean footprintDetailsBean, FootPrintReturnBean.DataBean.UploadDataBean t1) {
        return Integer.parseInt(footprintDetailsBean.getSort())-Integer.parseInt(t1.getSort());
    }


}
