package app.inject;

/**
 * Carries no members; it only unites the four interfaces listed below.
 */
public abstract class ComponentBase
    implements Nf.b_2,
        Sf.a_2.a_3,
        Sf.b_2.d_2,
        Vf.a_2 {}
