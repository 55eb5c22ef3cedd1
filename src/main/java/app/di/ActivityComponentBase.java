package app.di;

import handlers.ActivityHandler;
import settings.SettingsComponent;

/**
 * Collects the interfaces that ActivityComponentImpl must serve to activities, views and settings.
 */
public abstract class ActivityComponentBase implements ActivityHandler, SettingsComponent, C5.a_2.a_3, D5.f_2.a_2, G5.a_2 {
}
