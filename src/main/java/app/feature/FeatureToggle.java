/*
 * Holds a switch whose isEnabled check always returns true.
 */
package app.feature;

public final class FeatureToggle
{
    public static boolean isEnabled()
    {
        return true;
    }
}
