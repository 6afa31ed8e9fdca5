package com.midavia.playerapp.orientation;

// The handler of screens with no video list
public class DefaultOrientationHandler extends OrientationHandler {
}
