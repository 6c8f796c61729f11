/*
 * Stand-in for the UpdateChecker library (not served): how a found update is announced.
 */
package com.rampo.updatechecker.notice;

public enum Notice {
    DIALOG, NOTIFICATION
}
