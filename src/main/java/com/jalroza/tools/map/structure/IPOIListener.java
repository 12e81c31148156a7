/*
 * Callback handed to IPOImanager queries; results arrive as one string.
 */
package com.jalroza.tools.map.structure;

public interface IPOIListener {
    void onResponse(String results);
    void onAfter();
}
