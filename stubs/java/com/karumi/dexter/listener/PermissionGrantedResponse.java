// Stand-in for Dexter (com.karumi.dexter.listener.PermissionGrantedResponse).
package com.karumi.dexter.listener;

/** The answer that the permission asked for is granted. */
public final class PermissionGrantedResponse {
}
