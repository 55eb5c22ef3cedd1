package app.di;

import entrypoints.AppEntryPoint;

/**
 * Application-level interfaces, where ApplicationInjector.inject is what BaseApplication calls.
 */
public abstract class AppComponentBase implements ApplicationInjector, AppEntryPoint, z5.a_2.a_3, D5.c_2.a_2, G5.a_2 {
}
