package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK, which no registry here serves: it shows no ad.
 * AdError: what a failed load reports; here every load fails, for want of an ad.
 */
public class AdError {
}
