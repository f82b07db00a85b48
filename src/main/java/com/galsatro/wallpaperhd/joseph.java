package com.galsatro.wallpaperhd;

/**
 * One ad rule read from a config string of eight comma-separated fields:
 * network,adKey,maxShowsPerDay,maxClicksPerDay,attemptsBeforeFirstAd,attemptsBetweenAds,maxRoll,waitMillis.
 * Any other string, "" included, is no rule: dare and celexa stay 0, so every daily check fails.
 */
public class joseph {
    long dare;
    long celexa;
    Long gown;
    Long assistant;
    Long quality;
    String withheld;
    String hearts;
    long suite;

    public joseph(String rule) {
        String[] parts = rule.split(",");
        if (parts.length != 8) {
            return;
        }
        withheld = parts[0].trim();
        hearts = parts[1].trim();
        dare = Long.parseLong(parts[2].trim());
        celexa = Long.parseLong(parts[3].trim());
        gown = Long.parseLong(parts[4].trim());
        assistant = Long.parseLong(parts[5].trim());
        quality = Long.parseLong(parts[6].trim());
        suite = Long.parseLong(parts[7].trim());
    }
}
