package com.galsatro.wallpaperhd;

/**
 * Opened by married once the rating is done: the wallpaper gallery again.
 */
public class keeps extends diner {
}
