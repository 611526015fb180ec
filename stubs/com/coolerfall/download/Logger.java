/*
 * Part of the small working replacement for the coolerfall download library: where the manager
 * logs what it does.
 */
package com.coolerfall.download;

public interface Logger {
    void log(String message);
}
