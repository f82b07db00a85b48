/*
 * Plain holder: word starts null and westerns starts 0.
 */
package com.galsatro.wallpaperhd;

public class wisdom {
    public wisdom() {
    }

    public interrupt word;
    public long westerns;
}
