package com.jalroza.entity;

/**
 * Declares no fields or methods, so an instance carries nothing beyond its type.
 */
public class GuideLastCall {
}
