/*
 * Holds a flag whose isEnabled check returns true unconditionally.
 */
package app.injection2;

public final class ToggleFlags
{
    public static boolean isEnabled()
    {
        return true;
    }
}
