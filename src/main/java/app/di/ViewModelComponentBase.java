package app.di;

/**
 * Base for the view-model component, with no members of its own.
 */
public abstract class ViewModelComponentBase implements C5.b_2.c_2, G5.a_2 {
}
