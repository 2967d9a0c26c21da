/*
 * Holds one constant, the name string of a custom permission.
 */
package nl.alnoto.nocabc;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "nl.alnoto.nocabc.permission.C2D_MESSAGE";
    }
}
