/*
 * Stand-in for the speech SDK (com.ixnotec.speechkit.TransactionException): why a transaction
 * failed, handed to Transaction.Listener.onError (the app reads getMessage()).
 */
package com.ixnotec.speechkit;

/**
 * Describe:识别/合成失败原因
 */
public class TransactionException extends Exception {

    TransactionException(String message) {
        super(message);
    }
}
