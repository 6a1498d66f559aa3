// Stand-in for the call service's IVideoRender: what a video view is to the call service.
package com.netease.nrtc.video.render;

public interface IVideoRender {
}
