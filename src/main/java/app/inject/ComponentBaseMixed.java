package app.inject;

/**
 * Includes AppInjector, the type InjectableApplication.injectOnce casts its component to.
 */
public abstract class ComponentBaseMixed
    implements AppInjector,
        network.ApiModule.ApiProvider,
        app.service2.IssueParser.IssueParserEntry,
        Of.a_2.a_3,
        Sf.b_2.b_3,
        Vf.a_2 {}
