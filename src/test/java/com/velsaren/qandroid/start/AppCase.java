package com.velsaren.qandroid.start;

import com.velsaren.qandroid.testing.StandIn;
import com.velsaren.qandroid.ui.MainApplication;

import org.junit.Before;

/** A test of the start part: the app starts afresh before it. */
abstract class AppCase {

    MainApplication app;

    @Before
    public void freshStart() {
        StandIn.reset();
        app = Phone.restart();
    }
}
