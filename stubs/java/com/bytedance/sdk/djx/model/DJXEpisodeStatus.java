// Stand-in for the short-drama SDK, which can't be had here: only the types the app's class c builds on.
package com.bytedance.sdk.djx.model;

public class DJXEpisodeStatus {
}
