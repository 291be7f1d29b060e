/*
 * Plain stand-in for an internal Flurry Analytics SDK type (an outside library; this is not the
 * real one): the event source passed to the ce listener methods. It holds nothing.
 */
package com.flurry.sdk;

public class w {
}
