/* Stand-in for the ByteDance/Pangle ad SDK (no registry serves it; ads are not rebuilt): it starts no ad service and shows no ad. */
package com.bytedance.sdk.openadsdk;

public interface TTAdManager {
}
