// Stand-in for the Audience Network SDK (not served here; ads are a service): an error passed to listeners.
package com.facebook.ads;

/**
 * Carries no code or message, unlike the SDK's AdError.
 */
public class AdError {
}
