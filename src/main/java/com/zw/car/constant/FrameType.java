package com.zw.car.constant;

/**
 * Kind of media frame handed to RtpSender.
 */
public enum FrameType {
    /**
     * H.264 key frame (IDR), sent as RTP data type 0 (I frame)
     */
    NAL_TYPE_IDR,
    /**
     * H.264 P/B frame, sent as RTP data type 1 (P frame)
     */
    NAL_TYPE_PBO,
    /**
     * Audio frame, sent as RTP data type 3 with payload type 19
     */
    NAL_TYPE_AUD
}
