/*
 * Stand-in for the speech SDK (com.ixnotec.speechkit.ResultDeliveryType): how recognition results
 * are delivered (the app asks for PROGRESSIVE: onRecognition may come more than once).
 */
package com.ixnotec.speechkit;

/**
 * Describe:识别结果的交付方式
 */
public enum ResultDeliveryType {
    PROGRESSIVE
}
