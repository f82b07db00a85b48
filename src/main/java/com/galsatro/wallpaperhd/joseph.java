package com.galsatro.wallpaperhd;

/**
 * One ad rule read from a config string of eight comma-separated fields:
 * network,adKey,showLimit,clickLimit,skipAttempts,attemptInterval,rollLimit,waitMillis.
 * The limits are daily shows and clicks; skipAttempts and attemptInterval space the attempts that
 * midi.isAdDue counts, and the key's launch roll must stay below rollLimit. Any other string, ""
 * included, is no rule: showLimit and clickLimit stay 0, so every daily check fails.
 */
public class joseph {
    long showLimit;
    long clickLimit;
    Long skipAttempts;
    Long attemptInterval;
    Long rollLimit;
    String network;
    String adKey;
    long waitMillis;

    public joseph(String rule) {
        String[] parts = rule.split(",");
        if (parts.length != 8) {
            return;
        }
        network = parts[0].trim();
        adKey = parts[1].trim();
        showLimit = Long.parseLong(parts[2].trim());
        clickLimit = Long.parseLong(parts[3].trim());
        skipAttempts = Long.parseLong(parts[4].trim());
        attemptInterval = Long.parseLong(parts[5].trim());
        rollLimit = Long.parseLong(parts[6].trim());
        waitMillis = Long.parseLong(parts[7].trim());
    }
}
