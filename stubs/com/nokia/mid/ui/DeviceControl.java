package com.nokia.mid.ui;

/**
 * Stand-in for the Nokia UI API's DeviceControl, which no package registry serves. The backlight
 * is a device of the phone: this stand-in only prints what it was asked to do.
 */
public class DeviceControl {

    public static void setLights(int num, int level) {
        System.out.println("DeviceControl.setLights(" + num + ", " + level + ")");
    }
}
