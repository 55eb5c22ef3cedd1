package app.di;

/**
 * Interfaces that ActivityRetainedComponentImpl implements, including its a() and b().
 */
public abstract class ActivityRetainedComponentBase implements y5.a_2, D5.a_2.a_3, D5.c_2.c_3, G5.a_2 {
}
