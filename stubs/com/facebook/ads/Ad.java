package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK, which no registry here serves: it shows no ad.
 * Ad: what the listener callbacks name as their source.
 */
public interface Ad {
}
