/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.solvevia.deals;

public final class Manifest {
    public final static class permission {
        public final static String C2D_MESSAGE = "com.solvevia.deals.permission.C2D_MESSAGE";
    }
}
