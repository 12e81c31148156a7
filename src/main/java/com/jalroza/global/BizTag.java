/*
 * Declares four constants used as business tag values.
 */
package com.jalroza.global;

public enum BizTag {

     Empty, Carousel, LiveBroadcast, Advertisement
}
