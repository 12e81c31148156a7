/*
 * Declares an empty class with no fields or methods.
 */
package com.jalroza.fragment.global.hotel;

public class TestBean {
}
