package app.inject;

/**
 * Carries no members; it only unites the three interfaces listed.
 */
public abstract class ComponentBaseSimple
    implements Nf.d_2, Rf.c_2.c_3, Vf.a_2 {}
