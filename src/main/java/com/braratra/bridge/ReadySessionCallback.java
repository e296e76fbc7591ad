/*
 * Subtype of SessionCallback that adds no methods.
 */
package com.braratra.bridge;

public interface ReadySessionCallback extends SessionCallback {
}
