/*
 * Stand-in for the IronSource ad SDK's error type (an ad service, not rebuilt here).
 */
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
