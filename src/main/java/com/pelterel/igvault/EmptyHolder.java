/*
 * An empty final class with no members that holds no state.
 */
package com.pelterel.igvault;

public final class EmptyHolder {
}
