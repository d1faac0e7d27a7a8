package com.google.android.gms.ads;

/*
 * Stand-in for Google Mobile Ads (not served by the registry here): only the members that the app
 * calls, with test ads that the stand-in makes itself.
 */
public class AdError {
    private final String message;

    /**
     * Message only; the real AdError takes a code, message and domain.
     */
    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
