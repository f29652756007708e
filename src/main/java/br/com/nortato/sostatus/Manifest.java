/*
 * Declares one constant: the name string of the app's C2D_MESSAGE permission.
 */
package br.com.nortato.sostatus;

public final class Manifest {
    /**
     * Manifest Permissions
     */
    public static final class permission {
        public static final String C2D_MESSAGE = "br.com.nortato.sostatus.permission.C2D_MESSAGE";
    }
}
