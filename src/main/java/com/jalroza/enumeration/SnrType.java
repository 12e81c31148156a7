package com.jalroza.enumeration;

/**
 * Six constants in this fixed order, so ordinal() and values() follow it.
 */
public enum SnrType {
    Strategy, Note, Remark, VisitedThisSpot, WantToGo,HasBeen
}
