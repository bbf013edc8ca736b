// Stand-in for Dexter (com.karumi.dexter.PermissionToken).
package com.karumi.dexter;

/** The token of a rationale; this stand-in asks for no rationale, so none is handed out. */
public interface PermissionToken {
}
