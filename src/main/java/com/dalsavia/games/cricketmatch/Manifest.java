/*
 * Defines the app's custom C2D_MESSAGE permission name as a constant.
 */
package com.dalsavia.games.cricketmatch;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.dalsavia.games.cricketmatch.permission.C2D_MESSAGE";
    }
}
