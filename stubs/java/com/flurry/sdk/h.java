/*
 * Plain stand-in for an internal Flurry Analytics SDK type (an outside library; this is not the
 * real one): the session object unnamed.FlurryManager creates and hands out. It holds nothing.
 */
package com.flurry.sdk;

public class h {
}
