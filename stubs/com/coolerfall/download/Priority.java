/*
 * Part of the small working replacement for the coolerfall download library: a request's priority.
 */
package com.coolerfall.download;

public enum Priority {
    NORMAL
}
