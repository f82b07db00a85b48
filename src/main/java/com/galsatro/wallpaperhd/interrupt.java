package com.galsatro.wallpaperhd;

/**
 * The config that diner keeps as JSON under "saeed" and the realtime database holds inside wisdom.
 * The charudatta strings are ad rules that joseph reads.
 */
public class interrupt {
    public long golfing;
    public long carr;
    public long belmont;
    public long wesleyan;
    public long figured;
    public String drunk;
    public String rama;
    public String hayward;
    public String novel;
    public String charudatta11;
    public String charudatta12;
    public String charudatta21;
    public String charudatta22;
    public String charudatta31;
    public String charudatta32;
    public String charudatta41;
    public String charudatta42;
}
