/*
 * Holds the name of one custom permission as a string constant.
 */
package com.jalrofen.evenue;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE = "com.gati.evenue.permission.MAPS_RECEIVE";
    }
}
