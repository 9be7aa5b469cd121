package com.nokia.mid.impl.jms.core;

/**
 * Stand-in for the phone's runtime: thrown when a suite cannot be launched.
 */
public class LauncherException extends Exception {
}
