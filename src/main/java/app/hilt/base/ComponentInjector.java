/*
 * Declares the injection method that HiltCompatFragment casts its generated component to.
 */
package app.hilt.base;

public interface ComponentInjector {

    void inject8(ArticleDetailFragment arg) ;



}
